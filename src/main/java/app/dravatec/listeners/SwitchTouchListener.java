package app.dravatec.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import app.common.LoginErrorHandler;

import com.welmenix.insurance.activity.dravatec.SwitchActivity;
import com.welmenix.insurance.base.BaseApplication;
import com.lanritro.boc.insurance.R;

import util.MessageHelper;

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
        // Read before any change, so it is the state before this gesture.
        boolean enable = ((Switch) view).isChecked();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Long click is turned off on first press.
                if (SwitchActivity.getTouchIdSwitch(activity).isLongClickable()) {
                    SwitchActivity.getTouchIdSwitch(activity).setLongClickable(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                //未勾选条款时提示阅读条款
                if (!SwitchActivity.getTermsCheckBox(activity).isChecked()) {
                    LoginErrorHandler handler = LoginErrorHandler.getInstance();
                    BaseApplication context = SwitchActivity.getBaseApplication(activity);

                    MessageHelper.showMessage(activity, R.string.touch_id_read_terms_and_conditions, handler, context);

                } else {
                    // Off means the user is trying to turn it on: hardware support and an enrolled
                    // fingerprint are both required.
                    if (!enable) {
                        if (SwitchActivity.getFingerprintHandle(activity).isHardwareSupported()) {
                            if (SwitchActivity.getFingerprintHandle(activity).hasEnrolledFingerprints()) {
                                SwitchActivity.enableTouchId(activity);
                            } else {
                                LoginErrorHandler handler = LoginErrorHandler.getInstance();
                                MessageHelper.showMessage(activity, R.string.touch_id_no_add_fingerprint, handler, activity);

                                // The switch is forced back off when a check fails.
                                SwitchActivity.getTouchIdSwitch(activity).setChecked(false);
                            }
                        } else {
                            SwitchActivity.getTouchIdSwitch(activity).setChecked(false);
                            LoginErrorHandler handler = LoginErrorHandler.getInstance();
                            MessageHelper.showMessage(activity, R.string.touch_id_no_fingerprint, handler, activity);
                        }
                    } else {
                        SwitchActivity.disableTouchId(activity);
                    }
                }
                break;
        }
        // Always consumes the event, so the switch never toggles on its own.
        return true;
    }

}
