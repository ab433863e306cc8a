package app.home;

import android.view.View;

import app.common.PhoneUtils;
import app.config.AppConstants;

/**
 * Click on the top-right icon: the group-policy page has no web page to reload, so its title icon
 * calls the insurer's hotline.
 */
public class GroupPolicyRightIconClick implements View.OnClickListener {

    public final GroupPolicyFragment fragment;

    public GroupPolicyRightIconClick(GroupPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dials the fixed hotline URI from the fragment's host activity. The clicked view is not
        // used.
        PhoneUtils.dialPhone(fragment.hostActivity, AppConstants.PHONE_HOTLINE_URI);
    }
}
