/*
 * Handles the reply to the fingerprint login request. Every outcome except cancellation closes the
 * shared loading indicator. A success with return code "000000" hands the current
 * ApiClient.authorization value to the page bridge. A plain failure shows the server's message as
 * given, a failure with data maps its code to one of four toast messages, and a cancel sends the
 * same login again.
 */
package app.login;

import app.util.ToastHelper;

import app.http.ApiClient;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;
import com.lanritro.boc.insurance.R;

import dynamic.http.callback.ResponseCallback;
import dynamic.http.callback.SessionManager;

public class FingerprintLoginCallback extends ResponseCallback<ContentResponse<String>> {
    public final WebFragment fragment;
    /**
     * Kept so a cancelled request can be sent again with the same key.
     */
    public final String publicKey;

    public FingerprintLoginCallback(WebFragment webFragment, TypeReference typeReference, String publicKey) {
        super(typeReference);
        this.fragment = webFragment;
        this.publicKey = publicKey;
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
    public void onSuccess(ContentResponse<String> result) {
        super.onSuccess(result);
        // Both the success code and an attached page bridge are needed; without a bridge the reply
        // only closes the indicator.
        if ("000000".equals(result.getRtnCode()) && fragment.jsAction != null) {
            fragment.jsAction.appLogin(ApiClient.authorization);
        }
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // The loading indicator is left showing here, since the resent request closes it when it
        // answers.
        WebFragment.loginWithFingerprint(fragment, publicKey);
    }

    @Override
    public void onFailure(String s, String s1) {
        super.onFailure(s, s1);

        ToastHelper.getInstance().show(fragment.hostActivity, s1);
        SessionManager.getInstance().dismissLoading();
    }

    @Override
    public void onFailureWithData(String s, String s1, ContentResponse<String> data) {
        super.onFailureWithData(s, s1, data);
        // -1 stands for any code the first switch does not list.
        int state = -1;

        // Codes become a state first so that "100016" and "200016" can share one message. For
        // example, "200016" gives state 2 and the second failure text, while "123456" stays at -1
        // and shows the password-error text.
        switch (s) {
            case "000009":
                state = 0;
                break;
            case "100016":
                state = 1;
                break;
            case "200016":
                state = 2;
                break;
            case "000003":
                state = 3;
                break;
        }

        switch (state) {
            case 0:
                ToastHelper.getInstance().show(fragment.hostActivity, fragment.hostActivity.getString(R.string.touch_id_login_fail_1));
                break;
            case 1:
            case 2:
                ToastHelper.getInstance().show(fragment.hostActivity, fragment.hostActivity.getString(R.string.touch_id_login_fail_2));
                break;
            case 3:
                ToastHelper.getInstance().show(fragment.hostActivity, fragment.hostActivity.getString(R.string.touch_id_login_fail_3));
                break;
            default:
                ToastHelper.getInstance().show(fragment.hostActivity, fragment.hostActivity.getString(R.string.touch_id_pwd_error));
                break;
        }

        SessionManager.getInstance().dismissLoading();
    }
}
