/*
 * Exercises the web view client that WebViewActivity installs, calling its callbacks straight
 * through Robolectric shadows instead of loading pages. setUp points the session helper at the
 * configured server and opens the activity on the personal settings page. Link tests pass URLs to
 * shouldOverrideUrlLoading and read the intent it started. The resource test forces SDK_INT to
 * Lollipop around shouldInterceptRequest. The picture tests drive the long-press popup, wait for
 * its toast and compare the saved file with the source bytes.
 */
package app.webview;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.config.AppConfig;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.PDFActivity;
import com.welmenix.insurance.activity.WebViewActivity;

import dynamic.http.callback.SessionManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

/** Links and pictures in the pages, as the WebViewActivity's web view hands them to its client. */
@RunWith(RobolectricTestRunner.class)
public class HybridWebViewClientTest {

    /**
     * A fresh activity for each test, built in setUp.
     */
    WebViewActivity activity;

    @Before
    public void setUp() {
        // Configured before the activity is built so its requests go to AppConfig.SERVER_URL.
        SessionManagerTest.configure(AppConfig.SERVER_URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webViewUrl", AppUrls.PERSONAL_SET_URL);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Asserts the client takes the URL over (returns true), then returns the intent it started, or
     * null if it started none.
     */
    Intent click(String url) {
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksDialMailOpenAppsAndApksAndShowPdfsInTheViewer() {
        // tel: becomes a dial intent carrying the number unchanged, not a direct call.
        Intent dial = click("tel:+85221234567");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+85221234567", dial.getDataString());

        // mailto: becomes SENDTO, with the body query moved into EXTRA_TEXT.
        Intent mail = click("mailto:help@insurer.example?body=Hello");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));

        // An intent: URI is parsed into an intent for its package and marked browsable.
        Intent app = click("intent://pay/#Intent;scheme=payapp;package=hk.example.pay;end");
        assertEquals("hk.example.pay", app.getPackage());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        // An intent: URI naming no package starts no app and ends in a toast instead.
        click("intent:#Intent;x.y=z;end");
        assertEquals(activity.getString(R.string.without_alipayhk), ShadowToast.getTextOfLatestToast());

        // A link ending in .apk is handed to a VIEW intent.
        Intent apk = click("https://www5.insurer.example/app/insurance.apk");
        assertEquals(Intent.ACTION_VIEW, apk.getAction());

        // Three PDF forms: a path ending in .pdf, the server's downloadPdf endpoint, and a
        // download URL with .pdf followed by a further parameter; each opens PDFActivity with the
        // URL unchanged.
        for (String pdf : new String[]{"https://www5.insurer.example/doc/terms.pdf", AppUrls.SERVER_URL + "/downloadPdf?id=7",
                AppUrls.DOWNLOAD_URL + "/policy_terms.pdf&purpose=DL"}) {
            Intent viewer = click(pdf);
            assertEquals(PDFActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(pdf, viewer.getStringExtra("pdfUrl"));
        }

        // An app home URL is taken over too, but loaded in the same web view instead of starting a
        // screen.
        String next = AppUrls.HOME_URL + "?url=html/personal_center/my_address.html";
        click(next);
        assertEquals(next, shadowOf(activity.webView).getLastLoadedUrl());
    }

    /** An app request among the page's resources runs once, also on API 21, where the framework hands it on to the URL form. */
    @Test
    public void anAppRequestAmongThePagesResourcesRunsOnceOnApi21() {
        String url = "hybrid://action?actionName=openRemindboxUrl&param=" + Uri.encode("{\"url\":\"https://portal.example/remind\"}");
        // a request that tells its URL alone
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        // Saved so the finally block can restore it; left at Lollipop, later code would see the
        // wrong SDK level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            // On API 21 the framework passes this request on to the URL form of
            // shouldInterceptRequest, so the same action reaches the client twice.
            shadowOf(activity.webView).getWebViewClient().shouldInterceptRequest(activity.webView, request);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Runs the work the call posted to the main looper, which is where the start happens.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://portal.example/remind", shadowOf(activity).getNextStartedActivity().getDataString());
        // A second null shows the action started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Long press on a picture of the page, then the "save picture" popup; the toast once done. */
    String savePicture(String src) throws Exception {
        // Reset so the wait below sees only this save's toast.
        ShadowToast.reset();
        // The hit-test result reports an image at src, which the long-press listener reads.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, src));
        shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
        // The popup's content view is the save item.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // Saving finishes later, so the toast is polled for.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aLongPressedPictureIsSavedDownloadedOrDecodedAndAFailedDownloadSaysSo() throws Exception {
        // A served static image; its saved copy must match the served file byte for byte.
        String src = AppUrls.STATIC_FILE_URL + "startpage/start_en.png";
        assertEquals(activity.getString(R.string.save_dir), savePicture(src));
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the media scan for the saved file, and its data URI gives the
        // file's path.
        File saved = new File(Uri.parse(scans.get(scans.size() - 1).getDataString()).getPath());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scans.get(scans.size() - 1).getAction());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/www5/FileStatic/startpage/start_en.png").toPath()),
                Files.readAllBytes(saved.toPath()));

        // A base64 data: URI is decoded and saved without a download.
        byte[] png = Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/back.png").toPath());
        assertEquals(activity.getString(R.string.save_dir), savePicture("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)));

        // A host that cannot be reached gives the failure toast instead of the saved one.
        assertEquals(activity.getString(R.string.save_pic_failure), savePicture("https://nohost.insurer.example/a.png"));
    }
}
