/*
 * When the registration dialog is dismissed, stops any fingerprint scan that the show listener
 * started, so the sensor does not keep listening after the dialog is gone.
 */
package app.fingerlogin.listeners;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;

public class RegisterDialogDismissListener
        implements DialogInterface.OnDismissListener {

    public final RegisterTouchIDActivity activity;

    public RegisterDialogDismissListener(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.fingerprintManager != null) {
            activity.fingerprintManager.cancel();
        }
    }

}
