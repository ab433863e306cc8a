/*
 * After the bridge reports a successful login, offers fingerprint login if the user turned it on.
 * It first checks whether enrolled fingerprints changed; if they did, it shows a notice and
 * switches the fingerprintState preference off instead.
 */
package app.home;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.common.FingerprintHelper;
import app.common.FingerprintKeyManager;
import app.util.ToastHelper;
import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;
import com.lanritro.boc.insurance.R;

public class LoginSuccessCallback implements JsAction.LoginSuccessCallBack {
    public final HomeFragment homeFragment;

    public LoginSuccessCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void loginSuccess() {
        // Nothing happens when fingerprint login is off.
        if (PrefStore.get("fingerprintState", Boolean.class)) {
            // API 29 and above check the cipher through FingerprintKeyManager; older versions ask
            // FingerprintHelper directly. Both success branches reach showFingerprintDialog.
            if (Build.VERSION.SDK_INT >= 29) {
                if (FingerprintKeyManager.getInstance().hasInfoChanged(FingerprintHelper.getInstance(homeFragment.hostActivity).getCipher())) {
                    ToastHelper.getInstance().show(homeFragment.hostActivity, homeFragment.getResources().getString(R.string.touch_id_info_change));
                    PrefStore.put("fingerprintState", false);
                } else {
                    HomeFragment.onFingerprintLogin(homeFragment);
                }
            } else if (!FingerprintHelper.getInstance(homeFragment.hostActivity).isFingerprintUnchanged()) {
                ToastHelper.getInstance().show(homeFragment.hostActivity, homeFragment.getResources().getString(R.string.touch_id_info_change));
                PrefStore.put("fingerprintState", false);
            } else {
                HomeFragment.onFingerprintLoginRetry(homeFragment);
            }
        }
    }
}
