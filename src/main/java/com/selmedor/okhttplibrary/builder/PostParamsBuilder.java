/*
 * Builds a URL-encoded form POST from a string map. body needs at least one entry and sets the
 * POST body, replacing any body set earlier.
 */
package com.selmedor.okhttplibrary.builder;

import com.selmedor.okhttplibrary.exception.HttpException;

import okhttp3.FormBody;

import java.util.Map;

/**
 *
 * Post流 上传表单（其他参数）
 */
public class PostParamsBuilder extends BaseBuilder<PostParamsBuilder> {

    /**
     * @param param 表单中其他参数
     */
    public PostParamsBuilder body(Map<String, String> param) throws HttpException {
        if (param == null || param.isEmpty()) {
            throw new HttpException("Form param are empty");
        }

        FormBody.Builder wBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            // FormBody encodes each key and value, so callers pass raw text.
            wBuilder.add(entry.getKey(), entry.getValue());
        }

        builder.post(wBuilder.build());
        return this;
    }

}
