/*
 * Robolectric tests of the touch-ID switch on SwitchActivity. Switching on needs the terms box
 * ticked, a sensor and an enrolled finger, and then a successful scan; only then is
 * InputVerifyCodeActivity started. Switching off asks for confirmation first, then empties the
 * stored touch-ID keys. The device set-up, the email constant, string lookup and the
 * sensor-refusal check come from RegisterTouchIDActivityTest, and every tap runs the main looper
 * so that toasts and dialogs are in place before the asserts.
 */
package com.welmenix.insurance.activity.fingerlogin;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.EMAIL;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.assertSensorRefusalToasts;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.setUpDevice;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.common.PrefStore;

import com.lanritro.boc.insurance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** The touch-ID settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {
    /**
     * Fingerprint shadow from setUpDevice; tests change its hardware flag and finger count, or
     * fire a scan result on it.
     */
    ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        // Rebuilt before each test, so the changes one test makes to the sensor do not carry over
        // to the next.
        sensor = setUpDevice();
    }

    /** A tap on the switch, as a finger gives it. */
    static void tap(View view) {
        // Down and up at the same point and time give a tap, not a drag; dispatching them reaches
        // any OnTouchListener on the view, which performClick never calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs whatever the tap posted, such as toasts or the dialog, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingOnNeedsTheTermsThenAFingerThenAsksForTheCode() {
        SwitchActivity activity = Robolectric.setupActivity(SwitchActivity.class);
        assertFalse(activity.touchIdSwitch.isChecked());
        // The first tap comes before the terms box is ticked, so the terms toast is expected and
        // no fingerprint dialog is created.
        tap(activity.touchIdSwitch);
        assertEquals(text(R.string.touch_id_read_terms_and_conditions), ShadowToast.getTextOfLatestToast());
        assertNull(activity.fingerprintDialog);

        activity.termsCheckBox.performClick();
        tap(activity.touchIdSwitch);
        assertTrue(activity.fingerprintDialog.isShowing());
        // A successful scan only posts its result, so the looper must run before the next activity
        // can be seen.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InputVerifyCodeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(EMAIL, next.intent.getStringExtra("intent_int_3"));
        // The verify-code screen is started for a result with request code 1, carrying EMAIL under
        // the extra "intent_int_3".
        assertEquals(1, next.requestCode);
        assertFalse(activity.fingerprintDialog.isShowing());
        // After a successful scan the dialog is closed and the terms box is locked.
        assertFalse(activity.termsCheckBox.isEnabled());
    }

    @Test
    public void switchingOffAsksFirstThenClearsTheTouchIdKeys() {
        // Seeds the four keys as if touch ID were already registered, so the activity opens with
        // the switch on and the terms box disabled.
        PrefStore.put("fingerprintState", true);
        PrefStore.put("fingerprintEmail", EMAIL);
        PrefStore.put("fingerprintDeviceId", "device");
        PrefStore.put("fingerprintId", "id");
        SwitchActivity activity = Robolectric.setupActivity(SwitchActivity.class);
        assertTrue(activity.touchIdSwitch.isChecked());
        assertFalse(activity.termsCheckBox.isEnabled());

        tap(activity.touchIdSwitch);
        // Cancelling the confirmation leaves both the switch and the stored state as they were.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.touchIdSwitch.isChecked());
        assertTrue(PrefStore.get("fingerprintState", Boolean.class));

        tap(activity.touchIdSwitch);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.touch_id_close_success), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefStore.get("fingerprintState", Boolean.class));
        for (String key : new String[]{"fingerprintEmail", "fingerprintDeviceId", "fingerprintId"}) {
            // After confirming, each of the three keys reads back as an empty string.
            assertEquals("", PrefStore.get(key, String.class));
        }
        assertFalse(activity.touchIdSwitch.isChecked());
        assertFalse(activity.termsCheckBox.isChecked());
        // Switching off resets the terms box to unticked and editable again.
        assertTrue(activity.termsCheckBox.isEnabled());
    }

    @Test
    public void withoutFingerOrSensorTheSwitchStaysOff() {
        // Zero enrolled fingers with the sensor present should give the add-a-fingerprint toast.
        sensor.setDefaultFingerprints(0);
        SwitchActivity noFinger = Robolectric.setupActivity(SwitchActivity.class);
        noFinger.termsCheckBox.performClick();
        tap(noFinger.touchIdSwitch);
        assertEquals(text(R.string.touch_id_no_add_fingerprint), ShadowToast.getTextOfLatestToast());

        // The finger count is still 0, so this device has neither a sensor nor a finger; the
        // no-sensor toast is expected, so the missing hardware is the case reported.
        sensor.setIsHardwareDetected(false);
        SwitchActivity noSensor = Robolectric.setupActivity(SwitchActivity.class);
        noSensor.termsCheckBox.performClick();
        tap(noSensor.touchIdSwitch);
        assertEquals(text(R.string.touch_id_no_fingerprint), ShadowToast.getTextOfLatestToast());
        assertFalse(noFinger.touchIdSwitch.isChecked() || noSensor.touchIdSwitch.isChecked());
        assertNull(noFinger.fingerprintDialog);
        assertNull(noSensor.fingerprintDialog);
    }

    @Test
    public void sensorRefusalsShowTheirToasts() {
        SwitchActivity activity = Robolectric.setupActivity(SwitchActivity.class);
        activity.termsCheckBox.performClick();
        // The shared helper gets the sensor and the action that starts a scan, here a tap with the
        // terms already ticked.
        assertSensorRefusalToasts(sensor, () -> tap(activity.touchIdSwitch));
        // None of the refusals may open the verify-code screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
