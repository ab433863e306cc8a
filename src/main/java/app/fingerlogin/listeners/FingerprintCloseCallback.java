/*
 * Dialog confirm action on SwitchActivity that turns fingerprint login off. It writes false and
 * empty strings over the four fingerprint PrefStore keys that the register and verify callbacks
 * set. It then toasts, dismisses the loading dialog, unchecks the switch and the terms box, and
 * re-enables the terms box.
 */
package app.fingerlogin.listeners;

import app.common.DialogUtils.DialogListener;
import app.util.ToastHelper;
import app.common.PrefStore;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;
import com.lanritro.boc.insurance.R;

public class FingerprintCloseCallback implements DialogListener {

    public final SwitchActivity activity;

    public FingerprintCloseCallback(SwitchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick() {

        PrefStore.put("fingerprintState", false);
        PrefStore.put("fingerprintEmail", "");
        PrefStore.put("fingerprintDeviceId", "");
        PrefStore.put("fingerprintId", "");

        ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_close_success));
        activity.loadingDialog.dismiss();
        activity.touchIdSwitch.setChecked(false);
        activity.termsCheckBox.setChecked(false);
        activity.termsCheckBox.setEnabled(true);
    }
}
