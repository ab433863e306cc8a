/*
 * Passes every hostname check to the default HttpsURLConnection verifier. It fetches that verifier
 * anew on each call, so a later change to the default takes effect.
 */
package com.selmedor.okhttplibrary.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的主机名校验器进行主机名验证
 */
public class SystemHostnameVerifier implements HostnameVerifier {

    public SystemHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
