/*
 * Reads the entire response body into one String on OkHttp's thread and leaves the three result
 * callbacks to the subclass.
 */
package com.selmedor.okhttplibrary.callback;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

/**
 * 发起post请求回调
 */
public abstract class PostCallback extends BaseCallback<String> {

    public PostCallback() {
    }

    @Override
    public String parseResponse(Call call, Response response) throws IOException {
        return response.body().string();
    }
}
