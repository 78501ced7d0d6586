/* Stand-in for anet.channel.util.Inet64Util (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.util;

public class Inet64Util {
    public static int getStackType() { return 0; }
}
