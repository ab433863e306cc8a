/*
 * Receives fingerprint results for the settings screen that switches fingerprint login. A match
 * opens the code-entry screen for a result, passing the member's e-mail, then closes the
 * fingerprint dialog and locks the terms box. A mismatch, a lockout or a failure each only shows a
 * toast.
 */
package app.fingerlogin.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;
import com.lanritro.boc.insurance.R;

import app.lib.fingerprint.base.BaseFingerprint;

public class SwitchAuthCallback
        implements BaseFingerprint.ResultListener {

    public final SwitchActivity activity;

    public SwitchAuthCallback(SwitchActivity activity) {
        this.activity = activity;
    }

    /**
     * 指纹认证成功
     */
    @Override
    public void onSucceed() {
        Intent data = new Intent(activity, InputVerifyCodeActivity.class);
        // Passes the member's e-mail (where the code goes) under the extra key the next screen reads.
        data.putExtra("intent_int_3", activity.email);
        // Request code 1 identifies the code-entry screen's result when it comes back to the
        // settings screen.
        activity.startActivityForResult(data, 1);
        activity.fingerprintDialog.dismiss();
        // Disabling the terms box after a match keeps its checked state fixed, and the switch
        // touch handler requires that state before it acts.
        activity.termsCheckBox.setEnabled(false);
    }

    @Override
    public void onStartFailedByDeviceLocked() {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onNotMatch(int availableTimes) {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT)
                .show();
    }
}
