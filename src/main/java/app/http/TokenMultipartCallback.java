/*
 * Adapts multipart answers for RequestHelper to a ResultListener, keeping the token in a
 * caller-supplied TokenHolder. A non-empty body goes to onSuccess, and empty, error and failed
 * answers go to onFailure with a fixed title.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import com.selmedor.okhttplibrary.callback.PostMultipleCallback;

import okhttp3.Call;
import okhttp3.Headers;

import dynamic.http.callback.TokenHolder;

public class TokenMultipartCallback extends PostMultipleCallback {

    public final ResultListener listener;
    public final TokenHolder tokenHolder;

    public TokenMultipartCallback(ResultListener listener, TokenHolder tokenHolder) {
        this.listener = listener;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public void onSuccess(Call call, String response) {
        // Both null and empty bodies fail here, with noDataMessage as the title.
        if (!TextUtils.isEmpty(response)) {
            this.listener.onSuccess(response);
        } else {
            this.listener.onFailure(ErrorMessages.noDataMessage, response);
        }
    }

    @Override
    public void getHeader(Headers header) {
        // When the response header is present it replaces the token in this instance's
        // tokenHolder; other holders and SessionManager are not touched.
        String token = header.get("ACCESS-TOKEN");
        Log.e("TAG", "TOKEN--" + (token != null));
        if (token != null) {
            this.tokenHolder.setToken(token);
        }
    }

    @Override
    public void onError(Call call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }

    @Override
    public void onFailed(Call call, String errorMsg) {
        this.listener.onFailure(ErrorMessages.serverErrorMessage, errorMsg);
    }
}
