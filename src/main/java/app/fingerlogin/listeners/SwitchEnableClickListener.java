/*
 * On click, creates a fresh terms dialog for the settings screen, stores it in the screen's
 * fingerprintDialog field and shows it; that field is the one the auth callback later dismisses.
 */
package app.fingerlogin.listeners;

import android.view.View;

import app.common.DialogUtils;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

public class SwitchEnableClickListener
        implements View.OnClickListener {

    public final SwitchActivity activity;

    public SwitchEnableClickListener(SwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fingerprintDialog = DialogUtils.createTermsDialog(activity);
        activity.fingerprintDialog.show();
    }

}
