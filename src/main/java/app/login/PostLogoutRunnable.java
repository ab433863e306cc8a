package app.login;

import android.view.View;

import app.home.MyZoneFragment;

/**
 * Runs 2500 ms after a successful logout, having been posted by LogoutCallback. It hides the
 * fragment's spinner, resets the my-zone screen to its logged-out state and hides the logo if
 * there is one.
 */
public class PostLogoutRunnable implements Runnable {
    public final LogoutCallback logoutCallback;

    public PostLogoutRunnable(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void run() {
        logoutCallback.fragment.hideLoading();
        new MyZoneFragment().resetToLoggedOut();
        // My zone has no title bar, so no logo to hide
        if (logoutCallback.fragment.logoImage != null) {
            logoutCallback.fragment.logoImage.setVisibility(View.GONE);
        }
    }
}
