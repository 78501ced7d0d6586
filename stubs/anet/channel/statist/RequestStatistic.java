/* Stand-in for anet.channel.statist.RequestStatistic (Alibaba network SDK, not served to this build): the statistics of one
 * request, filled in by the connector and read by the stat reporter. */
package anet.channel.statist;

import java.util.concurrent.atomic.AtomicBoolean;

public class RequestStatistic extends StatObject {
    public String url;
    public String host;
    public long start;
    public long retryCostTime;
    public long reqStart;
    public long rspStart;
    public long rspEnd;
    public int statusCode;
    public int tnetErrorCode;
    public long reqHeadDeflateSize;
    public long reqHeadInflateSize;
    public long rspHeadDeflateSize;
    public long rspHeadInflateSize;
    public long reqBodyInflateSize;
    public long reqBodyDeflateSize;
    public long sendStart;
    public long sendEnd;
    public long sendDataTime;
    public long sendDataSize;
    public long processTime;
    public long firstDataTime;
    public long recDataSize;
    public long recDataTime;
    public long rspBodyInflateSize;
    public long rspBodyDeflateSize;
    public long contentLength;
    public String contentEncoding;
    public String contentType;
    public String locationUrl;
    public Object span;
    public final AtomicBoolean isDone = new AtomicBoolean();
    public int ret;
    public String msg;
    public int redirectCount;
    public String redirectUrls = "";

    public RequestStatistic(String host, Object strategy) {
        this.host = host;
    }

    /** Counts a followed redirect and keeps its code and target. */
    public void recordRedirect(int code, String url) {
        redirectCount++;
        redirectUrls = redirectUrls + (redirectUrls.isEmpty() ? "" : ",") + code + "=" + url;
    }
}
