/*
 * Checks logging out from two controls, the group-policy tab's left icon and My zone's logout
 * button, under Robolectric. Each test logs in through shared helpers, taps the control with
 * logOut and then polls PrefStore until the logout has been handled. It then advances the main
 * looper by 2.5 s so the delayed UI reset runs before the views are checked. The tests read
 * PrefStore's "loginState" and "token" values and MyZoneFragment's static views, so they depend on
 * state the login, logout and tabs all share.
 */
package app.login;

import static app.home.MyZoneFragmentTest.answer;
import static app.home.MyZoneFragmentTest.logIn;
import static app.home.MyZoneFragmentTest.tabs;
import static app.home.MyZoneFragmentTest.zone;
import static com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import app.common.PrefStore;
import app.home.MyZoneFragment;
import app.http.ApiClient;
import app.url.AppUrls;

import com.lanritro.boc.insurance.R;
import com.welmenix.insurance.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoutCallbackTest {

    /** Clicks the tab's left icon (or My zone's logout button) and confirms. */
    public static void logOut(View button) {
        // The first click must come first: it creates the confirmation dialog, and only then does
        // getLatestDialog return it so its positive button can start the logout.
        button.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the confirm click posted, so the logout is under way before
        // the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Group policy's left icon: the server logs the token out, the app is logged out, the tabs reset. */
    @Test
    public void leftIconLogsOutAtTheServerAndResetsTheTabs() throws Exception {
        // The token from the login is kept so the test can send it to the server again once it has
        // been logged out.
        String token = logIn(false);
        MainActivity activity = tabs(R.id.thirdLayout).get();
        // Index 2 of fragments is the tab that thirdLayout selects.
        WebFragment groupPolicy = activity.fragments.get(2);
        assertEquals(View.VISIBLE, groupPolicy.logoImage.getVisibility());
        logOut(groupPolicy.logoImage);
        // The logout finishes asynchronously, so the state is polled rather than asserted at once.
        until(() -> "0".equals(PrefStore.get("loginState", String.class)));
        // After logout the stored token is the literal "exit", not an empty or missing value.
        assertEquals("exit", PrefStore.get("token", String.class));
        // The home page in fragment 1 is told through its JavaScript that the user logged out.
        assertEquals("$.appLoginOut()", shadowOf(activity.fragments.get(1).webView).getLastEvaluatedJavascript());

        // Advancing 2500 ms of looper time lets the delayed reset run; with less, the dialog, icon
        // and header checks would still see the logged-in state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(false, groupPolicy.loadingDialog.isShowing());
        assertEquals(View.GONE, groupPolicy.logoImage.getVisibility());
        assertEquals(View.VISIBLE, MyZoneFragment.registerText.getVisibility());
        // the server no longer knows the token
        ApiClient.authorization = token;
        // answer turns the callback call into its result; CODE_000104 is the code the server gives
        // for the old token instead of member data.
        assertEquals(AppUrls.CODE_000104, answer(cb -> ApiClient.getMemberInfo(null, null, cb)).code);
    }

    /** A logout the server refuses (a token it no longer knows) leaves group policy's title and icon, and no error. */
    @Test
    public void refusedLogoutFromGroupPolicyShowsTheTitleAndIconAgain() throws Exception {
        // logIn(true) is used here instead of false, and the logout that follows is the one the
        // server refuses.
        logIn(true);
        WebFragment groupPolicy = tabs(R.id.thirdLayout).get().fragments.get(2);
        logOut(groupPolicy.logoImage);
        // The loading dialog closing marks the refused answer as handled.
        until(() -> !groupPolicy.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // A null latest toast means the refusal raised no message at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, groupPolicy.titleText.getVisibility());
        assertEquals(View.VISIBLE, groupPolicy.logoImage.getVisibility());
        // loginState stays "1", so the app still counts itself logged in.
        assertEquals("1", PrefStore.get("loginState", String.class));
    }

    /** My zone's logout button: 2.5 s after the server's answer the zone shows the logged-out header. */
    @Test
    public void myZoneLogoutShowsTheLoggedOutZone() throws Exception {
        logIn(false);
        MyZoneFragment zone = zone(tabs(R.id.fiveLayout).get());
        // Waiting for the user's name means member info has arrived and the logged-in header is
        // showing before the logout button is tapped.
        until(() -> "Chan Tai Man".equals(MyZoneFragment.userNameText.getText().toString()));
        logOut(MyZoneFragment.loginOutButton);
        // This test waits on the token turning "exit" rather than on loginState.
        until(() -> "exit".equals(PrefStore.get("token", String.class)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(false, zone.loadingDialog.isShowing());
        // The name slot now holds the login prompt string.
        assertEquals(zone.getString(R.string.home_my_login), MyZoneFragment.userNameText.getText().toString());
        assertEquals(View.GONE, MyZoneFragment.loginOutButton.getVisibility());
    }
}
