/*
 * Certificate exception type whose four constructors only pass an optional message and cause on to
 * CertificateException. It can therefore be thrown from trust checks.
 */
package com.selmedor.okhttplibrary.exception;

import java.security.cert.CertificateException;

/**
 * 证书相关异常
 */
public class SSLException extends CertificateException {
    public SSLException() {
    }

    public SSLException(String msg) {
        super(msg);
    }

    public SSLException(Throwable cause) {
        super(cause);
    }

    public SSLException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
