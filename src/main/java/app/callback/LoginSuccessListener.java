/*
 * After a web login succeeds, offers touch ID login only when the fingerprint setting is on and
 * the enrolled fingerprints have not changed. Otherwise it shows a change warning and turns the
 * setting off. API 29 and later check through FingerprintKeyManager, older versions through
 * FingerprintHelper. Both paths end in one of the same two outcomes: showTouchIdDialog, or a toast
 * plus fingerprintState set to false.
 */
package app.callback;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.common.FingerprintHelper;
import app.common.FingerprintKeyManager;
import app.util.ToastHelper;
import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.WebViewActivity;
import com.lanritro.boc.insurance.R;

public class LoginSuccessListener implements JsAction.LoginSuccessCallBack {
    public final WebViewActivity activity;

    public LoginSuccessListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The annotation limits the method to API 23 and up, and lint flags callers that lack that
     * check.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void loginSuccess() {
        // A "fingerprintState" never stored reads as false.
        if (PrefStore.get("fingerprintState", Boolean.class)) {
            // The two branches read opposite results: hasInfoChanged is true when fingerprints
            // changed, isFingerprintUnchanged is true when they did not.
            if (Build.VERSION.SDK_INT >= 29) {
                if (FingerprintKeyManager.getInstance().hasInfoChanged(null)) {
                    ToastHelper.getInstance().show(activity.application, activity.getResources().getString(R.string.touch_id_info_change));
                    // Once this is false, later login successes skip the fingerprint check
                    // entirely until the setting is stored as true again.
                    PrefStore.put("fingerprintState", false);
                } else {
                    activity.showTouchIdDialog();
                }
            } else {
                // The helper is obtained with the application context, not the activity.
                FingerprintHelper instance = FingerprintHelper.getInstance(activity.application);
                if (instance.isFingerprintUnchanged()) {
                    activity.showTouchIdDialog();
                } else {
                    ToastHelper.getInstance().show(activity.application, activity.getResources().getString(R.string.touch_id_info_change));
                    PrefStore.put("fingerprintState", false);
                }
            }
        }
    }
}
