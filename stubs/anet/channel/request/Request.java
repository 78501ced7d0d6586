/* Stand-in for anet.channel.request.Request (Alibaba network SDK, not served to this build): one HTTP request as the
 * connector runs it: URL, method, headers, body, TLS settings, redirect state and its statistics. */
package anet.channel.request;

import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class Request {
    public HttpUrl formattedUrl;
    public String method = "GET";
    public Map<String, String> headers = new HashMap<>();
    public BodyEntry body;
    public boolean isRedirectEnable = true;
    public int redirectTimes;
    public int connectTimeout;
    public int readTimeout;
    public String seq;
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;
    public RequestStatistic rs;

    public URL getUrl() {
        try {
            return formattedUrl == null ? null : new URL(formattedUrl.url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getSeq() {
        return seq;
    }

    public String getHost() {
        return formattedUrl == null ? null : formattedUrl.host;
    }

    public String getMethod() {
        return method;
    }

    public int getRedirectTimes() {
        return redirectTimes;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = formattedUrl;
        builder.method = method;
        builder.headers = new HashMap<>(headers);
        builder.body = body;
        builder.isRedirectEnable = isRedirectEnable;
        builder.redirectTimes = redirectTimes;
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        builder.seq = seq;
        builder.sslSocketFactory = sslSocketFactory;
        builder.hostnameVerifier = hostnameVerifier;
        builder.rs = rs;
        return builder;
    }

    public static class Builder {
        private HttpUrl url;
        private String method = "GET";
        private Map<String, String> headers = new HashMap<>();
        private BodyEntry body;
        private boolean isRedirectEnable = true;
        private int redirectTimes;
        private int connectTimeout;
        private int readTimeout;
        private String seq;
        private SSLSocketFactory sslSocketFactory;
        private HostnameVerifier hostnameVerifier;
        private RequestStatistic rs;

        public Builder setUrl(HttpUrl url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setBody(BodyEntry body) {
            this.body = body;
            return this;
        }

        public Builder setRedirectTimes(int redirectTimes) {
            this.redirectTimes = redirectTimes;
            return this;
        }

        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Request build() {
            Request request = new Request();
            request.formattedUrl = url;
            request.method = method;
            request.headers = headers;
            request.body = body;
            request.isRedirectEnable = isRedirectEnable;
            request.redirectTimes = redirectTimes;
            request.connectTimeout = connectTimeout;
            request.readTimeout = readTimeout;
            request.seq = seq;
            request.sslSocketFactory = sslSocketFactory;
            request.hostnameVerifier = hostnameVerifier;
            request.rs = rs != null ? rs : new RequestStatistic(url == null ? null : url.host, null);
            if (url != null) {
                request.rs.url = url.url;
            }
            return request;
        }
    }
}
