/*
 * Receives the results of the fingerprint scan that starts when the registration dialog opens, and
 * reaches the screen through the show listener that created it. A match shows the loading dialog,
 * asks the screen to register, confirms with a toast and closes the confirm dialog. Each failure
 * outcome only shows a toast and leaves the dialog open.
 */
package app.fingerlogin.listeners;

import android.widget.Toast;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;
import com.lanritro.boc.insurance.R;

import app.lib.fingerprint.base.BaseFingerprint;

public class RegisterAuthCallback
        implements BaseFingerprint.ResultListener {

    public final RegisterDialogShowListener dialogShowListener;

    public RegisterAuthCallback(RegisterDialogShowListener dialogShowListener) {
        this.dialogShowListener = dialogShowListener;
    }

    /**
     * 指纹认证成功
     */
    @Override
    public void onSucceed() {
        // The loading dialog goes up before the register call; the public-key response callback is
        // what later dismisses it on a warning, an error or a failure.
        dialogShowListener.activity.loadingDialog.show();
        dialogShowListener.activity.requestTouchIdRegister();
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_verify_success), Toast.LENGTH_SHORT).show();
        dialogShowListener.activity.confirmDialog.dismiss();

    }

    @Override
    public void onStartFailedByDeviceLocked() {
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNotMatch(int availableTimes) {
        // availableTimes is not used, so the same fixed message appears for every mismatch.
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        Toast.makeText(dialogShowListener.activity, dialogShowListener.activity
                .getResources().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT).show();
    }
}
