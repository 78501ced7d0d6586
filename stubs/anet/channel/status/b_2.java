/* Stand-in for anet.channel.status.b_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.status;

public class b_2 {
    public static Object c;
}
