/*
 * Click handler that passes the context it was built with and the hotline URI constant to
 * PhoneUtils.dialPhone.
 */
package app.login;

import android.content.Context;
import android.view.View;

import app.common.PhoneUtils;
import app.config.AppConstants;

/**
 * The "more" popup's hotline row: dials the insurer's hotline.
 */
public class CallPhoneClickListener implements View.OnClickListener {
    public final Context context;

    public CallPhoneClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.dialPhone(context, AppConstants.PHONE_HOTLINE_URI);
    }
}
