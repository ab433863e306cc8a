/*
 * On the positive button of the logout confirmation, closes the dialog, shows the logging-out
 * spinner and sends the logout request.
 */
package app.login;

import android.content.DialogInterface;

import com.lanritro.boc.insurance.R;

public class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    public final WebFragment fragment;
    public final int selectedOption;

    public LogoutConfirmClickListener(WebFragment webFragment, int logoutType) {
        this.fragment = webFragment;
        this.selectedOption = logoutType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.confirmDialog != null) {
            fragment.confirmDialog.dismiss();
        }

        fragment.showLoading(R.string.home_my_logging_out);

        // Types 1 and 2 pass through unchanged, while any other value, for example 5, is sent as
        // type 0.
        if (selectedOption == 1) {
            fragment.logout(1);
        } else if (selectedOption == 2) {
            fragment.logout(2);
        } else {
            fragment.logout(0);
        }
    }
}
