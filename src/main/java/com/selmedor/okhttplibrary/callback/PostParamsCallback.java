package com.selmedor.okhttplibrary.callback;

import d.k;
import d.Y;

/**
 * 发起post参数请求回调
 */
public abstract class PostParamsCallback extends BaseCallback<String> {

    public PostParamsCallback() {
    }

    @Override
    public String parseResponse(k call, Y response) {
        return response.u().string();
    }
}
