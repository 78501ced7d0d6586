/* Stand-in for anet.channel.strategy.StrategyCenter (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;
import java.util.List;

public class StrategyCenter {
    public static StrategyCenter getInstance() { return null; }
    public List<IConnStrategy> getIpv4ConnStrategyListByHost(Object a0, boolean a1, Object a2) { return null; }
}
