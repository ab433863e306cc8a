package com.welmenix.insurance.activity;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.EMAIL;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.assertSensorRefusalToasts;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.bridge;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.registerThisDevice;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.setUpDevice;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.text;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.common.ClickThrottle;
import app.common.PrefStore;
import app.http.ApiClient;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanritro.boc.insurance.R;
import com.selmedor.dynamic.base.ContentResponse;

import dynamic.http.callback.Outcome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Fingerprint login on a web page screen, after Touch ID was registered on this device. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTouchIdTest {
    /**
     * Shadow of the system fingerprint manager; the shared helpers play the finger through it.
     */
    ShadowFingerprintManager sensor;

    @Before
    public void setUp() throws Exception {
        // Every test starts with Touch ID registered on the server for this device, so a login has
        // a key to use.
        sensor = setUpDevice();
        registerThisDevice(sensor);
    }

    /** The page asks for a fingerprint login (its 500 ms double-tap guard passed). */
    public static void touchIdLogin(WebView webView) {
        // Zeroing the last click time lets back-to-back calls pass the 500 ms double-tap guard.
        ClickThrottle.lastClickTime = 0;
        bridge(webView, "touchIDLogin");
    }

    /**
     * The page is handed the login token; the token is the one the server issued for the member (the page
     * would log in with a stale one if the answer were handed on before its Authorization header is kept).
     */
    public static void assertPageLoggedIn(WebView webView) throws Exception {
        // Set before waiting, so a token still equal to "stale" would show that the header was
        // read before the login answer kept its own.
        ApiClient.authorization = "stale";
        until(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("$.appLogin(\""));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // Strips the $.appLogin(" prefix and the closing "), so $.appLogin("abc") gives abc.
        String token = script.substring("$.appLogin(\"".length(), script.length() - 2);
        assertNotEquals("stale", token);
        Outcome<ContentResponse<JSONObject>> member = new Outcome<>(new TypeReference<ContentResponse<JSONObject>>() {});
        // Using the handed token as Authorization for member info proves the server knows it as
        // this member's.
        ApiClient.authorization = token;
        ApiClient.getMemberInfo(null, null, member);
        assertEquals(EMAIL, member.await().data.getContent().getString("email"));
    }

    /** Each refusal of the fingerprint login shows its toast; login starts the key request and the login. */
    public static void assertLoginRefusals(Runnable login) throws Exception {
        // Each stored value is changed alone, so only that one mismatch causes the toast. An empty
        // e-mail has a toast of its own.
        loginRefused(login, "fingerprintEmail", "nobody@insurer.example", R.string.touch_id_login_fail_1);
        loginRefused(login, "fingerprintDeviceId", "another-device", R.string.touch_id_login_fail_2);
        loginRefused(login, "fingerprintId", "another-id", R.string.touch_id_login_fail_2);
        loginRefused(login, "fingerprintEmail", "", R.string.touch_id_login_fail_3);
    }

    static void loginRefused(Runnable login, String key, String value, int toast) throws Exception {
        // Kept and put back afterwards, so the next refusal starts from the registered values.
        String kept = PrefStore.get(key, String.class);
        PrefStore.put(key, value);
        // Cleared so that an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        login.run();
        until(() -> text(toast).equals(ShadowToast.getTextOfLatestToast()));
        PrefStore.put(key, kept);
    }

    @Test
    public void aMatchingFingerLogsThePageIn() throws Exception {
        WebViewActivity page = webPage();
        touchIdLogin(page.webView);
        assertTrue(page.dialog.isShowing());
        sensor.authenticationSucceeds();
        assertPageLoggedIn(page.webView);
        assertFalse(page.dialog.isShowing());
    }

    /** A finger enrolled since registration: Touch ID is turned off instead of asking for a finger. */
    @Test
    public void aChangedFingerSetTurnsTouchIdOff() {
        // Two enrolled fingers no longer match the single finger present at registration.
        sensor.setDefaultFingerprints(2);
        WebViewActivity page = webPage();
        touchIdLogin(page.webView);
        assertEquals(text(R.string.touch_id_info_change), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefStore.get("fingerprintState", Boolean.class));
        // after a password login the page no longer offers the prompt
        bridge(page.webView, "autoShowDialog");
        assertNull(page.dialog);
    }

    @Test
    public void refusalsShowTheirToasts() throws Exception {
        WebViewActivity page = webPage();
        assertSensorRefusalToasts(sensor, () -> touchIdLogin(page.webView));
        // Here the login refusals are started through requestLogOff.
        assertLoginRefusals(page::requestLogOff);
    }
}
