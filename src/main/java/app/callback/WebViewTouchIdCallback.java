package app.callback;

import android.widget.Toast;

import com.welmenix.insurance.activity.WebViewActivity;
import com.lanritro.boc.insurance.R;

import dynamic.fingerprint.FingerprintVerifier;

/**
 * Fingerprint result handler in the web view; success logs off and closes the dialog.
 */
public class WebViewTouchIdCallback implements FingerprintVerifier.VerifyCallback {

    public final WebViewActivity activity;

    public WebViewTouchIdCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifySuccess() {
        // Log off runs before dismissing, so the dialog closes only after the action has started.
        WebViewActivity.triggerLogOff(activity);
        activity.dialog.dismiss();
    }

    @Override
    public void onDeviceLocked() {
        Toast.makeText(activity, activity.getResources().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVerifyFailCount(int count) {
        // The count is not shown; every failed attempt shows the same message.
        Toast.makeText(activity, activity.getResources().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVerifyFail(boolean flag) {
        Toast.makeText(activity, activity.getResources().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT).show();
    }
}
