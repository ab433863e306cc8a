/*
 * Supplies sockets from the given SSLContext. Before returning each one, it limits the enabled
 * protocols to the supplied list and turns on every cipher suite that socket supports. All five
 * createSocket overloads follow the same steps and differ only in how the target is given. The
 * suite-listing methods return empty arrays.
 */
package com.selmedor.okhttplibrary.https;

import com.selmedor.okhttplibrary.util.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 按指定协议和全部支持的加密套件提供SSLSocket的SocketFactory
 */
public class TrustSSLSocketFactory extends SSLSocketFactory {
    /**
     * Source of every socket; each createSocket call asks its factory again.
     */
    public SSLContext sslContext;
    /**
     * Protocol names such as TLSv1.2 are passed to setEnabledProtocols. A name the socket does not
     * support makes that call throw IllegalArgumentException, so socket creation fails.
     */
    public String[] protocols;
    public SSLSocket sslSocket;

    public TrustSSLSocketFactory(SSLContext sslContext, String[] protocols) {
        this.sslContext = sslContext;
        this.protocols = protocols;

        try {
            SSLSocketFactory factory = sslContext.getSocketFactory();
            // Any failure here is only logged, so sslSocket is left null instead of construction
            // failing.
            sslSocket = (SSLSocket) factory.createSocket();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s. With autoClose true, closing the TLS
        // socket also closes s.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
        sslSocket.setEnabledProtocols(protocols);
        // The cipher suites come from this socket's own supported list, so every name passed here
        // is one the socket accepts.
        sslSocket.setEnabledCipherSuites(sslSocket.getSupportedCipherSuites());
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
        sslSocket.setEnabledProtocols(protocols);
        sslSocket.setEnabledCipherSuites(sslSocket.getSupportedCipherSuites());
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
        sslSocket.setEnabledProtocols(protocols);
        sslSocket.setEnabledCipherSuites(sslSocket.getSupportedCipherSuites());
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
        sslSocket.setEnabledProtocols(protocols);
        sslSocket.setEnabledCipherSuites(sslSocket.getSupportedCipherSuites());
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
        sslSocket.setEnabledProtocols(protocols);
        sslSocket.setEnabledCipherSuites(sslSocket.getSupportedCipherSuites());
        return sslSocket;
    }
}
