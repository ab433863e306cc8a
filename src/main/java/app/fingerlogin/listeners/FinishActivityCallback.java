/*
 * Closes the fingerprint-registration screen when a dialog built with this listener reports its
 * click; the screen is passed in once and kept for the listener's life.
 */
package app.fingerlogin.listeners;

import app.common.DialogUtils;

import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;

public class FinishActivityCallback
        implements DialogUtils.DialogListener{

    public final RegisterTouchIDActivity activity;

    public FinishActivityCallback(RegisterTouchIDActivity activity) {
        this.activity = activity;
    }

    /**
     * 结束弹窗页面
     */
    @Override
    public void onClick() {
        this.activity.finish();
    }

}
