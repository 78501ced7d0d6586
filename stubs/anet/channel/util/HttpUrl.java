/* Stand-in for anet.channel.util.HttpUrl (Alibaba network SDK, not served to this build): a parsed http(s) URL. */
package anet.channel.util;

import java.net.URL;

public class HttpUrl {
    public String url;
    public String scheme;
    public String host;
    public int port;

    /** Null unless the text is an http or https URL with a host. */
    public static HttpUrl parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            URL parsed = new URL(text.trim());
            String scheme = parsed.getProtocol();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || parsed.getHost().isEmpty()) {
                return null;
            }
            HttpUrl url = new HttpUrl();
            url.url = text.trim();
            url.scheme = scheme.toLowerCase();
            url.host = parsed.getHost();
            url.port = parsed.getPort() != -1 ? parsed.getPort() : parsed.getDefaultPort();
            return url;
        } catch (Exception e) {
            return null;
        }
    }

    /** The URL without its query or fragment. */
    public String simpleUrlString() {
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) end = query;
        if (fragment >= 0 && fragment < end) end = fragment;
        return url.substring(0, end);
    }

    public boolean containsNonDefaultPort() {
        return port != ("https".equals(scheme) ? 443 : 80);
    }

    @Override
    public String toString() {
        return url;
    }
}
