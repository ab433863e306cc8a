/*
 * Handles the reply to registering fingerprint login on RegisterTouchIDActivity. With rtnCode
 * "000000" it saves fingerprintState, the email, the device id and the fingerprint id to
 * PrefStore. It then records the fingerprint info, dismisses the loading dialog, toasts and moves
 * on according to activity.sourceTag. A warning also shows the message passed in, and a cancel
 * calls activity.registerFingerprint() with the stored code.
 */
package app.fingerlogin.listeners;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.common.DeviceUtil;
import app.common.FingerprintHelper;
import app.common.FingerprintIdUtils;
import app.util.ToastHelper;
import app.common.PrefStore;
import app.url.AppUrls;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.MainActivity;
import com.welmenix.insurance.activity.WebViewActivity;
import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;
import com.welmenix.insurance.base.BaseApplication;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;
import dynamic.http.callback.ResponseCallback;

public class RegisterTouchIdCallback extends ResponseCallback<ContentResponse<String>> {
    public final RegisterTouchIDActivity activity;
    public final String email;
    /**
     * code is read only by onCancel; the email field is what onSuccess saves.
     */
    public final String code;

    public RegisterTouchIdCallback(RegisterTouchIDActivity activity, TypeReference<ContentResponse<String>> _typeRef, String email, String code) {
        super(_typeRef);
        this.activity = activity;
        this.email = email;
        this.code = code;
    }

    @Override
    public void onWarning(String lang) {
        super.onWarning(lang);
        activity.loadingDialog.dismiss();
        ToastHelper.getInstance().show(activity, lang);
    }

    @Override
    public void onError(String lang) {
        super.onError(lang);
        activity.loadingDialog.dismiss();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSuccess(ContentResponse<String> result) {
        super.onSuccess(result);

        if ("000000".equals(result.getRtnCode())) {
            PrefStore.put("fingerprintState", true);
            PrefStore.put("fingerprintEmail", email);
            PrefStore.put("fingerprintDeviceId", DeviceUtil.getDeviceId(BaseApplication.instance));
            PrefStore.put("fingerprintId", FingerprintIdUtils.getFingerprintId(activity));

            FingerprintHelper.getInstance(activity.application).saveFingerprintInfo();
            activity.loadingDialog.dismiss();
            ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_open_success));
            // sourceTag "1" returns to MainActivity. Null or any other value opens the login page
            // in WebViewActivity instead.
            if (activity.sourceTag != null && activity.sourceTag.equals("1")) {
                Intent intent = new Intent(activity, MainActivity.class);
                // Tab 0 starts MainActivity in a fresh task, clearing the old one; any other tab
                // reuses the existing instance. Example: currentPosition 2 gives CLEAR_TOP |
                // SINGLE_TOP with intent_int_1 set to 2.
                if (MainActivity.currentPosition == 0) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                // the running tabs screen gets the tab in onNewIntent
                activity.startActivity(intent.putExtra("intent_int_1", MainActivity.currentPosition));

            } else {
                // Started for a result with request code 101. The URL comes from
                // AppUrls.buildLoginUrl(null, true, null), and showTitle true and loginCallBack 1
                // go along as extras.
                activity.startActivityForResult(new Intent(activity, WebViewActivity.class).putExtra("webViewUrl", AppUrls.buildLoginUrl(null, true, null)).putExtra("showTitle", true).putExtra("loginCallBack", 1), 101);
            }

        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.registerFingerprint(code);
    }

    @Override
    public void onFailure(String code, String lang) {
        super.onFailure(code, lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailureWithData(String code, String lang, ContentResponse<String> result) {
        super.onFailureWithData(code, lang, result);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
