/*
 * Wraps the platform's default X509 trust manager, built from the system's trusted certificates,
 * and sends certificate-chain checks to it. The constructor keeps the first X509TrustManager that
 * the factory offers, and the check methods then delegate to that one instance. getAcceptedIssuers
 * reports an empty array instead of asking the wrapped manager.
 */
package com.selmedor.okhttplibrary.https;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认的证书管理器进行证书信任验证
 */
public class SystemTrustManager implements X509TrustManager {

    public X509TrustManager defaultTrustManager;

    public SystemTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        //init SystemTrustManager with system's default cert
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates instead
        // of a custom store.
        factory.init((KeyStore) null);
        defaultTrustManager = filterTrustManager(factory.getTrustManagers());
    }

    /**
     * find {@link X509TrustManager} from the given trust managers
     *
     * @param trustManagers the source to search
     * @return the {@link X509TrustManager}
     */
    private X509TrustManager filterTrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager in array order. If there is none it returns null, so
        // defaultTrustManager stays null.
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
