package app.http;

import com.selmedor.okhttplibrary.callback.PostParamsCallback;

import dynamic.http.callback.TokenHolder;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Form-post twin of TokenMultipartCallback: the answer goes to the listener and a returned token
 * to the caller's TokenHolder, as TokenMultipartCallback does it.
 */
public class TokenParamsCallback extends PostParamsCallback {

    public final TokenMultipartCallback callback;

    public TokenParamsCallback(ResultListener listener, TokenHolder tokenHolder) {
        // Each instance gets its own TokenMultipartCallback. Every method below forwards to it
        // unchanged, so token handling lives in one place.
        this.callback = new TokenMultipartCallback(listener, tokenHolder);
    }

    @Override
    public void onSuccess(Call call, String response) {
        callback.onSuccess(call, response);
    }

    @Override
    public void getHeader(Headers header) {
        // Headers are passed through so the inner callback can pick up a returned token.
        callback.getHeader(header);
    }

    @Override
    public void onError(Call call, String errorMsg) {
        callback.onError(call, errorMsg);
    }

    @Override
    public void onFailed(Call call, String errorMsg) {
        callback.onFailed(call, errorMsg);
    }
}
