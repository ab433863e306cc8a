package com.selmedor.okhttplibrary.callback;

import d.k;
import d.Y;

/**
 * 发起post请求回调
 */
public abstract class PostStringCallback extends BaseCallback<String> {

    public PostStringCallback() {
    }

    @Override
    public String parseResponse(k call, Y response) {
        return response.u().string();
    }
}
