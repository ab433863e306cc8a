package app.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.retry.action.RetryTask;

/** The fingerprint identify library with the Android strategy, the sensor played by ShadowFingerprintManager. */
@RunWith(RobolectricTestRunner.class)
public class RetryManagerTest {
    final List<String> events = new ArrayList<>();
    final RetryTask.ResultListener listener = new RetryTask.ResultListener() {
        @Override public void onFinish(boolean deviceLocked) { events.add("failed locked=" + deviceLocked); }
        @Override public void onRetry(int left) { events.add("not matched, left " + left); }
        @Override public void onExhausted() { events.add("succeeded"); }
        @Override public void onCancelled() { events.add("device locked"); }
    };
    Context context;
    ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    RetryManager started() {
        RetryManager manager = new RetryManager(context);
        manager.selectStrategy();
        manager.start(5, listener);
        return manager;
    }

    List<String> events() {
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    @Test
    public void matchingFingerSucceeds() {
        assertTrue(started().isActiveReady());
        sensor.authenticationSucceeds();
        assertEquals(Arrays.asList("succeeded"), events());
    }

    @Test
    public void wrongFingerCountsDownThenFails() {
        started();
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        assertEquals(Arrays.asList("not matched, left 4", "not matched, left 3", "not matched, left 2",
                "not matched, left 1", "failed locked=false"), events());
    }

    @Test
    public void lockoutReportsDeviceLocked() {
        started();
        FingerprintManager.AuthenticationCallback callback =
                ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "locked");
        assertEquals(Arrays.asList("device locked"), events());
    }

    @Test
    public void noSensorOrNoFingerIsNotAvailable() {
        sensor.setDefaultFingerprints(0);
        RetryManager noFinger = started();
        assertTrue(noFinger.isSucceeded());
        assertFalse(noFinger.isAvailable());

        sensor.setIsHardwareDetected(false);
        RetryManager noSensor = started();
        assertFalse(noSensor.isSucceeded());
        assertFalse(noSensor.isAvailable());
        assertEquals(Arrays.asList(), events());
    }
}
