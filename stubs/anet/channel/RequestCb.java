/* Stand-in for anet.channel.RequestCb (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel;
import anet.channel.statist.RequestStatistic;
import anet.channel.bytes.ByteArray;

public class RequestCb {
    public void onDataReceive(ByteArray a0, boolean a1) { }
    public void onResponseCode(Object a0, Object a1) { }
    public void onFinish(Object a0, String a1, RequestStatistic a2) { }
}
