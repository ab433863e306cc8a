/*
 * Drives fingerprint login in the fourth tab's web fragment against Robolectric's shadow
 * fingerprint manager. setUp prepares the sensor and registers this device through shared helpers,
 * builds MainActivity, taps the fourth tab and keeps fragment 3. Each test then acts through the
 * page's bridge calls or the fragment's fields and checks the fingerprint dialog, toasts and
 * PrefStore. The file-chooser test calls onActivityResult directly with a media-store URI.
 */
package app.login;

import static com.welmenix.insurance.activity.WebViewActivityTouchIdTest.assertLoginRefusals;
import static com.welmenix.insurance.activity.WebViewActivityTouchIdTest.assertPageLoggedIn;
import static com.welmenix.insurance.activity.WebViewActivityTouchIdTest.touchIdLogin;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.assertSensorRefusalToasts;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.bridge;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.registerThisDevice;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.setUpDevice;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.common.PrefStore;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Fingerprint login in the policy-center tab, after Touch ID was registered on this device. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTouchIdTest {
    /**
     * Kept so tests can make authentication succeed or change the enrolled fingers.
     */
    ShadowFingerprintManager sensor;
    WebFragment tab;

    @Before
    public void setUp() throws Exception {
        // The device is prepared before registration, which needs the sensor it returns.
        sensor = setUpDevice();
        registerThisDevice(sensor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fourthLayout).performClick();
        // Runs the work the tab click posted before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the fragment that fourthLayout shows.
        tab = main.fragments.get(3);
    }

    @Test
    public void aMatchingFingerLogsThePageIn() throws Exception {
        // The dialog has to be showing before the sensor reports a match, or the match has nothing
        // to answer.
        touchIdLogin(tab.webView);
        assertTrue(tab.fingerprintDialog.isShowing());
        // A simulated match; the fragment then logs the page in and closes its dialog.
        sensor.authenticationSucceeds();
        assertPageLoggedIn(tab.webView);
        assertFalse(tab.fingerprintDialog.isShowing());
    }

    /** After a password login on this tab the page offers the prompt, unless a finger was enrolled since. */
    @Test
    public void afterLoginThePromptShowsUnlessTheFingerSetChanged() {
        bridge(tab.webView, "autoShowDialog");
        assertTrue(tab.fingerprintDialog.isShowing());
        // Dismissing and nulling the field lets the last check tell whether a new dialog was
        // created.
        tab.fingerprintDialog.dismiss();
        tab.fingerprintDialog = null;

        // Changing the enrolled set after registration is what makes the next prompt report
        // changed fingerprint info.
        sensor.setDefaultFingerprints(2);
        bridge(tab.webView, "autoShowDialog");
        assertEquals(text(R.string.touch_id_info_change), ShadowToast.getTextOfLatestToast());
        // fingerprintState turns false, switching fingerprint login off for this device.
        assertFalse(PrefStore.get("fingerprintState", Boolean.class));
        touchIdLogin(tab.webView);
        // With it off, a further login request creates no dialog.
        assertNull(tab.fingerprintDialog);
    }

    @Test
    public void refusalsShowTheirToasts() throws Exception {
        // The shared helpers run the sensor's refusal cases, then the login refusals through
        // requestPublicKey.
        assertSensorRefusalToasts(sensor, () -> touchIdLogin(tab.webView));
        assertLoginRefusals(() -> WebFragment.requestPublicKey(tab));
    }

    /** A page waiting through the single-file chooser gets the media-store file picked in the album. */
    @Test
    public void theSingleFileChooserGetsAMediaStoreFile() {
        // A one-slot array lets the lambda store the value it is handed.
        Uri[] answer = new Uri[1];
        tab.uriCallback = value -> answer[0] = value;
        tab.onActivityResult(WebFragment.REQUEST_FILE_CHOOSER, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/file/12")));
        assertNotNull(answer[0]);
        // The fragment clears the callback once it has delivered the result.
        assertNull(tab.uriCallback);
    }
}
