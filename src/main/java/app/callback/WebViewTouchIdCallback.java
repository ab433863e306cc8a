/*
 * Reacts to fingerprint results for WebViewActivity. A match calls activity.requestLogOff() and
 * then dismisses activity.dialog. A locked device, a mismatch or a failure each only show a short
 * toast and leave the dialog open.
 */
package app.callback;

import android.widget.Toast;

import com.welmenix.insurance.activity.WebViewActivity;
import com.lanritro.boc.insurance.R;

import app.lib.fingerprint.base.BaseFingerprint;

public class WebViewTouchIdCallback implements BaseFingerprint.ResultListener {

    public final WebViewActivity activity;

    public WebViewTouchIdCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed() {
        activity.requestLogOff();
        activity.dialog.dismiss();
    }

    @Override
    public void onStartFailedByDeviceLocked() {
        Toast.makeText(activity, activity.getResources().getString(R.string.touch_id_device_locked), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotMatch(int availableTimes) {
        // availableTimes is not shown. The toast is the same fixed string whatever the count.
        Toast.makeText(activity, activity.getResources().getString(R.string.touch_id_verify_fail_num), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        Toast.makeText(activity, activity.getResources().getString(R.string.touch_id_verify_fail), Toast.LENGTH_SHORT).show();
    }
}
