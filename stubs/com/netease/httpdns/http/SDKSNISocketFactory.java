// Stand-in for com.netease.httpdns.http.SDKSNISocketFactory (NetEase HTTP DNS SDK; the maker's package, never fetched): TLS sockets to
// the DNS server, which is reached by address: each socket names the service host for SNI, so that the server picks the right
// certificate. The sockets come from the platform's default factory.
package com.netease.httpdns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SDKSNISocketFactory extends SSLSocketFactory {
    private final String host;
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public SDKSNISocketFactory(String host) {
        this.host = host;
    }

    private Socket named(Socket socket) {
        if (socket instanceof SSLSocket && host != null && !host.isEmpty()) {
            SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
            parameters.setServerNames(Collections.singletonList(new SNIHostName(host)));
            ((SSLSocket) socket).setSSLParameters(parameters);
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
    public Socket createSocket(Socket socket, String ignoredHost, int port, boolean autoClose) throws IOException {
        return named(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String h, int port) throws IOException {
        return named(delegate.createSocket(h, port));
    }

    @Override
    public Socket createSocket(String h, int port, InetAddress localHost, int localPort) throws IOException {
        return named(delegate.createSocket(h, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return named(delegate.createSocket(address, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return named(delegate.createSocket(address, port, localAddress, localPort));
    }
}
