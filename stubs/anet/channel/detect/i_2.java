/* Stand-in for anet.channel.detect.i_2 (Alibaba network SDK, not served to this build; machine-renamed): the HTTP strategy detector's
 * state: the request counter (a_5), its preferences (b), the hosts to probe (c) and its strategy listener (d). No probe is sent here (b()). */
package anet.channel.detect;

import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class i_2 {
    public static AtomicInteger a_5 = new AtomicInteger();
    public static SharedPreferences b;
    public static CopyOnWriteArraySet<String> c = new CopyOnWriteArraySet<>();
    public static anet.channel.strategy.e_2 d = new anet.channel.strategy.e_2();
    public static void b() { }
}
