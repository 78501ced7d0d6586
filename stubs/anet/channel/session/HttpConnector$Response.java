/* Stand-in for anet.channel.session.HttpConnector$Response (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.session;
import java.util.Map;
import java.util.List;

public class HttpConnector$Response {
    public int httpCode;
    public Map<String,List<String>> header;
    public Object contentLength;
    public String isGZip;
}
