package com.selmedor.okhttplibrary.callback;

import d.k;
import d.Y;

/**
 * 发起上传文件请求回调
 */
public abstract class PostFileCallback extends BaseCallback<String> {

    public PostFileCallback() {
    }

    @Override
    public String parseResponse(k call, Y response) {
        return response.u().string();
    }
}
