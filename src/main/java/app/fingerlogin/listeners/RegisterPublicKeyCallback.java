/*
 * Handles the server response that carries an RSA public key for fingerprint registration. On
 * success the key goes to the screen's registerFingerprint; on cancel the register request is
 * issued again; a warning, an error and both failure paths dismiss the loading dialog that the
 * scan-success callback showed. Each override calls the superclass first.
 */
package app.fingerlogin.listeners;

import app.util.ToastHelper;
import app.common.Logger;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;

import dynamic.http.callback.ResponseCallback;

public class RegisterPublicKeyCallback extends ResponseCallback<ContentResponse<RSAPublicKeyInfo>> {

    public final RegisterTouchIDActivity activity;

    public RegisterPublicKeyCallback(RegisterTouchIDActivity activity,
                                     TypeReference<ContentResponse<RSAPublicKeyInfo>> typeReference) {
        super(typeReference);
        this.activity = activity;
    }

    @Override
    public void onWarning(String warningType) {
        super.onWarning(warningType);
        // The warning text itself is what the user sees.
        ToastHelper.getInstance().show(activity, warningType);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        Logger.logError(RegisterTouchIDActivity.TAG, msg + " " + msg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ContentResponse<RSAPublicKeyInfo> response) {
        super.onSuccess(response);
        activity.registerFingerprint(response.getContent().getPublicKey());
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Cancel issues the register request again instead of dismissing the loading dialog, so
        // the dialog stays up for the repeated request.
        activity.requestTouchIdRegister();
    }

    @Override
    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        Logger.logError(RegisterTouchIDActivity.TAG, msg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailureWithData(String code, String msg, ContentResponse<RSAPublicKeyInfo> data) {
        super.onFailureWithData(code, msg, data);
        // Any data that arrives with the failure gets no handling here beyond the superclass call.
        activity.loadingDialog.dismiss();
    }
}
