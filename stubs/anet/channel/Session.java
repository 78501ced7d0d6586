/* Stand-in for anet.channel.Session (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel;
import anet.channel.entity.ConnType;

public class Session {
    public ConnType mConnType;
    public Object mRealHost;
    public String mHost;
    public Object mSeq;
    
}
