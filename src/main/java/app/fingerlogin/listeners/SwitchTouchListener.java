/*
 * Intercepts touches on the fingerprint-login switch and decides on finger-up whether to enable or
 * disable, instead of letting the switch toggle itself. It reads the switch state, the terms box
 * and the fingerprint manager from the settings screen. Returning true consumes every event, so
 * the switch's own touch handling never runs.
 */
package app.fingerlogin.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import app.util.ToastHelper;

import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;
import com.lanritro.boc.insurance.R;

/**
 * 按钮触摸事件
 */
public class SwitchTouchListener implements View.OnTouchListener {

    public final SwitchActivity activity;

    public SwitchTouchListener(SwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This is the state before the touch: unchecked means the user is asking to turn it on.
        boolean enable = ((Switch) view).isChecked();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.touchIdSwitch.isLongClickable()) {
                    activity.touchIdSwitch.setLongClickable(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                //未勾选条款时提示阅读条款
                if (!activity.termsCheckBox.isChecked()) {
                    ToastHelper.getInstance().show(activity.application, activity.getString(R.string.touch_id_read_terms_and_conditions));

                } else {
                    if (!enable) {
                        // With no fingerprint hardware, or with no enrolled fingerprint, the
                        // switch is forced back to unchecked and a toast explains which case
                        // applies.
                        if (activity.fingerprintManager.isHardwareEnable()) {
                            if (activity.fingerprintManager.isRegisteredFingerprint()) {
                                activity.enableTouchId();
                            } else {
                                ToastHelper.getInstance().show(activity, activity.getString(R.string.touch_id_no_add_fingerprint));

                                activity.touchIdSwitch.setChecked(false);
                            }
                        } else {
                            activity.touchIdSwitch.setChecked(false);
                            ToastHelper.getInstance().show(activity, activity.getString(R.string.touch_id_no_fingerprint));
                        }
                    } else {
                        // The switch was already checked, so this touch turns fingerprint login
                        // off.
                        activity.disableTouchId();
                    }
                }
                break;
        }
        return true;
    }

}
