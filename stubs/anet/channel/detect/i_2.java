/* Stand-in for anet.channel.detect.i_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.detect;
import java.util.concurrent.atomic.AtomicInteger;

public class i_2 {
    public static AtomicInteger a_5;
    public static Object b;
    public static Object c;
    public static anet.channel.strategy.e_2 d;
    public static void b() { }
}
