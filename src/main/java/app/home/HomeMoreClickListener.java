/*
 * Opens the HomeFragment more menu when the tv_more title text is tapped, as wired in initData.
 */
package app.home;

import android.view.View;

public class HomeMoreClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public HomeMoreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.showMoreMenu();
    }
}
