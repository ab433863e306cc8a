/*
 * On a tap, calls MyZoneFragment.showLogoutConfirm with the value 2; the listener holds no other
 * state.
 */
package app.home;

import android.view.View;

public class PopupClickListener implements View.OnClickListener {
    public final MyZoneFragment fragment;

    public PopupClickListener(MyZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLogoutConfirm(2);
    }
}
