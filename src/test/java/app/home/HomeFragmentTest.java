/*
 * Drives the Home tab of MainActivity under Robolectric. Each test stores the language TW, builds
 * the activity and takes its first fragment. It then clicks views or feeds page events straight
 * into the web view's client, and checks the loaded URLs, the reload counts and which views are
 * shown. The main looper is drained after setup and after each tab click, so the work those steps
 * post has run before any assertion.
 */
package app.home;

import static com.welmenix.insurance.activity.WebViewActivityTest.loadFails;
import static com.welmenix.insurance.activity.WebViewActivityTest.retryLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import app.common.PrefStore;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Home tab: the portal home page in the saved language, its sub-pages, its error page and its "more" popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    MainActivity main;
    HomeFragment home;

    @Before
    public void setUp() {
        // This is stored before the activity is built, because the assertions expect language=TW
        // in both the first home URL and the error page URL.
        PrefStore.put("localLanguage", "TW");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 of the activity's fragment list is the Home fragment; the other test classes use
        // 1 to 4 for the remaining tabs.
        home = (HomeFragment) main.fragments.get(0);
    }

    /**
     * Clicks a bottom tab by view id, then drains the main looper so the work posted by the switch
     * has run.
     */
    void tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomePageOpensADeeperPageWithTheBackIconAndNoBottomBarAndBackReturns() {
        String homeUrl = "https://portal.example/index.html?language=TW";
        assertEquals(homeUrl, shadowOf(home.webView).getLastLoadedUrl());

        String deeper = AppUrls.HOME_URL + "?url=html/home/product.html";
        WebViewClient client = shadowOf(home.webView).getWebViewClient();
        // The client is driven by hand: the link is routed through shouldOverrideUrlLoading, and
        // two history entries are pushed so that the deeper page has the home page to go back to.
        client.shouldOverrideUrlLoading(home.webView, deeper);
        shadowOf(home.webView).pushEntryToHistory(homeUrl);
        shadowOf(home.webView).pushEntryToHistory(deeper);
        client.onPageFinished(home.webView, deeper);
        assertTrue(home.logoImage.isShown());
        assertEquals(View.GONE, main.bottomLayout.getVisibility());

        // The back icon must land on the home URL again; onPageFinished is fired by hand because
        // the shadow web view calls no client callbacks of its own.
        home.logoImage.performClick();
        assertEquals(homeUrl, shadowOf(home.webView).getLastLoadedUrl());
        client.onPageFinished(home.webView, homeUrl);
        assertFalse(home.logoImage.isShown());
        assertTrue(main.bottomLayout.isShown());
    }

    @Test
    public void theHomePageReloadsWhenTheLoginStateChangedWhileAway() {
        // Leaving Home and coming back with the login state unchanged must cause no reload, so the
        // count stays 0.
        tab(R.id.thirdLayout);
        tab(R.id.firstLayout);
        assertEquals(0, shadowOf(home.webView).getReloadInvocations());

        // The login state changes while My zone is showing, so returning to Home must reload
        // exactly once.
        tab(R.id.fiveLayout);
        PrefStore.put("loginState", "1");
        tab(R.id.firstLayout);
        assertEquals(1, shadowOf(home.webView).getReloadInvocations());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseRetryLoadsTheHomePageAgain() throws Exception {
        String homeUrl = shadowOf(home.webView).getLastLoadedUrl();
        // loadFails makes the load of homeUrl fail; the fragment must then hide the web view
        // container and show the secondary web view with the bundled error page in the saved
        // language.
        loadFails(home.webView, homeUrl);
        assertTrue(home.secondaryWebView.isShown());
        assertFalse(home.webViewContainer.isShown());
        assertEquals("file:///android_asset/html_error_page.html?language=TW", shadowOf(home.secondaryWebView).getLastLoadedUrl());

        // A different URL is loaded first, so the last assertion can only pass if the retry really
        // loads the home URL again.
        home.webView.loadUrl("about:blank");
        // The retry link is read from the error page and routed through the secondary web view's
        // client, as a tap on it would be.
        shadowOf(home.secondaryWebView).getWebViewClient().shouldOverrideUrlLoading(home.secondaryWebView, retryLink(home.secondaryWebView));
        assertFalse(home.secondaryWebView.isShown());
        assertTrue(home.webViewContainer.isShown());
        assertEquals(homeUrl, shadowOf(home.webView).getLastLoadedUrl());
    }

    @Test
    public void theMorePopupReloadsThePageOrDialsTheHotline() {
        // A click on the title opens the popup; it is reopened before the second check, and each
        // time the latest popup window is looked up again.
        home.titleText.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_refresh).performClick();
        assertEquals(1, shadowOf(home.webView).getReloadInvocations());

        home.titleText.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_phone).performClick();
        // The hotline choice starts a dial activity rather than a call, with a tel: URI.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+852 00000000", dial.getDataString());
    }
}
