/* Stand-in for anet.channel.entity.ConnInfo (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.entity;

public class ConnInfo {
    public boolean getIp() { return false; }
    public Object getConnType() { return null; }
    public Object host;
    public Object seq;
    public Object strategy;
    public Object retryTime;
    public Object maxRetryTime;
    public ConnInfo(Object a0, String a1, Object a2) { }
}
