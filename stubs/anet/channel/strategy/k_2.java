/* Stand-in for anet.channel.strategy.k_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;
import java.util.List;


public class k_2 implements d_2 {
    public List<b_2> g(String a0, boolean a1, int a2) { return null; }
}
