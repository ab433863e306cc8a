/*
 * When the JS bridge invokes touchIDLoginCallBack, checks whether enrolled fingerprints changed
 * before showing the fingerprint dialog. Unlike LoginSuccessCallback, it does not first check the
 * fingerprintState preference. A detected change shows a notice and switches that preference off.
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

public class TouchIdLoginCallback implements JsAction.TouchIDLoginCallBack {
    public final HomeFragment homeFragment;

    public TouchIdLoginCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void touchIDLoginCallBack() {
        // API 29 and above compare the FingerprintHelper cipher through FingerprintKeyManager;
        // older versions use isFingerprintUnchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            if (FingerprintKeyManager.getInstance().hasInfoChanged(FingerprintHelper.getInstance(homeFragment.hostActivity).getCipher())) {
                // Enrolled fingerprints changed: tell the user and switch fingerprint login off
                ToastHelper.getInstance().show(homeFragment.hostActivity, homeFragment.getResources().getString(R.string.touch_id_info_change));
                PrefStore.put("fingerprintState", false);
            } else {
                HomeFragment.onTouchIdRequired(homeFragment);
            }
        } else if (!FingerprintHelper.getInstance(homeFragment.hostActivity).isFingerprintUnchanged()) {
            ToastHelper.getInstance().show(homeFragment.hostActivity, homeFragment.getResources().getString(R.string.touch_id_info_change));
            PrefStore.put("fingerprintState", false);
        } else {
            // onTouchIdRequired and onTouchIdEnabled both call showFingerprintDialog, so the two
            // API paths end the same way.
            HomeFragment.onTouchIdEnabled(homeFragment);
        }
    }
}
