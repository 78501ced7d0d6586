/* Stand-in for anet.channel.detect.k_2 (Alibaba network SDK, not served to this build; machine-renamed): the IPv6 detector's state: its
 * once-guard (c), its history records (a_5) and its network-status listener (f). No probe is sent here (b()). */
package anet.channel.detect;

import java.util.concurrent.atomic.AtomicBoolean;

public class k_2 {
    public static AtomicBoolean c = new AtomicBoolean(false);
    public static a_2 a_5;
    public static void b() { }
    public static Object f = new Object();
}
