package com.selmedor.okhttplibrary.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 信任主机名
 */
public class TrustOnlyHostnameVerifier implements HostnameVerifier {
    /**
     * A false result on a mismatch makes OkHttp reject the connection.
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // the name is checked against the server's certificate, as the system's verifier does
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
