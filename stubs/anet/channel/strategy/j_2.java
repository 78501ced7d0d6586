/* Stand-in for anet.channel.strategy.j_2 (Alibaba network SDK, not served to this build; machine-renamed): holder of the one strategy table. */
package anet.channel.strategy;

public class j_2 {
    private static final k_2 instance = new k_2();

    public static anet.channel.strategy.d_2 d() { return instance; }
}
