/* Stand-in for anet.channel.util.HttpUrl (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.util;

public class HttpUrl {
    public static HttpUrl parse(String a0) { return null; }
    public Object simpleUrlString() { return null; }
    public Object url;
    public Object host;
    public boolean containsNonDefaultPort() { return false; }
    public Object port;
}
