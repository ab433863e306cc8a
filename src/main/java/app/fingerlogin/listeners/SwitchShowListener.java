/*
 * Starts SwitchActivity's fingerprint scan through startFingerprintAuth() as soon as the dialog is
 * shown. The cancel and dismiss listeners in this package stop it.
 */
package app.fingerlogin.listeners;

import android.content.DialogInterface;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

public class SwitchShowListener implements DialogInterface.OnShowListener {

    public final SwitchActivity activity;

    public SwitchShowListener(SwitchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.startFingerprintAuth();
    }
}
