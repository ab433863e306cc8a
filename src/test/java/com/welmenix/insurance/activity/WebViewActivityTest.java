package com.welmenix.insurance.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.common.PhotoPicker;
import app.home.MyZoneFragmentTest;
import app.url.AppUrls;
import app.webview.HybridWebChromeClient;

import com.lanritro.boc.insurance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Every page opens with showTitle set to true; callers add titleName and any login extras they
     * need on the returned Intent.
     */
    static Intent page(String webViewUrl) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webViewUrl", webViewUrl).putExtra("showTitle", true);
    }

    /**
     * setup() runs the lifecycle through create, start and resume, so the first URL is already
     * loaded when this returns, as the first assertions rely on.
     */
    static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Passing the URL to shouldOverrideUrlLoading plays a page following a link. The idle
     * afterwards lets UI changes the activity posts to the main looper land before the caller
     * asserts.
     */
    static void bridge(WebView view, String url) {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheGivenPageOrPathWithTheLanguageAndTheTitleBar() {
        // A bare "?url=" path is appended to HOME_URL with language=EN put in front of it:
        // "?url=html/group/doctors.html" loads as HOME_URL +
        // "?language=EN&url=html/group/doctors.html".
        WebViewActivity activity = open(page("?url=html/group/doctors.html").putExtra("titleName", "Doctor network"));
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/group/doctors.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Doctor network", activity.titleView.getText().toString());
        assertTrue(activity.findViewById(R.id.rl_title).isShown());

        // An empty titleName still leaves a working title bar. Clicking its left icon finishes the
        // activity.
        WebViewActivity login = open(page(AppUrls.LOGIN_URL).putExtra("titleName", ""));
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/home/login.html", shadowOf(login.webView).getLastLoadedUrl());
        login.leftIcon.performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void afterTheWebLoginTheAfterLoginPageOpensOrTheCallerGetsItsAnswer() {
        // webViewLastUrl names the page to load once the web login reports success, and
        // titleNameAfterLogin the title the bar then shows.
        WebViewActivity activity = open(page(AppUrls.buildLoginUrl(null, false, "2")).putExtra("titleName", "")
                .putExtra("webViewLastUrl", "?url=html/group/claims.html").putExtra("titleNameAfterLogin", "Group claims"));
        // The param is JSON run through Uri.encode because it travels as a query parameter of the
        // hybrid URL. loginState "1" with a token is the answer this test treats as a finished
        // login.
        bridge(activity.webView, "hybrid://action?actionName=loginState&param=" + Uri.encode("{\"loginState\":\"1\",\"token\":\"tk\",\"refresh\":true}"));
        assertEquals("Group claims", activity.titleView.getText().toString());
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/group/claims.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // no after-login page: the home page
        WebViewActivity noPage = open(page(AppUrls.LOGIN_URL));
        bridge(noPage.webView, "hybrid://action?actionName=loginState&param=" + Uri.encode("{\"loginState\":\"1\",\"token\":\"tk\",\"refresh\":true}"));
        assertEquals(AppUrls.HOME_URL + "?language=EN", shadowOf(noPage.webView).getLastLoadedUrl());

        // With loginCallBack set, the activity answers its caller instead of navigating: even a
        // changeLanguage action finishes it, and no activity is started.
        WebViewActivity forResult = open(page(AppUrls.LOGIN_URL).putExtra("loginCallBack", 1));
        bridge(forResult.webView, "hybrid://action?actionName=changeLanguage&param=" + Uri.encode("{\"language\":\"TW\",\"type\":\"2\"}"));
        assertTrue(forResult.isFinishing());
        assertNull(shadowOf(forResult).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseRetryLoadsThePageAgain() throws Exception {
        WebViewActivity activity = open(page(AppUrls.PERSONAL_SET_URL));
        // The URL is read back from the shadow so the retry can be checked against exactly what
        // was loaded first.
        String pageUrl = shadowOf(activity.webView).getLastLoadedUrl();
        loadFails(activity.webView, pageUrl);
        // The failure swaps the views: the error web view becomes visible and the page container
        // is hidden.
        assertEquals(View.VISIBLE, activity.errorWebView.getVisibility());
        assertFalse(activity.container.isShown());
        assertEquals("file:///android_asset/html_error_page.html?language=EN", shadowOf(activity.errorWebView).getLastLoadedUrl());

        // Following the error page's own retry link through the error view's client must hide that
        // view, show the container again and reload the first URL.
        bridge(activity.errorWebView, retryLink(activity.errorWebView));
        assertEquals(View.GONE, activity.errorWebView.getVisibility());
        assertTrue(activity.container.isShown());
        assertEquals(pageUrl, shadowOf(activity.webView).getLastLoadedUrl());
    }

    /** The web view tells its client that the page could not be loaded (no network). */
    public static void loadFails(WebView view, final String url) {
        // The request is built as a main-frame GET for the given URL with a user gesture and no
        // headers. The error carries a name-resolution description, as a lost network would
        // report.
        shadowOf(view).getWebViewClient().onReceivedError(view, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
    }

    /** The retry link of the error page (an asset) that the error view shows. */
    public static String retryLink(WebView errorView) throws Exception {
        String errorPage = shadowOf(errorView).getLastLoadedUrl();
        InputStream in = errorView.getContext().getAssets().open(errorPage.substring(22, errorPage.indexOf('?')));
        // The "\A" delimiter makes Scanner return the whole stream as one token. The first href
        // value in the page is taken as the retry link, and the assertion below fails the test if
        // the page has none.
        Matcher retry = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        assertTrue(retry.find());
        return retry.group(1);
    }

    @Test
    public void thePagesFileChooserGetsThePictureChosenInTheAlbumOrTakenOrNothingWhenClosed() {
        // The camera permission is granted before the activity starts, so the camera row clicked
        // later in this test runs with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        WebViewActivity activity = open(page(AppUrls.PERSONAL_SET_URL));
        ShadowActivity shadow = shadowOf(activity);
        // the older web views' chooser, given a media store file
        final Uri[] legacyAnswer = new Uri[1];
        ((HybridWebChromeClient) shadowOf(activity.webView).getWebChromeClient()).openFileChooser(new ValueCallback<Uri>() {
            @Override public void onReceiveValue(Uri value) { legacyAnswer[0] = value; }
        }, "image/*", "");
        // The picker popup that openFileChooser opened is read through the static
        // PhotoPicker.popupWindow. Clicking its album row starts a pick request whose result is
        // fed back below.
        PhotoPicker.popupWindow.contentView.findViewById(R.id.rlAlbum).performClick();
        Uri file = Uri.parse("content://media/external/file/12");
        // receiveResult hands RESULT_OK and the file Uri to the activity for the request it
        // started. The single-Uri callback must get that Uri unchanged.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, legacyAnswer[0]);

        // A one-element array lets the anonymous callback pass its value out. The same callback
        // object serves all three choosers below.
        final Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            @Override public void onReceiveValue(Uri[] value) { answer[0] = value; }
        };
        // The newer chooser takes a Uri[] callback. FileChooserParams is passed as null, and the
        // picker popup still opens.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, page, null);
        assertTrue(PhotoPicker.popupWindow.getPopup().isShowing());
        PhotoPicker.popupWindow.contentView.findViewById(R.id.rlAlbum).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answer[0]);

        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, page, null);
        PhotoPicker.popupWindow.contentView.findViewById(R.id.rlCamera).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        // The camera app writes to the Uri given as EXTRA_OUTPUT, so the answer is that Uri even
        // though the result Intent is null.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(MyZoneFragmentTest.file(camera.intent).contains("/Pictures/BOC_insurance/temp"));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answer[0]);

        // A non-null empty array is set first, so the null asserted below can only come from the
        // cancel row answering the callback with null.
        answer[0] = new Uri[0];
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, page, null);
        PhotoPicker.popupWindow.contentView.findViewById(R.id.rlCancle).performClick();
        assertNull(answer[0]);
    }

    @Test
    public void theBackKeyGoesBackInThePageHistoryWhileThereIsOne() {
        WebViewActivity activity = open(page(AppUrls.PERSONAL_SET_URL));
        // Two history entries, the opened page and one page after it, leave room for exactly one
        // goBack.
        shadowOf(activity.webView).pushEntryToHistory(activity.jsAction.webUrl);
        shadowOf(activity.webView).pushEntryToHistory(AppUrls.HOME_URL + "?url=html/personal_center/my_address.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Back at the first entry there is no history to go back to, so the goBack count stays at
        // 1.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
    }
}
