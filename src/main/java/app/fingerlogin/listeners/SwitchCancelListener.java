/*
 * When the dialog is cancelled, stops SwitchActivity's fingerprint scan. The null check skips the
 * call when no fingerprintManager is held.
 */
package app.fingerlogin.listeners;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

public class SwitchCancelListener implements DialogInterface.OnCancelListener {

    public final SwitchActivity activity;

    public SwitchCancelListener(SwitchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (activity.fingerprintManager != null)
            activity.fingerprintManager.cancel();
    }
}
