/*
 * Tests the Quick-insure, Group-policy and Policy-center tabs, fragments 1 to 3 of MainActivity,
 * under Robolectric, with the English URLs the assertions expect. The tests check the buy-now page
 * loaded on first show, the group-policy grid and its login redirect, the policy center's login or
 * my-policy page, and the left icons of these tabs. Most login changes are made by writing
 * loginState to PrefStore and then switching to Home and back, so the tab sees the change when it
 * shows again. The last test instead logs in through MyZoneFragmentTest.logIn and logs out through
 * LogoutCallbackTest.
 */
package app.home;

import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.common.PrefStore;
import app.login.LogoutCallbackTest;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Quick-insure, Group-policy and Policy-center tabs, shown by a click on their tab. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

    MainActivity main;

    @Before
    public void setUp() {
        // The main looper is drained after setup so that work posted while building the activity
        // has run before any test step.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quickInsureLoadsTheBuyNowPageWhenFirstShown() {
        QuickInsureFragment quick = (QuickInsureFragment) main.fragments.get(1);
        // Nothing is loaded into the buy-now web view until its tab is first shown.
        assertNull(shadowOf(quick.webView).getLastLoadedUrl());
        tab(R.id.secondLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/home/app_buynow.html", shadowOf(quick.webView).getLastLoadedUrl());
    }

    @Test
    public void groupPolicyGridOpensItsPagesAfterTheLoginWhenLoggedOut() {
        GroupPolicyFragment group = (GroupPolicyFragment) main.fragments.get(2);
        tab(R.id.thirdLayout);
        // The group grid has two columns and six children.
        assertEquals(2, ((GridLayoutManager) group.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(6, group.recyclerView.getChildCount());
        View first = group.recyclerView.getChildAt(0);
        assertEquals("Member enquiry", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Logged out, the left icon is INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, group.logoImage.getVisibility());

        first.performClick();
        // Logged out, a tap on a grid item opens the login page for tab 2; the intent carries the
        // item's relative page as webViewLastUrl and its title for after the login.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(AppUrls.buildLoginUrl(null, false, "2"), login.getStringExtra("webViewUrl"));
        assertEquals("?url=html/group/member_enquiry.html", login.getStringExtra("webViewLastUrl"));
        assertEquals("Member enquiry", login.getStringExtra("titleNameAfterLogin"));

        // loginState changes while the tab is away, and Home then the group tab are clicked so the
        // tab reads it again when shown.
        PrefStore.put("loginState", "1");
        tab(R.id.firstLayout);
        tab(R.id.thirdLayout);
        assertTrue(group.logoImage.isShown());
        first.performClick();
        // The started Intent builds a real WebViewActivity, which must load the member enquiry
        // page under the home URL and show the item's title.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/group/member_enquiry.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Member enquiry", page.titleView.getText().toString());
    }

    @Test
    public void policyCenterShowsTheLoginPageOrMyPolicyAndReloadsWhenTheLoginChanged() {
        PolicyCenterFragment policy = (PolicyCenterFragment) main.fragments.get(3);
        // With fingerprintState true, the login URL carries login=touchID; the last case, with it
        // false, has no such parameter.
        PrefStore.put("fingerprintState", true);
        tab(R.id.fourthLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&appTab=3&login=touchID&url=html/home/login.html", shadowOf(policy.webView).getLastLoadedUrl());

        PrefStore.put("loginState", "1");
        tab(R.id.firstLayout);
        tab(R.id.fourthLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/personal_center/my_policy.html&appPolicy=policyCenter",
                shadowOf(policy.webView).getLastLoadedUrl());
        // Logged in, the policy tab shows my-policy with appPolicy=policyCenter, and its left icon
        // is shown.
        assertTrue(policy.logoImage.isShown());

        PrefStore.put("loginState", "0");
        PrefStore.put("fingerprintState", false);
        tab(R.id.firstLayout);
        tab(R.id.fourthLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&appTab=3&url=html/home/login.html", shadowOf(policy.webView).getLastLoadedUrl());
    }

    /** Quick insure's left icon asks to log out after a login on another tab, and shows after a login on its own page. */
    @Test
    public void quickInsureShowsTheLogoutIconAfterALogin() {
        QuickInsureFragment quick = (QuickInsureFragment) main.fragments.get(1);
        tab(R.id.secondLayout);
        PrefStore.put("loginState", "1");
        tab(R.id.firstLayout);
        tab(R.id.secondLayout);
        // Logged in, a click on the left icon shows an alert dialog, which is dismissed so it does
        // not affect the later steps.
        quick.logoImage.performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        ShadowAlertDialog.getLatestDialog().dismiss();

        PrefStore.put("loginState", "0");
        tab(R.id.firstLayout);
        tab(R.id.secondLayout);
        assertFalse(quick.logoImage.isShown());
        // A login reported by the buy-now page through its JsAction with refresh true, followed by
        // the page finishing, shows the icon without any tab switch.
        QuickInsureFragment.buyNowJsAction.loginState("{\"loginState\":\"1\",\"token\":\"tk\",\"refresh\":true}");
        shadowOf(quick.webView).getWebViewClient().onPageFinished(quick.webView, quick.buyNowUrl);
        assertTrue(quick.logoImage.isShown());
    }

    /**
     * Policy center's left icon follows the page: logout after a login on the tab's own page; "back" on a deeper page,
     * which brings my-policy back with the tab bar; there it logs out and loads the login page with the tab bar.
     */
    @Test
    public void policyCenterLeftIconFollowsThePageAndLogsOut() throws Exception {
        PolicyCenterFragment policy = (PolicyCenterFragment) main.fragments.get(3);
        WebViewClient client = shadowOf(policy.webView).getWebViewClient();
        tab(R.id.fourthLayout);
        // onPageFinished is fired by hand with the logged-out URL because the shadow web view
        // calls no client callbacks itself.
        client.onPageFinished(policy.webView, policy.noLoginUrl);
        assertFalse(policy.logoImage.isShown());
        // A real login gives a token the server accepts; handing it through the fragment's
        // JsAction with refresh true makes the web view load loginUrl.
        String token = MyZoneFragmentTest.logIn(false);
        policy.jsAction.loginState("{\"loginState\":\"1\",\"token\":\"" + token + "\",\"refresh\":true}");
        assertEquals(policy.loginUrl, shadowOf(policy.webView).getLastLoadedUrl());
        client.onPageFinished(policy.webView, policy.loginUrl);
        assertTrue(policy.logoImage.isShown());

        String deeper = AppUrls.HOME_URL + "?url=html/personal_center/policy_detail.html";
        // History is pushed so the deeper page is on top with my-policy below it, which is where
        // back leads.
        shadowOf(policy.webView).pushEntryToHistory(policy.loginUrl);
        shadowOf(policy.webView).pushEntryToHistory(deeper);
        client.onPageFinished(policy.webView, deeper);
        // After switching away and back, the tab bar stays hidden because the page shown is still
        // the deeper one.
        tab(R.id.firstLayout);
        tab(R.id.fourthLayout);
        assertFalse(main.bottomLayout.isShown());
        policy.logoImage.performClick();
        assertEquals(policy.loginUrl, shadowOf(policy.webView).getLastLoadedUrl());
        client.onPageFinished(policy.webView, policy.loginUrl);
        assertTrue(main.bottomLayout.isShown());

        // The logout is made through the left icon, and until waits for the asynchronous logout to
        // load the English login URL built with no tab number.
        LogoutCallbackTest.logOut(policy.logoImage);
        until(() -> AppUrls.buildLoginUrl("EN", false, null).equals(shadowOf(policy.webView).getLastLoadedUrl()));
        assertTrue(main.bottomLayout.isShown());
    }
}
