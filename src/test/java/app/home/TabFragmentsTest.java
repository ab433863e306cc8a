package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import app.common.PrefStore;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Quick-insure, Group-policy and Policy-center tabs, shown by a click on their tab. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

    MainActivity main;

    @Before
    public void setUp() {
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
        assertNull(shadowOf(quick.webView).getLastLoadedUrl());
        tab(R.id.secondLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/home/app_buynow.html", shadowOf(quick.webView).getLastLoadedUrl());
    }

    @Test
    public void groupPolicyGridOpensItsPagesAfterTheLoginWhenLoggedOut() {
        GroupPolicyFragment group = (GroupPolicyFragment) main.fragments.get(2);
        tab(R.id.thirdLayout);
        assertEquals(2, ((GridLayoutManager) group.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(6, group.recyclerView.getChildCount());
        View first = group.recyclerView.getChildAt(0);
        assertEquals("Member enquiry", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, group.logoImage.getVisibility());

        first.performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(AppUrls.buildLoginUrl(null, false, "2"), login.getStringExtra("webViewUrl"));
        assertEquals("?url=html/group/member_enquiry.html", login.getStringExtra("webViewLastUrl"));
        assertEquals("Member enquiry", login.getStringExtra("titleNameAfterLogin"));

        PrefStore.put("loginState", "1");
        tab(R.id.firstLayout);
        tab(R.id.thirdLayout);
        assertTrue(group.logoImage.isShown());
        first.performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/group/member_enquiry.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Member enquiry", page.titleView.getText().toString());
    }

    @Test
    public void policyCenterShowsTheLoginPageOrMyPolicyAndReloadsWhenTheLoginChanged() {
        PolicyCenterFragment policy = (PolicyCenterFragment) main.fragments.get(3);
        PrefStore.put("fingerprintState", true);
        tab(R.id.fourthLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&appTab=3&login=touchID&url=html/home/login.html", shadowOf(policy.webView).getLastLoadedUrl());

        PrefStore.put("loginState", "1");
        tab(R.id.firstLayout);
        tab(R.id.fourthLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&url=html/personal_center/my_policy.html&appPolicy=policyCenter",
                shadowOf(policy.webView).getLastLoadedUrl());
        assertTrue(policy.logoImage.isShown());

        PrefStore.put("loginState", "0");
        PrefStore.put("fingerprintState", false);
        tab(R.id.firstLayout);
        tab(R.id.fourthLayout);
        assertEquals(AppUrls.HOME_URL + "?language=EN&appTab=3&url=html/home/login.html", shadowOf(policy.webView).getLastLoadedUrl());
    }
}
