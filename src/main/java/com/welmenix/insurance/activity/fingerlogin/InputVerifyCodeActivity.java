/*
 * Collects an emailed verification code for touch-type login. A code is requested for the intent's
 * email as soon as the screen is created, and CodeInputWatcher and ResendClickListener receive
 * this activity to drive what follows. Resending starts with a public-key request.
 * submitVerifyCode sends the code with the stored phone, the device id and a fingerprint signature
 * over the server challenge. The countdown timer and the loading dialog are held in fields shared
 * with those listeners and are released in onDestroy.
 */
package com.welmenix.insurance.activity.fingerlogin;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.fingerlogin.listeners.CloseClickListener;
import app.common.CodeInputWatcher;
import app.fingerlogin.listeners.ResendClickListener;
import app.fingerlogin.listeners.StringResponseTypeRef;
import app.fingerlogin.listeners.CheckVerifyCodeCallback;
import app.fingerlogin.listeners.PublicKeyTypeRef;
import app.fingerlogin.listeners.PublicKeyCallback;
import app.fingerlogin.listeners.AccountInfoTypeRef;
import app.fingerlogin.listeners.GetVerifyCodeCallback;
import app.fingerlogin.listeners.VerifyCodeCountdownTimer;
import app.http.ApiClient;
import app.common.FingerprintSigner;
import app.common.FingerprintIdUtils;
import app.common.DeviceUtil;
import app.common.PrefStore;
import app.common.DialogUtils;

import com.welmenix.insurance.base.BaseActivity;
import com.welmenix.insurance.base.BaseApplication;
import com.lanritro.boc.insurance.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InputVerifyCodeActivity extends BaseActivity {
    public final String TAG = SwitchActivity.class.getSimpleName();

    /**
     * Total countdown length in milliseconds; with the 1000 ms tick used in initData, it runs for
     * about a minute.
     */
    public static final int COUNTDOWN_MILLIS = 60200;

    public EditText codeInput;
    public TextView resendView;
    public CountDownTimer resendTimer;

    public ImageView leftIcon;
    public String email;
    public Dialog loadingDialog;
    public String sessionToken;

    @Override
    public void findViewById() {
        leftIcon = findViewById(R.id.img_left_icon);
        codeInput = findViewById(R.id.edt_input_code);
        resendView = findViewById(R.id.tv_time);
        resendView.setText(getResources().getString(R.string.touch_id_send_again));
        resendView.setTextColor(getResources().getColor(R.color.colorLight));
        TextView pageTitle = findViewById(R.id.tv_page_title);
        pageTitle.setText(getResources().getString(R.string.touch_id_page_title));
    }

    @Override
    public void initData() {
        // This class only creates and cancels the timer; its length and tick interval are fixed
        // here.
        resendTimer = new VerifyCodeCountdownTimer(this, COUNTDOWN_MILLIS, 1000);
        loadingDialog = DialogUtils.createLoadingDialog(this, null);
        // A dim amount of zero leaves the screen behind the loading dialog undimmed.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setDimAmount(0f);
        }
        // The email is taken from the intent without a check; a missing extra is sent on as a null
        // email.
        email = getIntent().getStringExtra("intent_int_3");
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(new CloseClickListener(this));

        //实时监听验证码输入
        codeInput.addTextChangedListener(new CodeInputWatcher(this));
        resendView.setOnClickListener(new ResendClickListener(this));
    }

    @Override
    public void initView() {
        leftIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_input_code);
        // Requests a code right after the layout is set; loadingDialog and email must already have
        // been set by initData, or the show call throws.
        sendVerifyCodeEmail(email);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the timer stops any further ticks once the screen is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void resendVerifyCode() {
        loadingDialog.show();
        // Only shows the loading dialog and fetches a public key; the response goes to
        // PublicKeyCallback together with this activity.
        ApiClient.getPublicKey(null, null, new PublicKeyCallback(this, new PublicKeyTypeRef(this)));
    }

    public void submitVerifyCode(final String code, final String challenge) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // The phone number comes from stored preferences, while the email comes from the intent.
        params.put("phone", PrefStore.get("phone", String.class));
        params.put("code", code);
        params.put("deviceid", DeviceUtil.getDeviceId(BaseApplication.instance));
        // The device's fingerprint id is signed with the challenge; a null signature makes
        // requireNonNull throw before any request is sent.
        String fingerPrint = FingerprintSigner.sign(FingerprintIdUtils.getFingerprintId(this), challenge);
        params.put("fingerprint", Objects.requireNonNull(fingerPrint));
        params.put("appLoginType", "touch");
        // The code and the challenge are both passed on to the callback with this activity.
        ApiClient.checkVerifyCode(params, null, new CheckVerifyCodeCallback(this, new StringResponseTypeRef(this), code, challenge));
    }

    public void sendVerifyCodeEmail(final String email) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        String language = PrefStore.get("localLanguage", String.class);
        // Maps the stored language to the server's locale code: CN becomes zh_cn, TW becomes
        // zh_tw, and anything else, including no stored value, becomes en_us.
        if ("CN".equals(language)) {
            params.put("language", "zh_cn");
        } else if ("TW".equals(language)) {
            params.put("language", "zh_tw");
        } else {
            params.put("language", "en_us");
        }
        params.put("email", email);
        ApiClient.getVerifyCode(params, null, new GetVerifyCodeCallback(this, new AccountInfoTypeRef(this), email));
    }
}
