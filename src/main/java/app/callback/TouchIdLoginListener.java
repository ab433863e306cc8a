/*
 * Handles a touch ID login request from the page. It shows the touch ID dialog when the enrolled
 * fingerprints are unchanged; otherwise it toasts a change warning and stores fingerprintState as
 * false. Unlike LoginSuccessListener, it runs the check without first reading whether the
 * fingerprint setting is on.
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

public class TouchIdLoginListener implements JsAction.TouchIDLoginCallBack {
    public final WebViewActivity activity;

    public TouchIdLoginListener(final WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * lint flags callers that do not guard for API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void touchIDLoginCallBack() {
        // API 29+ uses FingerprintKeyManager, where true means the info changed; older versions use
        // FingerprintHelper, where true means it is unchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            if (FingerprintKeyManager.getInstance().hasInfoChanged(null)) {
                ToastHelper.getInstance().show(activity.application, activity.getResources().getString(R.string.touch_id_info_change));
                // Turning the setting off makes later login successes skip the fingerprint check.
                PrefStore.put("fingerprintState", false);
            } else {
                activity.showTouchIdDialog();
            }
        } else {
            // The helper is built from the application context; it is the same check
            // LoginSuccessListener uses below API 29.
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
