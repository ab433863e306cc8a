/*
 * Closes the logout confirmation dialog when its negative button is pressed, sending no request;
 * the null check covers a dialog already cleared by onDestroy.
 */
package app.login;

import android.content.DialogInterface;

public class LogoutCancelClickListener implements DialogInterface.OnClickListener {
    public final WebFragment fragment;

    public LogoutCancelClickListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.confirmDialog != null) {
            fragment.confirmDialog.dismiss();
        }
    }
}
