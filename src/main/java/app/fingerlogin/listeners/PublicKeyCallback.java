/*
 * Handles the reply to fetching an RSA public key on InputVerifyCodeActivity. A success passes the
 * typed code and the returned key to activity.submitVerifyCode() without checking rtnCode.
 * Warnings, errors and failures dismiss the loading dialog, and a cancel calls
 * activity.resendVerifyCode().
 */
package app.fingerlogin.listeners;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;
import dynamic.http.callback.ResponseCallback;

public class PublicKeyCallback extends ResponseCallback<ContentResponse<RSAPublicKeyInfo>> {
    public final InputVerifyCodeActivity activity;

    public PublicKeyCallback(InputVerifyCodeActivity activity, TypeReference<ContentResponse<RSAPublicKeyInfo>> typeRef) {
        super(typeRef);
        this.activity = activity;
    }

    @Override
    public void onWarning(String lang) {
        super.onWarning(lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(String lang) {
        super.onError(lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ContentResponse<RSAPublicKeyInfo> result) {
        super.onSuccess(result);
        // The loading dialog is left showing here, unlike the warning, error and failure paths.
        activity.submitVerifyCode(activity.codeInput.getText().toString(), result.getContent().getPublicKey());
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // A cancel does not retry the key request itself; it calls resendVerifyCode() instead.
        activity.resendVerifyCode();
    }

    @Override
    public void onFailure(String code, String lang) {
        super.onFailure(code, lang);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailureWithData(String code, String lang, ContentResponse<RSAPublicKeyInfo> result) {
        super.onFailureWithData(code, lang, result);
        activity.loadingDialog.dismiss();
    }
}
