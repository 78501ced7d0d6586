/* Stand-in for anet.channel.request.Request (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.request;
import anet.channel.util.HttpUrl;
import java.util.Map;
import anet.channel.statist.RequestStatistic;

public class Request {
    public Object isRedirectEnable;
    public Object redirectTimes;
    public boolean getUrl() { return false; }
    public Object getSeq() { return null; }
    public RequestStatistic rs;
    public static class Builder {
        public static final Builder UrlUtils = new Builder();
    }
    public Object newBuilder() { return null; }
    public Object getRedirectTimes() { return null; }
    public boolean getMethod() { return false; }
    public Object getHost() { return null; }
    public Object seq;
    public int connectTimeout;
    public int readTimeout;
    public String method;
    public BodyEntry body;
    public Map<String, String> getHeaders() { return null; }
    public HttpUrl formattedUrl;
    public Object sslSocketFactory;
    public Object hostnameVerifier;
}
