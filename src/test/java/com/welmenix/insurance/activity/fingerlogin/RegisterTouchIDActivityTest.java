/*
 * Covers Touch ID registration and provides the shared helpers that the web-page and verify-code
 * tests import. setUpDevice prepares the shadow sensor, HTTP client and stored e-mail, until polls
 * the main looper for network answers, and bridge fires a hybrid action on a page.
 * registerThisDevice runs a full registration, and assertSensorRefusalToasts plays the sensor's
 * refusals. Tests reach RegisterTouchIDActivity as a user would, from a WebViewActivity page's
 * openAuthentication or toOpen action. They tick the terms, let the sensor succeed and wait for
 * fingerprintState to turn TRUE before checking the stored identifiers and the next screen.
 */
package com.welmenix.insurance.activity.fingerlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.webkit.WebView;

import app.common.DeviceUtil;
import app.common.FingerprintIdUtils;
import app.common.PrefStore;
import app.config.AppConfig;
import app.fingerlogin.listeners.RegisterPublicKeyCallback;
import app.fingerlogin.listeners.RegisterPublicKeyTypeReference;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.WebViewActivity;

import dynamic.http.callback.SessionManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Touch ID registration, the sensor played by ShadowFingerprintManager and the server by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTouchIDActivityTest {
    /**
     * The account stored by setUpDevice. Other tests expect the member information fetched with
     * the resulting token to carry this same address.
     */
    public static final String EMAIL = "member@insurer.example";

    ShadowFingerprintManager sensor;

    /** The sensor with one finger enrolled, the HTTP client built as the splash does, the member's e-mail kept. */
    public static ShadowFingerprintManager setUpDevice() {
        // Shadow.extract returns the Robolectric shadow behind the app's FingerprintManager, so
        // the code under test and this test share one sensor state.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // The HTTP client is pointed at AppConfig.SERVER_URL, and the stored e-mail is the account
        // that registration sends.
        SessionManagerTest.configure(AppConfig.SERVER_URL);
        PrefStore.put("email", EMAIL);
        return sensor;
    }

    /** Runs the main looper until the condition holds (answers come from OkHttp threads), at most 10 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each round, so one that already holds returns at once.
        // Otherwise the loop runs up to 1000 rounds of idle plus a 10 ms sleep, and the final
        // assertion fails the test if the condition still does not hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The page calls a bridge action the way a page link does. */
    public static void bridge(WebView webView, String action) {
        // No param is appended, so only actions that need none can be sent this way. The toOpen
        // test builds its URL by hand to carry a JSON param.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "hybrid://action?actionName=" + action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touch ID turned on for this device through the registration screen, as the page's toOpen opens it. */
    public static void registerThisDevice(ShadowFingerprintManager sensor) throws InterruptedException {
        // The terms box is ticked first because the agree button stays disabled until then, as the
        // registration test checks.
        RegisterTouchIDActivity activity = Robolectric.buildActivity(RegisterTouchIDActivity.class,
                new Intent().putExtra("intent_int_2", "1")).setup().get();
        activity.agreeCheckBox.performClick();
        activity.agreeButton.performClick();
        // Idling lets the fingerprint prompt start listening before the sensor reports a
        // successful match.
        shadowOf(Looper.getMainLooper()).idle();
        sensor.authenticationSucceeds();
        until(() -> Boolean.TRUE.equals(PrefStore.get("fingerprintState", Boolean.class)));
    }

    /**
     * A wrong finger, five wrong fingers and a sensor locked out at once each show their toast; openPrompt shows
     * the prompt, and runs twice.
     */
    public static void assertSensorRefusalToasts(ShadowFingerprintManager sensor, Runnable openPrompt) {
        openPrompt.run();
        shadowOf(Looper.getMainLooper()).idle();
        // One failed finger brings touch_id_verify_fail_num. Four more, five failures in all,
        // bring touch_id_verify_fail.
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.touch_id_verify_fail_num), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            sensor.authenticationFails();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.touch_id_verify_fail), ShadowToast.getTextOfLatestToast());

        // openPrompt runs a second time because the failures above ended the first prompt.
        openPrompt.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback that the code under test registered is read from the shadow's static
        // pendingCallback field, so a lockout error can be delivered to it directly.
        FingerprintManager.AuthenticationCallback callback =
                ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "locked");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.touch_id_device_locked), ShadowToast.getTextOfLatestToast());
    }

    @Before
    public void setUp() {
        sensor = setUpDevice();
    }

    /**
     * A page on a fixed index URL with no title or login extras, used as the starting point by the
     * Touch ID tests.
     */
    public static WebViewActivity webPage() {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("webViewUrl",
                "https://www5.insurer.example/index.html?url=html/home/index.html")).setup().get();
    }

    RegisterTouchIDActivity openedFromThePage() {
        // Tab 3 is recorded as the tab the page was opened from. The registration test expects the
        // tabs to come back to it at the end.
        MainActivity.currentPosition = 3;
        WebViewActivity page = webPage();
        bridge(page.webView, "openAuthentication");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(RegisterTouchIDActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records a started activity, so the captured intent is used to build the
        // registration screen here.
        return Robolectric.buildActivity(RegisterTouchIDActivity.class, opened).setup().get();
    }

    @Test
    public void registrationSignsTheIdRegistersItAndOpensTheLoginPage() throws Exception {
        RegisterTouchIDActivity activity = openedFromThePage();
        assertFalse(activity.agreeButton.isEnabled());
        activity.agreeCheckBox.performClick();
        assertTrue(activity.agreeButton.isEnabled());

        // The terms link opens a dialog. It is dismissed before agreeing, so registration proceeds
        // as if it had been read.
        activity.termView.performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.dismiss();

        activity.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog holds the fingerprint prompt. It must close once the sensor succeeds
        // and registration finishes.
        assertTrue(activity.confirmDialog.isShowing());
        sensor.authenticationSucceeds();
        until(() -> Boolean.TRUE.equals(PrefStore.get("fingerprintState", Boolean.class)));

        assertFalse(activity.confirmDialog.isShowing());
        assertEquals(text(R.string.touch_id_open_success), ShadowToast.getTextOfLatestToast());
        assertEquals(EMAIL, PrefStore.get("fingerprintEmail", String.class));
        assertEquals(DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication()), PrefStore.get("fingerprintDeviceId", String.class));
        assertEquals(FingerprintIdUtils.getFingerprintId(activity), PrefStore.get("fingerprintId", String.class));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("webViewUrl").contains("login=touchID"));
        // back from the login page: the tabs, at the tab the page was opened from
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent is delivered as a new intent to an already built MainActivity. The tab it
        // selects must be shown: fragment 3 visible and fragment 0 hidden.
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().newIntent(main).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.fragments.get(3).rootView.isShown());
        assertFalse(tabs.fragments.get(0).rootView.isShown());
    }

    /** The page's toOpen keeps the login it hands over; once registered the tabs open straight away. */
    @Test
    public void toOpenKeepsTheLoginAndReturnsStraightToTheTabs() throws Exception {
        MainActivity.currentPosition = 1;
        WebViewActivity page = webPage();
        // The param is the JSON {"loginState":"1","token":"t-1","email":...}, percent-encoded by
        // hand except for the e-mail, which is inserted as it is.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "hybrid://action?actionName=toOpen&param="
                + "%7B%22loginState%22%3A%221%22%2C%22token%22%3A%22t-1%22%2C%22email%22%3A%22" + EMAIL + "%22%7D");
        shadowOf(Looper.getMainLooper()).idle();
        // The token handed over by toOpen is stored before registration even starts.
        assertEquals("t-1", PrefStore.get("token", String.class));
        Intent opened = shadowOf(page).getNextStartedActivity();
        RegisterTouchIDActivity activity = Robolectric.buildActivity(RegisterTouchIDActivity.class, opened).setup().get();
        activity.agreeCheckBox.performClick();
        activity.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sensor.authenticationSucceeds();
        until(() -> Boolean.TRUE.equals(PrefStore.get("fingerprintState", Boolean.class)));

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are compared exactly: CLEAR_TOP together with SINGLE_TOP and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        // intent_int_1 carries tab 1, the currentPosition set at the start of this test.
        assertEquals(1, main.getIntExtra("intent_int_1", -1));
    }

    @Test
    public void sensorRefusalsShowTheirToastsAndRegisterNothing() {
        RegisterTouchIDActivity activity = openedFromThePage();
        activity.agreeCheckBox.performClick();
        assertSensorRefusalToasts(sensor, activity.agreeButton::performClick);
        assertFalse(Boolean.TRUE.equals(PrefStore.get("fingerprintState", Boolean.class)));
    }

    /** Without a sensor or without an enrolled finger the page's action only says why. */
    @Test
    public void withoutSensorOrFingerThePageActionShowsItsToast() {
        WebViewActivity page = webPage();
        // Fingers are checked while the hardware is present: zero enrolled fingers brings
        // touch_id_no_add_fingerprint. Next, with no hardware detected, the action brings
        // touch_id_no_fingerprint.
        sensor.setDefaultFingerprints(0);
        bridge(page.webView, "openAuthentication");
        assertEquals(text(R.string.touch_id_no_add_fingerprint), ShadowToast.getTextOfLatestToast());
        sensor.setIsHardwareDetected(false);
        bridge(page.webView, "openAuthentication");
        assertEquals(text(R.string.touch_id_no_fingerprint), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The server refuses an e-mail it does not know (or the public key): nothing is stored and the loading spinner goes. */
    @Test
    public void refusedRegistrationStoresNothing() throws Exception {
        // An e-mail the server does not know, so registration is refused after the finger has
        // already been accepted.
        PrefStore.put("email", "nobody@insurer.example");
        RegisterTouchIDActivity activity = openedFromThePage();
        activity.agreeCheckBox.performClick();
        activity.agreeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog shows while the request is out and closes once the refusal arrives.
        // Nothing is stored and no screen is started.
        assertTrue(activity.loadingDialog.isShowing());
        until(() -> !activity.loadingDialog.isShowing());
        assertFalse(Boolean.TRUE.equals(PrefStore.get("fingerprintState", Boolean.class)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the public key refused with a code
        activity.loadingDialog.show();
        new RegisterPublicKeyCallback(activity, new RegisterPublicKeyTypeReference(activity)).onFailureWithData("000002", "refused", null);
        assertFalse(activity.loadingDialog.isShowing());
    }
}
