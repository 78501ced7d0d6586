/* Stand-in for anet.channel.session.HttpConnector$1 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.session;
import javax.net.ssl.HostnameVerifier;

public class HttpConnector$1 implements HostnameVerifier {
    private final String host;

    public HttpConnector$1(String host) { this.host = host; }

    /** Checks the certificate against the request's own host, not the connected one. */
    @Override
    public boolean verify(String hostname, javax.net.ssl.SSLSession session) {
        return javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
