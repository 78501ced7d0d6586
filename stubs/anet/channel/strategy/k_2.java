/* Stand-in for anet.channel.strategy.k_2 (Alibaba network SDK, not served to this build; machine-renamed): the strategy table. No
 * strategy server is reached here, so it holds no strategies for any host (g answers an empty list); it keeps its update listeners (l)
 * and the last connection outcome reported for each host (k). */
package anet.channel.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class k_2 implements d_2 {
    private final List<e_2> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, a_2> lastEvents = new ConcurrentHashMap<>();

    public List<b_2> g(String a0, boolean a1, int a2) { return new ArrayList<>(); }

    /** Adds a listener of strategy updates. */
    public void l(e_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Records the outcome of a connection to the host. */
    public void k(String host, IConnStrategy strategy, a_2 event) {
        if (host != null && event != null) {
            lastEvents.put(host, event);
        }
    }

    public a_2 lastEvent(String host) { return host == null ? null : lastEvents.get(host); }
}
