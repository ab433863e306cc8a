/*
 * On click, builds a new terms dialog for the registration screen, stores it as the screen's
 * confirm dialog and shows it, so the auth callback later dismisses that same instance.
 */
package app.fingerlogin.listeners;

import android.view.View;

import app.common.DialogUtils;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;

public class RegisterKeyClickListener
        implements View.OnClickListener {

    public final RegisterTouchIDActivity activity;

    public RegisterKeyClickListener(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog = DialogUtils.createTermsDialog(activity);
        activity.confirmDialog.show();
    }

}
