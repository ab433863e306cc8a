package app.http;

import android.text.TextUtils;
import android.util.Log;

import dynamic.http.callback.SessionManager;

import com.selmedor.okhttplibrary.callback.PostParamsCallback;
import com.selmedor.okhttplibrary.util.LogUtil;

import d.H;
import d.Y;

/**
 * Form-post callback that stores returned tokens in the shared SessionManager and captures the
 * Authorization header for ApiClient.
 */
public class ParamsResponseCallback extends PostParamsCallback {

    public final ResultListener listener;

    public ParamsResponseCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(d.k call, String response) {
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(ErrorMessages.noDataMessage, response);
        }
    }

    @Override
    public void getHeader(H header) {
        String token = header.a("ACCESS-TOKEN");
        Log.e("TAG", "TOKEN--123456789" + (token != null));
        if (token != null) {
            SessionManager.getInstance().setToken(token);
        }

        try {
            // A failure reading these headers is logged and swallowed so token handling above is
            // not undone.
            LogUtil.e(header.a("Content-Length") + "   content");
            header.a("Content-Type");

        } catch (Exception e) {
            Log.e("Firebase Customization", e.getMessage());
        }

    }

    @Override
    public void onError(d.k call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onFailed(d.k call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onResponse(d.k call, Y response) {
        // Super runs first so the base callback's handling completes before the authorization is
        // captured.
        super.onResponse(call, response);
        // Only a call that is not cancelled and carries a non-empty Authorization header replaces
        // the stored value; otherwise the previous one stays.
        if (!call.c() && !TextUtils.isEmpty(response.A().a("Authorization"))) {
            ApiClient.authorization = response.A().a("Authorization");
        }
    }
}
