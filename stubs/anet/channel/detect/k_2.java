/* Stand-in for anet.channel.detect.k_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.detect;

public class k_2 {
    public static Object c;
    public static Object a_5;
    public static void b() { }
    public static Object f;
}
