/*
 * Tests that clicking the third bottom tab (thirdLayout) sets MainActivity.currentPosition to 2
 * and shows only fragment 2. The tab's icon must come from selectedIcons and its title take the
 * select color, while the other four use normalIcons and text_negative.
 */
package com.welmenix.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aTabClickShowsItsFragmentAndHidesTheOthersAndMarksItsTabRed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, such as fragment transactions, before the tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.thirdLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, MainActivity.currentPosition);
        for (int i = 0; i < 5; i++) {
            assertEquals("tab " + i, i == 2, activity.fragments.get(i).rootView.isShown());
            // Each tab's ll layout holds the icon at child 0 and the title at child 1.
            ViewGroup tab = activity.bottomLayout.getChildAt(i).findViewById(R.id.ll);
            assertEquals((i == 2 ? activity.selectedIcons : activity.normalIcons)[i],
                    shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId());
            assertEquals(activity.getColor(i == 2 ? R.color.main_tab_title_select_color : R.color.text_negative),
                    ((TextView) tab.getChildAt(1)).getCurrentTextColor());
        }
        assertEquals("Group Policy", ((TextView) ((ViewGroup) activity.bottomLayout.getChildAt(2).findViewById(R.id.ll)).getChildAt(1)).getText());
    }
}
