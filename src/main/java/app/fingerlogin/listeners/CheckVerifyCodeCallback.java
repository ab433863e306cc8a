/*
 * Handles the reply to submitting a verify code on InputVerifyCodeActivity. With rtnCode "000000"
 * it sets fingerprintState to true and saves the email, device id and fingerprint id to PrefStore.
 * It then records the fingerprint info through FingerprintHelper and moves to SwitchActivity. Each
 * failure code picks a toast before the loading dialog is dismissed. A cancel resubmits with the
 * email and code kept at construction.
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

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;
import com.welmenix.insurance.base.BaseApplication;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;
import dynamic.http.callback.ResponseCallback;

public class CheckVerifyCodeCallback extends ResponseCallback<ContentResponse<String>> {
    public final InputVerifyCodeActivity activity;
    /**
     * email and code are read only by onCancel, to resubmit the same request.
     */
    public final String email;
    public final String code;

    public CheckVerifyCodeCallback(InputVerifyCodeActivity activity, TypeReference<ContentResponse<String>> typeRef, String email, String code) {
        super(typeRef);
        this.activity = activity;
        this.email = email;
        this.code = code;
    }

    @Override
    public void onWarning(String lang) {
        super.onWarning(lang);
        // Only a warning gets a toast; onError just closes the dialog.
        ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_verify_code_error));
        activity.loadingDialog.dismiss();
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
            // The saved email is activity.email, not this callback's email field.
            PrefStore.put("fingerprintEmail", activity.email);
            PrefStore.put("fingerprintDeviceId", DeviceUtil.getDeviceId(BaseApplication.instance));
            PrefStore.put("fingerprintId", FingerprintIdUtils.getFingerprintId(activity));

            FingerprintHelper.getInstance(activity.application).saveFingerprintInfo();

            Intent intent = new Intent(activity, SwitchActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if SwitchActivity is already in the back stack, the
            // activities above it are finished instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.loadingDialog.dismiss();
            ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_open_success));
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.submitVerifyCode(email, code);
    }

    @Override
    public void onFailure(String code, String lang) {
        super.onFailure(code, lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailureWithData(String code, String lang, ContentResponse<String> result) {
        super.onFailureWithData(code, lang, result);
        // Example: code "100013" shows touch_id_check_code_fail_1 and "200031" shows
        // touch_id_check_code_fail_2. "000002" and any other code both show
        // touch_id_verify_code_error.
        switch (code) {
            case "100013": {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_check_code_fail_1));
                break;
            }
            case "200031": {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_check_code_fail_2));
                break;
            }
            case "000002": {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_verify_code_error));
                break;
            }
            default: {
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_verify_code_error));
            }
        }
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }
}
