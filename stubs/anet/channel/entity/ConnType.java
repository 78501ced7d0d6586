/* Stand-in for anet.channel.entity.ConnType (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.entity;

public class ConnType {
    public static Object valueOf(Object a0) { return null; }
    public boolean isHttpType() { return false; }
    public Object getType() { return null; }
}
