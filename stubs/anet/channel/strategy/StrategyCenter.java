/* Stand-in for anet.channel.strategy.StrategyCenter (Alibaba network SDK, not served to this build): the connection
 * strategies that the dispatch server hands out; none can be fetched here, so every host has none. */
package anet.channel.strategy;

import java.util.ArrayList;
import java.util.List;

public class StrategyCenter {
    private static final StrategyCenter instance = new StrategyCenter();

    public static StrategyCenter getInstance() { return instance; }

    public List<IConnStrategy> getIpv4ConnStrategyListByHost(Object host, boolean https, Object connType) { return new ArrayList<>(); }
}
