/* Stand-in for anet.channel.b_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel;

public class b_2 {
    public static Object c() { return null; }
}
