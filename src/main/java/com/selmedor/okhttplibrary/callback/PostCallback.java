package com.selmedor.okhttplibrary.callback;

import d.k;
import d.Y;

/**
 * 发起post请求回调
 */
public abstract class PostCallback extends BaseCallback<String> {

    public PostCallback() {
    }

    @Override
    public String parseResponse(k call, Y response) {
        return response.u().string();
    }
}
