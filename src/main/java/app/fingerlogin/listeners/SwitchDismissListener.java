/*
 * Stops SwitchActivity's fingerprint scan whenever the dialog is dismissed, for any reason. With
 * no fingerprintManager held it does nothing.
 */
package app.fingerlogin.listeners;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

public class SwitchDismissListener implements DialogInterface.OnDismissListener {

    public final SwitchActivity activity;

    public SwitchDismissListener(SwitchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.fingerprintManager != null)
            activity.fingerprintManager.cancel();
    }
}
