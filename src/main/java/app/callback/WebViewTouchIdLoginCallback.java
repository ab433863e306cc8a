/*
 * Callback for the fingerprint login request sent with an RSA public key. Success with code 000000
 * logs the page in through jsAction, and a cancel resends the request with the same key. Failures
 * toast a message, chosen by return code when data came back. Every path except onCancel dismisses
 * the loading indicator after the superclass handler runs.
 */
package app.callback;

import app.util.ToastHelper;
import app.http.ApiClient;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.WebViewActivity;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;
import dynamic.http.callback.ResponseCallback;
import dynamic.http.callback.SessionManager;

/**
 * Handles the touch ID login response; publicKey is kept so a cancelled request can start
 * fingerprint login again with it.
 */
public class WebViewTouchIdLoginCallback extends ResponseCallback<ContentResponse<String>> {
    public final WebViewActivity activity;
    public final String publicKey;

    public WebViewTouchIdLoginCallback(final WebViewActivity activity, final TypeReference typeToken, final String publicKey) {
        super(typeToken);
        this.activity = activity;
        this.publicKey = publicKey;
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
    public void onSuccess(ContentResponse<String> content) {
        super.onSuccess(content);
        if ("000000".equals(content.getRtnCode())) {
            // appLogin receives the static ApiClient.authorization value as it stands when the
            // response arrives.
            activity.jsAction.appLogin(ApiClient.authorization);
        }
        // Loading is dismissed whether or not the code was 000000, so a non-matching success code
        // closes the spinner without logging in.
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Each cancel starts a new request with the stored key, and the loading indicator stays
        // up.
        activity.sendFingerprintLogin(publicKey);
    }

    @Override
    public void onFailure(String rtnCode, String rtnDesc) {
        super.onFailure(rtnCode, rtnDesc);
        // rtnDesc from the server is shown as-is.
        ToastHelper.getInstance().show(activity, rtnDesc);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onFailureWithData(String rtnCode, String rtnDesc, ContentResponse<String> content) {
        super.onFailureWithData(rtnCode, rtnDesc, content);
        // Each failure code has its own touch ID message; any other code means a wrong password
        switch (rtnCode) {
            // rtnCode must not be null, because a switch on a null String throws
            // NullPointerException. For example, 200016 falls through to the same message as
            // 100016, and 999999 reaches the default.
            case "000009":
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_login_fail_1));
                break;
            case "100016":
            case "200016":
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_login_fail_2));
                break;
            case "000003":
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_login_fail_3));
                break;
            default:
                ToastHelper.getInstance().show(activity, activity.getResources().getString(R.string.touch_id_pwd_error));
        }
        SessionManager.getInstance().dismissLoading();
    }
}
