/*
 * Shows a terms text, a checkbox and an agree button for registering a touch-type fingerprint
 * login on this device. The close, agree, terms and checkbox listeners each receive this activity.
 * requestTouchIdRegister fetches a public key through RegisterPublicKeyCallback, and
 * registerFingerprint sends a signature over a challenge together with the device id and the
 * stored email. The prompt dialog, the loading dialog and the fingerprint reader are kept in
 * fields so onDestroy can close them. When the REQUEST_CODE_101 request returns, the main screen
 * is reopened on the tab given in the intent.
 */
package com.welmenix.insurance.activity.fingerlogin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.fingerlogin.listeners.RegisterStringTypeRef;
import app.fingerlogin.listeners.RegisterTouchIdCallback;
import app.fingerlogin.listeners.FinishActivityCallback;
import app.fingerlogin.listeners.RegisterDialogDismissListener;
import app.fingerlogin.listeners.RegisterCloseClickListener;
import app.fingerlogin.listeners.RegisterStartClickListener;
import app.fingerlogin.listeners.RegisterKeyClickListener;
import app.fingerlogin.listeners.RegisterSwitchCheckedListener;
import app.fingerlogin.listeners.RegisterPublicKeyTypeReference;
import app.fingerlogin.listeners.RegisterPublicKeyCallback;
import app.fingerlogin.listeners.RegisterDialogShowListener;
import app.home.QuickInsureFragment;
import app.http.ApiClient;
import app.common.FingerprintSigner;
import app.common.FingerprintIdUtils;
import app.common.DeviceUtil;
import app.common.PrefStore;
import app.common.DialogUtils;
import app.config.AppConstants;
import app.lib.fingerprint.FingerprintIdentify;

import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.base.BaseActivity;
import com.welmenix.insurance.base.BaseApplication;
import com.lanritro.boc.insurance.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RegisterTouchIDActivity extends BaseActivity {

    public static final String TAG = "RegisterTouchIDActivity";

    public ImageView leftIcon;
    public Button agreeButton;

    /**
     * Tab index from the intent, 0 by default; it decides how onActivityResult reopens the main
     * screen.
     */
    public int targetTab;
    public String sourceTag;
    public Dialog confirmDialog;
    public FingerprintIdentify fingerprintManager;
    public Dialog loadingDialog;
    public TextView termView;
    public CheckBox agreeCheckBox;

    @Override
    public void findViewById() {
        leftIcon = findViewById(R.id.img_left_icon);
        agreeButton = findViewById(R.id.btn_agree);
        termView = findViewById(R.id.tv_term);
        agreeCheckBox = findViewById(R.id.checkbox);

        TextView titleText = findViewById(R.id.tv_page_title);
        titleText.setText(getResources().getString(R.string.touch_id_page_title));
    }

    @Override
    public void initData() {
        targetTab = getIntent().getIntExtra("intent_int_1", 0);
        sourceTag = getIntent().getStringExtra("intent_int_2");
        loadingDialog = DialogUtils.createLoadingDialog(this, null);
        // A dim amount of zero leaves the screen behind the loading dialog undimmed.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setDimAmount(0f);
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(new RegisterCloseClickListener(this));
        //申请开通按钮
        agreeButton.setOnClickListener(new RegisterStartClickListener(this));
        //条款内容
        termView.setOnClickListener(new RegisterKeyClickListener(this));
        //复选框
        agreeCheckBox.setOnCheckedChangeListener(new RegisterSwitchCheckedListener(this));
    }

    @Override
    public void initView() {
        leftIcon.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so a cancelled result also reopens the
        // main screen.
        if (requestCode == AppConstants.REQUEST_CODE_101) {
            Intent mIntent = new Intent(this, MainActivity.class);
            // Tab 1 also sets the static language flag on QuickInsureFragment before the main
            // screen comes back.
            if (targetTab == 1) {
                QuickInsureFragment.changeLanguageFlag = true;
            }
            // Tab 0 starts the main screen in a new task that replaces every existing screen. Any
            // other tab, for example 2, reuses a running main screen, removes the screens above it
            // and passes 2 as the extra.
            if (targetTab == 0) {
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // the running tabs screen gets the tab in onNewIntent
            startActivity(mIntent.putExtra("intent_int_1", targetTab));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_reg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only while it is showing, and the reader is cancelled only if
        // one was created.
        if (confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (fingerprintManager != null){
            fingerprintManager.cancel();
        }
    }

    public void requestTouchIdRegister() {
        // Only starts the public-key request; the response goes to RegisterPublicKeyCallback along
        // with this activity.
        ApiClient.getPublicKey(null, null, new RegisterPublicKeyCallback(this, new RegisterPublicKeyTypeReference(this)));
    }

    public void showConfirmDialog(){
        confirmDialog = DialogUtils.createPromptDialog(this, new FinishActivityCallback(this));
        confirmDialog.setOnShowListener(new RegisterDialogShowListener(this));
        confirmDialog.show();
        // The dismiss listener is attached after show and still runs for any later dismissal of
        // the dialog.
        confirmDialog.setOnDismissListener(new RegisterDialogDismissListener(this));
    }

    public void registerFingerprint(String challenge){
        // The email comes from stored preferences and is sent to the server and handed to the
        // callback unchanged.
        String email = PrefStore.get("email", String.class);
        Map<String, String> params = new HashMap<>();
        // The device's fingerprint id is signed with the challenge; a null signature makes
        // requireNonNull throw before any request is sent.
        String fingerPrint = FingerprintSigner.sign(FingerprintIdUtils.getFingerprintId(this), challenge);
        params.put("fingerprint", Objects.requireNonNull(fingerPrint));
        params.put("deviceid", DeviceUtil.getDeviceId(BaseApplication.instance));
        params.put("email", email);
        params.put("appLoginType","touch");
        // The email and the challenge are both passed on to the callback with this activity.
        ApiClient.registerFingerprint(params, null, new RegisterTouchIdCallback(this, new RegisterStringTypeRef(this), email, challenge));
    }
}
