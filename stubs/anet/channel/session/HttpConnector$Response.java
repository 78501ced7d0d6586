/* Stand-in for anet.channel.session.HttpConnector$Response (Alibaba network SDK, not served to this build): a response's code,
 * headers, length, whether its body is gzip, and the body when no callback takes it. */
package anet.channel.session;

import java.util.List;
import java.util.Map;

public class HttpConnector$Response {
    public int httpCode;
    public Map<String, List<String>> header;
    public int contentLength;
    public boolean isGZip;
    public byte[] out;
}
