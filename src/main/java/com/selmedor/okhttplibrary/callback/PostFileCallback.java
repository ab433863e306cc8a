/*
 * Returns the response body as a single String, which BaseCallback then posts to onSuccess on the
 * main thread.
 */
package com.selmedor.okhttplibrary.callback;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

/**
 * 发起上传文件请求回调
 */
public abstract class PostFileCallback extends BaseCallback<String> {

    public PostFileCallback() {
    }

    @Override
    public String parseResponse(Call call, Response response) throws IOException {
        return response.body().string();
    }
}
