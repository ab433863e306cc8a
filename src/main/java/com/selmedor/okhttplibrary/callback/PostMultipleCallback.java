package com.selmedor.okhttplibrary.callback;

import d.k;
import d.Y;

/**
 * 发起上传字符串和文件请求回调
 */
public abstract class PostMultipleCallback extends BaseCallback<String> {

    public PostMultipleCallback() {
    }

    @Override
    public String parseResponse(k call, Y response) {
        return response.u().string();
    }
}
