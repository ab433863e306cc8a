/*
 * Hands BaseCallback the complete body text of the response as the result, leaving onSuccess,
 * onFailed and onError abstract.
 */
package com.selmedor.okhttplibrary.callback;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

/**
 * 发起post参数请求回调
 */
public abstract class PostParamsCallback extends BaseCallback<String> {

    public PostParamsCallback() {
    }

    @Override
    public String parseResponse(Call call, Response response) throws IOException {
        return response.body().string();
    }
}
