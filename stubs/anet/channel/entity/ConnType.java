/* Stand-in for anet.channel.entity.ConnType (Alibaba network SDK, not served to this build): a connection's protocol name;
 * http and https are the HTTP types. */
package anet.channel.entity;

public class ConnType {
    private final String name;

    public ConnType(String name) {
        this.name = name;
    }

    public static ConnType valueOf(Object protocol) {
        return new ConnType(protocol == null ? "" : String.valueOf(protocol).toLowerCase());
    }

    public boolean isHttpType() {
        return "http".equals(name) || "https".equals(name);
    }

    public String getType() {
        return name;
    }
}
