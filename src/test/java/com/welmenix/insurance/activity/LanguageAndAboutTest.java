/*
 * Tests the language and About screens. ChangeLanguageActivity marks the saved language. Picking
 * that language again does nothing, and picking another saves it and restarts MainActivity in a
 * cleared task, which then opens on the first tab. AboutActivity shows the version name and the
 * current year, and its left icon closes the screen.
 */
package com.welmenix.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LanguageAndAboutTest {

    @Test
    public void theSavedLanguageIsCheckedAndAnotherOneIsSavedAndRestartsTheTabs() {
        PrefStore.put("localLanguage", "CN");
        ChangeLanguageActivity activity = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        assertTrue(activity.cnCheck.isShown());
        assertFalse(activity.twCheck.isShown() || activity.enCheck.isShown());

        // Choosing the language that is already saved starts nothing and keeps the screen open.
        activity.cnItem.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.enItem.performClick();
        assertEquals("EN", PrefStore.get("localLanguage", String.class));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());

        // currentPosition is static, so it outlives the activity. Setting it to 4 shows that the
        // restart resets it to 0.
        MainActivity.currentPosition = 4; // the user came from My zone
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity.currentPosition);
        assertTrue(main.fragments.get(0).rootView.isShown());
    }

    @Test
    public void aboutShowsTheVersionNameAndTheCurrentYear() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text pins the version name at 2.2.2.
        assertEquals("Version 2.2.2", activity.versionText.getText().toString());
        // The year is read when the test runs, so the check does not depend on the date.
        assertTrue(activity.copyrightText.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        activity.leftIcon.performClick();
        assertTrue(activity.isFinishing());
    }
}
