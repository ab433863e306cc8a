package com.selmedor.okhttplibrary.exception;

/**
 * 请求相关异常
 */
public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

}
