package app.dravatec.listeners;

import android.widget.Toast;

import com.welmenix.insurance.activity.dravatec.RegisterTouchIDActivity;
import com.lanritro.boc.insurance.R;

import fingerprint.core.FingerprintAuthenticator;

/**
 * Fingerprint result listener for registration; every callback reads the activity through the show
 * listener it was built with.
 */
public class RegisterAuthCallback
        implements FingerprintAuthenticator.FingerprintAuthListener {

    public final RegisterDialogShowListener dialogShowListener;

    public RegisterAuthCallback(RegisterDialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    /**
     * 指纹认证成功
     */
    @Override
    public void onSuccess() {
        // On success the loading dialog is shown before the public key request starts, then the
        // fingerprint dialog is dismissed last.
        RegisterTouchIDActivity.getLoadingDialog(dialogShowListener.activity).show();
        RegisterTouchIDActivity.requestPublicKey(dialogShowListener.activity);
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_verify_success), Toast.LENGTH_SHORT).show();
        // Dismissing triggers the dismiss listener, which cancels the fingerprint handle.
        RegisterTouchIDActivity.getFingerprintDialog(dialogShowListener.activity).dismiss();

    }

    /**
     * Locked, failure-count and plain failure each show only a short toast and leave the dialog
     * open.
     */
    @Override
    public void onLocked() {
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailNum(int num) {
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFail(boolean isDeviceLocked) {
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT).show();
    }
}
