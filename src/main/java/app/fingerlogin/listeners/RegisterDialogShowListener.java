/*
 * Starts fingerprint verification each time the registration dialog appears: it builds a fresh
 * manager on the screen, lets the manager pick its strategy, and starts scanning with a result
 * callback that points back to this listener.
 */
package app.fingerlogin.listeners;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;

import app.lib.fingerprint.FingerprintIdentify;

public class RegisterDialogShowListener
        implements DialogInterface.OnShowListener {

    public final RegisterTouchIDActivity activity;

    public RegisterDialogShowListener(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Each show replaces any earlier manager; the dismiss listener cancels whichever one is
        // current.
        activity.fingerprintManager = new FingerprintIdentify(activity);
        activity.fingerprintManager.selectStrategy();
        activity.fingerprintManager.start(5, new RegisterAuthCallback(this));
    }

}
