/*
 * Checked exception that carries only a message about a failed request.
 */
package com.selmedor.okhttplibrary.exception;

/**
 * Request-related exception.
 */
public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

}
