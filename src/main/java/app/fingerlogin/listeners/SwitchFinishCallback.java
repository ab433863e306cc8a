/*
 * Dialog button listener that finishes SwitchActivity, closing the screen with no PrefStore or
 * switch changes.
 */
package app.fingerlogin.listeners;

import app.common.DialogUtils.DialogListener;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;

public class SwitchFinishCallback implements DialogListener {

    public final SwitchActivity activity;

    public SwitchFinishCallback(SwitchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
