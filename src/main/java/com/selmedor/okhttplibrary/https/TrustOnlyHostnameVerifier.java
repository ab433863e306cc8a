package com.selmedor.okhttplibrary.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 信任主机名
 */
public class TrustOnlyHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname.equals(session.getPeerHost());
    }
}
