package app.dravatec.listeners;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.dravatec.RegisterTouchIDActivity;

import fingerprint.FingerprintRequestHandle;

/**
 * Starts fingerprint listening each time the dialog becomes visible, so a fresh handle is made per
 * showing.
 */
public class RegisterDialogShowListener
        implements DialogInterface.OnShowListener {

    public final RegisterTouchIDActivity activity;

    public RegisterDialogShowListener(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        RegisterTouchIDActivity.setFingerprintHandle(activity,
                new FingerprintRequestHandle(activity));
        RegisterTouchIDActivity.getFingerprintHandle(activity).startListening();
        // Allows up to 5 attempts and reports results to a new registration auth callback.
        RegisterTouchIDActivity.getFingerprintHandle(activity).authenticate(5, new RegisterAuthCallback(this));
    }

}
