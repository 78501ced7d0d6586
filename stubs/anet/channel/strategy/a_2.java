/* Stand-in for anet.channel.strategy.a_2 (Alibaba network SDK, not served to this build; machine-renamed): the outcome of one connection
 * that is reported to the strategy table: whether it succeeded (a) and whether it was opened by itself (b). */
package anet.channel.strategy;

public class a_2 {
    public boolean a;
    public boolean b;
}
