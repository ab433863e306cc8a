package app.home;

import android.view.View;

/**
 * Title button click handler; opens the fragment's more menu.
 */
public class RetryClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;

    public RetryClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.retryLoad(homeFragment);
    }
}
