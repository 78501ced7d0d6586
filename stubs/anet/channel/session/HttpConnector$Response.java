/* Stand-in for anet.channel.session.HttpConnector$Response (Alibaba network SDK, not served to this build): a response's code,
 * headers, length and whether its body is gzip. */
package anet.channel.session;

import java.util.List;
import java.util.Map;

public class HttpConnector$Response {
    public int httpCode;
    public Map<String, List<String>> header;
    public int contentLength;
    public boolean isGZip;
}
