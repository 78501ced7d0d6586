/*
 * Checks a TLS session's certificate against a fixed host given at construction, ignoring the host
 * the connection used, through the platform's default HttpsURLConnection verifier.
 */
package com.netease.httpdns.http;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustHostnameVerifier implements HostnameVerifier {
    private String bizHost;

    public TrustHostnameVerifier(String bizHost) {
        this.bizHost = bizHost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // the connection goes to an IP, so the certificate is checked against the service host
        if (TextUtils.isEmpty(bizHost)) {
            // An empty or null host fails every handshake.
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(bizHost, session);
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        // Two verifiers are equal only when both hold the same non-empty host.
        if (!TextUtils.isEmpty(bizHost) && obj instanceof TrustHostnameVerifier) {
            String objHost = ((TrustHostnameVerifier) obj).bizHost;
            if (!TextUtils.isEmpty(objHost)) {
                isEqual = bizHost.equals(objHost);
            }
        }
        return isEqual;
    }
}
