package app.dravatec.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.welmenix.insurance.activity.dravatec.InputVerifyCodeActivity;
import com.welmenix.insurance.activity.dravatec.SwitchActivity;
import com.lanritro.boc.insurance.R;

import fingerprint.core.FingerprintAuthenticator;

/**
 * Fingerprint result listener for the switch screen; success moves on to verification code input.
 */
public class SwitchAuthCallback
        implements FingerprintAuthenticator.FingerprintAuthListener {

    public final SwitchActivity activity;

    public SwitchAuthCallback(SwitchActivity activity) {
        this.activity = activity;
    }

    /**
     * 指纹认证成功
     */
    @Override
    public void onSuccess() {
        Intent data = new Intent(activity, InputVerifyCodeActivity.class);
        // Passes the activity's verify type under the extra key the next screen reads.
        data.putExtra("intent_int_3", SwitchActivity.getVerifyType(activity));
        // Request code 1 identifies this result when the screen returns.
        activity.startActivityForResult(data, 1);
        SwitchActivity.getFingerprintDialog(activity).dismiss();
        // The terms box is locked once fingerprint has passed.
        SwitchActivity.getTermsCheckBox(activity).setEnabled(false);
    }

    @Override
    public void onLocked() {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT)
                .show();

    }

    /**
     * Failure callbacks only show a toast and leave the dialog open.
     */
    @Override
    public void onFailNum(int num) {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT)
                .show();

    }

    @Override
    public void onFail(boolean isDeviceLocked) {
        Toast.makeText(activity,
                activity.getResources().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT)
                .show();
    }
}
