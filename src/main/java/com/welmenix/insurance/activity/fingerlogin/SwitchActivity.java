/*
 * Screen for turning fingerprint login on or off. BaseActivity.setContentView runs findViewById,
 * initData, initView and initListener in that order, so every field is set once onCreate returns.
 * The switch and the terms box start from the stored "fingerprintState" flag. Touching the switch,
 * tapping the terms text and the prompt dialog's events all go to listener classes that receive
 * this activity. Those classes call back into enableTouchId, startFingerprintAuth and
 * disableTouchId.
 */
package com.welmenix.insurance.activity.fingerlogin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.common.DialogUtils;
import app.common.PrefStore;
import app.fingerlogin.listeners.FingerprintCloseCallback;
import app.fingerlogin.listeners.FingerprintSwitchOnCallback;
import app.fingerlogin.listeners.SwitchAuthCallback;
import app.fingerlogin.listeners.SwitchCancelListener;
import app.fingerlogin.listeners.SwitchCloseClickListener;
import app.fingerlogin.listeners.SwitchDismissListener;
import app.fingerlogin.listeners.SwitchEnableClickListener;
import app.fingerlogin.listeners.SwitchFinishCallback;
import app.fingerlogin.listeners.SwitchShowListener;
import app.fingerlogin.listeners.SwitchTouchListener;
import app.lib.fingerprint.FingerprintIdentify;

import com.welmenix.insurance.base.BaseActivity;
import com.lanritro.boc.insurance.R;

/**
 * Touch-ID settings: a switch that turns fingerprint login on (terms accepted, a finger scanned,
 * then a code mailed to the member's address is checked) or off.
 */
public class SwitchActivity extends BaseActivity {

    public ImageView leftIcon;
    public Switch touchIdSwitch;
    public CheckBox termsCheckBox;
    public TextView termView;
    public Dialog loadingDialog;
    public Dialog fingerprintDialog;
    public FingerprintIdentify fingerprintManager;
    /** The member's e-mail, where the verify code goes. */
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call runs the four init steps through BaseActivity, so it has to come after
        // super.onCreate.
        setContentView(R.layout.activity_fingerprint_switch);
    }

    @Override
    public void findViewById() {
        leftIcon = findViewById(R.id.img_left_icon);
        touchIdSwitch = findViewById(R.id.sw_touch_id);
        termsCheckBox = findViewById(R.id.checkbox);
        termView = findViewById(R.id.tv_term);
        TextView titleText = findViewById(R.id.tv_page_title);
        titleText.setText(getResources().getString(R.string.touch_id_page_title));
    }

    @Override
    public void initData() {
        // The e-mail is read from preferences once, at setup.
        email = PrefStore.get("email", String.class);
        loadingDialog = DialogUtils.createLoadingDialog(this, null);
        fingerprintManager = new FingerprintIdentify(this);
        // The strategy is chosen here, before startFingerprintAuth ever calls start.
        fingerprintManager.selectStrategy();
    }

    @Override
    public void initView() {
        leftIcon.setVisibility(View.VISIBLE);
        // When fingerprint login is on, the terms box is shown ticked and locked; when it is off,
        // the box is unticked and free.
        boolean enabled = PrefStore.get("fingerprintState", Boolean.class);
        touchIdSwitch.setChecked(enabled);
        termsCheckBox.setChecked(enabled);
        termsCheckBox.setEnabled(!enabled);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(new SwitchCloseClickListener(this));
        // The switch reacts to touch rather than to a change of state, so the setChecked calls in
        // initView do not go through this listener.
        touchIdSwitch.setOnTouchListener(new SwitchTouchListener(this));
        termView.setOnClickListener(new SwitchEnableClickListener(this));
    }

    /**
     * The fingerprint prompt; scanning runs while it shows.
     */
    public void enableTouchId() {
        fingerprintDialog = DialogUtils.createPromptDialog(this, new SwitchFinishCallback(this));
        // The show listener is set before show(), so it fires for this showing; the dismiss and
        // cancel listeners are set after it and still apply to later closing.
        fingerprintDialog.setOnShowListener(new SwitchShowListener(this));
        fingerprintDialog.show();
        fingerprintDialog.setOnDismissListener(new SwitchDismissListener(this));
        fingerprintDialog.setOnCancelListener(new SwitchCancelListener(this));
    }

    public void startFingerprintAuth() {
        // Scan results go to SwitchAuthCallback.
        fingerprintManager.start(5, new SwitchAuthCallback(this));
    }

    public void disableTouchId() {
        // Asks the user to confirm turning fingerprint login off, with one callback for each of
        // the two buttons.
        DialogUtils.createDialog(this, getString(R.string.touch_id_close_confirm), getString(R.string.sure),
                getString(R.string.to_cancel), new FingerprintCloseCallback(this),
                new FingerprintSwitchOnCallback(this)).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are closed so none outlives the destroyed activity.
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Stops any scan that is still running; fingerprintManager is set in initData, so it is
        // not null here.
        fingerprintManager.cancel();
    }
}
