/*
 * Dialog button listener that sets SwitchActivity's touchIdSwitch to checked and does nothing
 * else, with no PrefStore writes.
 */
package app.fingerlogin.listeners;

import app.common.DialogUtils.DialogListener;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

public class FingerprintSwitchOnCallback implements DialogListener {

    public final SwitchActivity activity;

    public FingerprintSwitchOnCallback(SwitchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.touchIdSwitch.setChecked(true);
    }
}
