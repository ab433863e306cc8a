/*
 * Tests the bridge between a WebViewActivity's web view and the app's actions. Each test opens the
 * activity on a page URL, passes bridge or plain URLs through the web view client's
 * shouldOverrideUrlLoading, and runs the main looper so the posted work completes. It then checks
 * what the action left behind: values in PrefStore, the web view's last loaded URL or evaluated
 * script, started intents, toasts and dialogs. sensor sets the shadowed fingerprint hardware
 * before the touch-ID actions read it. PrefStore values and the static
 * MainActivity.currentPosition carry from one step of a test to the next.
 */
package com.welmenix.insurance.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.common.FingerprintHelper;
import app.common.PrefStore;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.action.intercept.HybridUtil;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.WebViewActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The page's calls into the app (hybrid://action?actionName=...), as the WebViewActivity's web view hands them on. */
@RunWith(RobolectricTestRunner.class)
public class JsActionTest {

    /**
     * Runs the activity through setup (create, start, resume, visible) so its web view and web
     * view client exist before call uses them.
     */
    static WebViewActivity open(String webViewUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webViewUrl", webViewUrl).putExtra("showTitle", true).putExtra("titleName", "");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The page navigates to a bridge URL (or to a plain link); the action runs on the main looper. */
    static void call(WebView view, String action, String json) {
        String url = action.contains(":") ? action : "hybrid://action?actionName=" + action + (json == null ? "" : "&param=" + Uri.encode(json));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the sensor states the tests need: (false, 0) means no sensor, (true, 0) means a sensor
     * with no enrolled finger, and (true, 1) means one enrolled finger.
     */
    static void sensor(boolean hardware, int fingers) {
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(hardware);
        sensor.setDefaultFingerprints(fingers);
    }

    @Test
    public void loginStateKeepsTheLoginAndReloadsThePageAndLogoutClosesTheScreen() {
        WebViewActivity activity = open(AppUrls.REGISTER_URL);
        // With loginState "1", the token and email are kept in PrefStore, and refresh true reloads
        // the page.
        call(activity.webView, "loginState", "{\"loginState\":\"1\",\"token\":\"tk\",\"email\":\"a@b.example\",\"refresh\":true}");
        assertEquals("1", PrefStore.get("loginState", String.class));
        assertEquals("tk", PrefStore.get("token", String.class));
        assertEquals("a@b.example", PrefStore.get("email", String.class));
        // The page is reloaded from the URL the jsAction holds, and the web view's history is
        // cleared.
        assertEquals(activity.jsAction.webUrl, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
        assertFalse(activity.isFinishing());

        // With loginState "0", the token is stored as "exit" and the screen finishes.
        call(activity.webView, "loginState", "{\"loginState\":\"0\",\"refresh\":false}");
        assertEquals("exit", PrefStore.get("token", String.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeLanguageSavesItAndRestartsTheTabsOnQuickInsure() {
        WebViewActivity activity = open(AppUrls.PERSONAL_SET_URL);
        // Type "1" selects the second tab (index 1) in the restarted MainActivity.
        call(activity.webView, "changeLanguage", "{\"language\":\"CN\",\"type\":\"1\"}");
        assertEquals("CN", PrefStore.get("localLanguage", String.class));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart clears the task, so the new MainActivity is the only screen left.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());

        // The restart intent is replayed into a new MainActivity, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivity.currentPosition);
        assertTrue(main.fragments.get(1).rootView.isShown());
        assertFalse(main.fragments.get(0).rootView.isShown());
        assertEquals(AppUrls.HOME_URL + "?language=CN&url=html/home/app_buynow.html",
                shadowOf(main.fragments.get(1).webView).getLastLoadedUrl());
        assertEquals("快速投保", ((TextView) main.fragments.get(1).rootView.findViewById(R.id.tv_page_title)).getText());
        // The Home tab's web view has loaded nothing, because it loads only when first shown.
        assertNull(shadowOf(main.fragments.get(0).webView).getLastLoadedUrl());

        // a link in the page, then the Home tab (loaded when first shown) and back: the page is not loaded again
        String deeper = AppUrls.HOME_URL + "?url=html/home/product.html";
        // The link contains ":", so call hands it unchanged to the second tab's web view client.
        call(main.fragments.get(1).webView, deeper, null);
        main.findViewById(R.id.firstLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On first show, the Home tab loads its page with the saved language appended as a query
        // parameter.
        assertEquals("https://portal.example/index.html?language=CN", shadowOf(main.fragments.get(0).webView).getLastLoadedUrl());
        main.findViewById(R.id.secondLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab still holds the link, so switching tabs back does not reload its start
        // URL.
        assertEquals(deeper, shadowOf(main.fragments.get(1).webView).getLastLoadedUrl());
    }

    @Test
    public void touchIdActionsSayWhatTheDeviceLacksOrOfferTheTouchIdLogin() {
        WebViewActivity activity = open(AppUrls.LOGIN_URL);
        // With no sensor, registerSuccess still saves the email and tells the page to hide its
        // button.
        sensor(false, 0);
        call(activity.webView, "registerSuccess", "{\"email\":\"a@b.example\"}");
        assertEquals("a@b.example", PrefStore.get("email", String.class));
        assertEquals("$.appHideBtn()", shadowOf(activity.webView).getLastEvaluatedJavascript());

        sensor(true, 0);
        // With a sensor but no enrolled finger, toOpen stores the login and shows the
        // touch_id_no_add_fingerprint toast.
        call(activity.webView, "toOpen", "{\"loginState\":\"1\",\"token\":\"tk\",\"email\":\"a@b.example\"}");
        assertEquals("1", PrefStore.get("loginState", String.class));
        assertEquals(activity.getString(R.string.touch_id_no_add_fingerprint), ShadowToast.getTextOfLatestToast());
        call(activity.webView, "homeLogin", null);
        assertEquals("$.guideAndOpen(\"noOpenButSupTouchID\")", shadowOf(activity.webView).getLastEvaluatedJavascript());

        sensor(true, 1);
        // The state flag and the saved fingerprint record must both be in place before homeLogin
        // reads them.
        PrefStore.put("fingerprintState", true);
        FingerprintHelper.getInstance(activity.application).saveFingerprintInfo(); // as registration records the set
        call(activity.webView, "homeLogin", null);
        assertEquals("$.getAuthenticationType(\"touchID\")", shadowOf(activity.webView).getLastEvaluatedJavascript());
        // autoShowDialog is checked only through the latest dialog being on screen.
        call(activity.webView, "autoShowDialog", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void remindboxLinkOpensOutsideAndUnknownOrFailPageActionsDoNothing() {
        WebViewActivity activity = open(AppUrls.LOGIN_URL);
        // openRemindboxUrl starts an ACTION_VIEW intent for the given URL, so the link opens
        // outside the app.
        call(activity.webView, "openRemindboxUrl", "{\"url\":\"https://www.example.org/remind\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.org/remind", view.getDataString());
        // the action's parameters in the query instead of a param JSON, encoded
        call(activity.webView, "hybrid://action?actionName=openRemindboxUrl&url=" + Uri.encode("https://www.example.org/remind?id=7", "="), null);
        assertEquals("https://www.example.org/remind?id=7", shadowOf(activity).getNextStartedActivity().getDataString());

        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        call(activity.webView, "reloadWebView", null);
        call(activity.webView, "noSuchAction", null);
        // Neither reloadWebView on this page nor an unknown action loads anything or starts a
        // screen.
        assertEquals(loaded, shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The app calls the page with text as given, quotes and backslashes included, or with the items of a list. */
    @Test
    public void thePageIsCalledWithTheTextOrListItGets() throws Exception {
        WebViewActivity activity = open(AppUrls.LOGIN_URL);
        // In Java source, "a\\\\b" is the JSON text a\\b, whose value is a\b. The name contains a
        // single quote.
        String json = "{\"name\":\"O'Brien\",\"dir\":\"a\\\\b\"}";
        call(activity.webView, "appLogin", json);
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("$.appLogin(") && script.endsWith(")"));
        // Wrapping the argument in [ ] and reading element 0 as a JSON string proves that the page
        // received the exact JSON text as a quoted, escaped string literal.
        assertEquals(json, new JSONArray("[" + script.substring("$.appLogin(".length(), script.length() - 1) + "]").getString(0));

        // List items are joined with commas and inserted as given, without quoting, which gives
        // javascript:$.show(1,'a').
        HybridUtil.getInstance().handleJsRequest(activity.webView, "$.show", new ArrayList<>(Arrays.asList("1", "'a'")), activity.webHelper.hybridData);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:$.show(1,'a')", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }
}
