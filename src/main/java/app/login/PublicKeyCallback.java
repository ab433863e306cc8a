/*
 * Handles the reply to the public-key request that follows a fingerprint match. A reply with
 * return code "000000" passes its key to the fragment's fingerprint login, which signs the stored
 * fingerprint id with it. Warnings, errors and failures only close the shared loading indicator,
 * and a cancel asks for the key again.
 */
package app.login;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;

import dynamic.http.callback.ResponseCallback;
import dynamic.http.callback.SessionManager;

public class PublicKeyCallback extends ResponseCallback<ContentResponse<RSAPublicKeyInfo>> {
    public final WebFragment fragment;

    public PublicKeyCallback(WebFragment webFragment, TypeReference typeReference) {
        super(typeReference);
        this.fragment = webFragment;
    }

    @Override
    public void onWarning(String s) {
        super.onWarning(s);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onError(String s) {
        super.onError(s);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onSuccess(ContentResponse<RSAPublicKeyInfo> result) {
        super.onSuccess(result);
        if ("000000".equals(result.getRtnCode())) {
            // On this path the indicator is left showing for FingerprintLoginCallback to close
            // once the login answers.
            WebFragment.loginWithFingerprint(fragment, result.getContent().getPublicKey());
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();

        WebFragment.requestPublicKey(fragment);
    }

    @Override
    public void onFailure(String s, String s1) {
        super.onFailure(s, s1);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onFailureWithData(String s, String s1, ContentResponse<RSAPublicKeyInfo> data) {
        super.onFailureWithData(s, s1, data);
        SessionManager.getInstance().dismissLoading();
    }
}
