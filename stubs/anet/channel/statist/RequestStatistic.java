/* Stand-in for anet.channel.statist.RequestStatistic (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.statist;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Map;
import java.util.List;

public class RequestStatistic extends StatObject {
    public String url;
    public Object start;
    public Object retryCostTime;
    public Object reqStart;
    public Object rspStart;
    public Object rspEnd;
    public Object statusCode;
    public Object tnetErrorCode;
    public Object reqHeadDeflateSize;
    public Object reqHeadInflateSize;
    public Object rspHeadDeflateSize;
    public Object rspHeadInflateSize;
    public Object reqBodyInflateSize;
    public Object sendStart;
    public Object span;
    public Object processTime;
    public Object sendEnd;
    public Object sendDataTime;
    public void recordRedirect(Object a0, Object a1) { }
    public Object locationUrl;
    public Map<String,List<String>> contentEncoding;
    public Map<String,List<String>> contentType;
    public Object contentLength;
    public Object firstDataTime;
    public AtomicBoolean isDone;
    public Object ret;
    public Object msg;
    public Object recDataSize;
    public Object rspBodyInflateSize;
    public Object recDataTime;
    public Object rspBodyDeflateSize;
    public Object reqBodyDeflateSize;
    public Object sendDataSize;
    public RequestStatistic(Object a0, Object a1) { }
    
}
