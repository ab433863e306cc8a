/*
 * Checks what the My zone grids' items start and the extras they carry. click taps a grid row and
 * takes the activity's next started intent, so each call consumes one started intent in order. The
 * first test logs in with a finger enrolled and walks rows of four grids plus the edit icon. The
 * second, logged out, checks that an item needing a login starts the login page and carries the
 * page to open after it.
 */
package app.mine.adapter;

import static app.home.MyZoneFragmentTest.enrolFinger;
import static app.home.MyZoneFragmentTest.logIn;
import static app.home.MyZoneFragmentTest.tabs;
import static app.home.MyZoneFragmentTest.zone;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.home.MyZoneFragment;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.AboutActivity;
import com.welmenix.insurance.activity.ChangeLanguageActivity;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.WebViewActivity;
import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuClickListenerTest {

    /** Clicks row (1 = the first item) of a section's grid; returns the screen it opened. */
    static Intent click(MainActivity activity, RecyclerView grid, int row, Class<?> screen) {
        // The row number goes straight to getChildAt, so it counts the grid's children as laid
        // out; the click lands on the rl_item view inside that child.
        grid.getChildAt(row).findViewById(R.id.rl_item).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so a row that starts nothing fails on getComponent below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logged in, with a finger enrolled: web items open their page, the others their screens, the edit icon settings. */
    @Test
    public void itemsOpenTheirScreens() throws Exception {
        enrolFinger();
        logIn(false);
        MainActivity activity = tabs(R.id.fiveLayout).get();
        MyZoneFragment zone = zone(activity);
        Intent policies = click(activity, zone.policyRecycler, 1, WebViewActivity.class);
        // Web items carry their page as a relative "?url=…" value plus a title.
        assertEquals("?url=html/personal_center/my_policy.html", policies.getStringExtra("webViewUrl"));
        assertEquals("My policies", policies.getStringExtra("titleName"));
        assertEquals("?url=html/service/faq.html",
                click(activity, zone.serviceSupportRecycler, 5, WebViewActivity.class).getStringExtra("webViewUrl"));
        // Row 5 of member services starts a native screen, not the web view.
        click(activity, zone.memberServicesRecycler, 5, SwitchActivity.class);
        click(activity, zone.setUpRecycler, 1, ChangeLanguageActivity.class);
        click(activity, zone.setUpRecycler, 2, AboutActivity.class);
        // The edit icon is a static button on MyZoneFragment; its page is passed as a full URL
        // rather than a relative one.
        MyZoneFragment.editMemberButton.performClick();
        assertEquals("https://portal.example/index.html?url=html/personal_center/personal_set.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("webViewUrl"));
    }

    /** Logged out, an item that needs a login opens the login page, with the item's page to open after it. */
    @Test
    public void itemNeedingALoginOpensTheLoginPageFirst() {
        // No logIn here, so the app starts in its logged-out state.
        MainActivity activity = tabs(R.id.fiveLayout).get();
        Intent login = click(activity, zone(activity).memberServicesRecycler, 2, WebViewActivity.class);
        assertEquals(AppUrls.buildLoginUrl(null, false, null), login.getStringExtra("webViewUrl"));
        // The page to open after login goes in webViewLastUrl and its title in
        // titleNameAfterLogin, alongside the login URL in webViewUrl.
        assertEquals("?url=html/personal_center/change_password.html", login.getStringExtra("webViewLastUrl"));
        assertEquals("Change password", login.getStringExtra("titleNameAfterLogin"));
        // The extra is the string "1", not an int.
        assertEquals("1", login.getStringExtra("intent_int_1"));
    }
}
