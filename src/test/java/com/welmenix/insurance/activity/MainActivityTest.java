package com.welmenix.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanritro.boc.insurance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aTabClickShowsItsFragmentAndHidesTheOthers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.thirdLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, MainActivity.currentPosition);
        for (int i = 0; i < 5; i++) {
            assertEquals("tab " + i, i == 2, activity.fragments.get(i).rootView.isShown());
        }
    }
}
