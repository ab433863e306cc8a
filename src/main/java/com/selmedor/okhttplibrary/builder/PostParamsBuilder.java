package com.selmedor.okhttplibrary.builder;

import com.selmedor.okhttplibrary.exception.HttpException;

import d.E;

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
        // A null or empty map is rejected, so a form body is never built empty.
        if (param == null || param.isEmpty()) {
            throw new HttpException("Form param are empty");
        }

        E.a_2 wBuilder = new E.a_2();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            wBuilder.a(entry.getKey(), entry.getValue());
        }

        // Replaces any body set earlier on this builder.
        builder.c(wBuilder.a());
        return this;
    }

}
