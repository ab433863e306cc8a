/*
 * After a successful web login, offers fingerprint sign-in if the user has it switched on and tab
 * 3 is current. If the enrolled fingerprints have changed, it shows a toast and switches
 * fingerprint off in the stored preferences instead.
 */
package app.home;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.common.FingerprintHelper;
import app.common.FingerprintKeyManager;
import app.util.ToastHelper;
import app.common.PrefStore;

import com.welmenix.insurance.action.JsAction;
import com.welmenix.insurance.activity.MainActivity;
import com.lanritro.boc.insurance.R;

public class LoginSuccessListener implements JsAction.LoginSuccessCallBack {

    public final PolicyCenterFragment owner;

    public LoginSuccessListener(PolicyCenterFragment policyCenterFragment) {

        this.owner = policyCenterFragment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loginSuccess() {

        // Nothing happens unless the stored fingerprint flag is true and
        // MainActivity.currentPosition is 3.
        if (PrefStore.get("fingerprintState", Boolean.class) && MainActivity.currentPosition == 3) {
            // On API 29 and up, the key manager checks the helper's cipher for a change. Older
            // versions ask the helper whether enrollment is unchanged. Both paths turn fingerprint
            // off when a change is found.
            if (Build.VERSION.SDK_INT >= 29) {
                if (FingerprintKeyManager.getInstance().hasInfoChanged(FingerprintHelper.getInstance(this.owner.hostActivity).getCipher())) {
                    ToastHelper.getInstance().show(this.owner.hostActivity, this.owner.getResources().getString(R.string.touch_id_info_change));
                    PrefStore.put("fingerprintState", false);
                    // Returns so that no dialog appears after fingerprint has been switched off.
                    return;
                }
                this.owner.showFingerprintDialog();
            } else if (!FingerprintHelper.getInstance(this.owner.hostActivity).isFingerprintUnchanged()) {
                ToastHelper.getInstance().show(this.owner.hostActivity, this.owner.getResources().getString(R.string.touch_id_info_change));
                PrefStore.put("fingerprintState", false);
            } else {
                this.owner.showFingerprintDialog();
            }

        }

    }
}
