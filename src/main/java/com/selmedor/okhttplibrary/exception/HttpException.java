package com.selmedor.okhttplibrary.exception;

/**
 * 请求相关异常
 */
public class HttpException extends Exception {
    public HttpException() {
    }

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
