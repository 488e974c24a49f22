/*
 * Wraps another SSLSocketFactory and hands out the sockets it makes, with SSLv3 removed from each
 * SSL socket's enabled protocols. Every createSocket overload calls the wrapped factory first and
 * then passes the result through noSSLv3. The cipher suite queries go straight to the wrapped
 * factory.
 */
package com.lannoren.android.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 禁用SSLv3协议的SSLSocketFactory（包装给定的工厂）
 */
public class NoSSLv3SocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public NoSSLv3SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * A socket that is not an SSLSocket passes through untouched. SSLv3 is removed only when
     * another protocol remains: [SSLv3, TLSv1] ends as [TLSv1], but a list holding only [SSLv3] is
     * left as it is, since emptying it would leave no protocol enabled.
     */
    private Socket noSSLv3(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, whose
            // remove would throw UnsupportedOperationException.
            List<String> protocols = new ArrayList<String>(Arrays.asList(ssl.getEnabledProtocols()));
            if (protocols.size() > 1 && protocols.remove("SSLv3")) {
                ssl.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered variant wraps the existing socket s; under the SSLSocketFactory contract,
        // autoClose decides whether closing the SSL socket also closes s.
        return noSSLv3(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return noSSLv3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return noSSLv3(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return noSSLv3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return noSSLv3(delegate.createSocket(address, port, localAddress, localPort));
    }
}
