/*
 * Callback for the RSA public key request that starts fingerprint login. On success with code
 * 000000, it hands the key to sendFingerprintLogin. A cancel triggers requestLogOff, and every
 * other outcome just dismisses the loading indicator after the superclass handler runs.
 */
package app.callback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.WebViewActivity;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;
import dynamic.http.callback.ResponseCallback;
import dynamic.http.callback.SessionManager;

public class WebViewPublicKeyCallback extends ResponseCallback<ContentResponse<RSAPublicKeyInfo>> {
    public final WebViewActivity activity;

    public WebViewPublicKeyCallback(final WebViewActivity activity, final TypeReference typeToken) {
        super(typeToken);
        this.activity = activity;
    }

    @Override
    public void onWarning(String rtnDesc) {
        super.onWarning(rtnDesc);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onSuccess(ContentResponse<RSAPublicKeyInfo> content) {
        super.onSuccess(content);
        // This branch does not dismiss loading; the WebViewTouchIdLoginCallback handlers for the
        // follow-up request do.
        if ("000000".equals(content.getRtnCode())) {
            activity.sendFingerprintLogin(content.getContent().getPublicKey());
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // A cancelled key request logs the user off instead of retrying, and leaves the loading
        // indicator to whatever requestLogOff does.
        activity.requestLogOff();
    }

    @Override
    public void onFailure(String rtnCode, String rtnDesc) {
        super.onFailure(rtnCode, rtnDesc);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onFailureWithData(String rtnCode, String rtnDesc, ContentResponse<RSAPublicKeyInfo> rspInfo) {
        super.onFailureWithData(rtnCode, rtnDesc, rspInfo);
        SessionManager.getInstance().dismissLoading();
    }
}
