/* Stand-in for anet.channel.strategy.j_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;

public class j_2 {
    public static anet.channel.strategy.d_2 d() { return null; }
}
