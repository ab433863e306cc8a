/*
 * Opens the policy center fragment's more-options menu when its view is clicked.
 */
package app.home;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final PolicyCenterFragment owner;

    public ReloadClickListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.showMoreMenu();
    }
}
