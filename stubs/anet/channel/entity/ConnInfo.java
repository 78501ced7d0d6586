/* Stand-in for anet.channel.entity.ConnInfo (Alibaba network SDK, not served to this build): one endpoint to connect to,
 * from a connection strategy. */
package anet.channel.entity;

import anet.channel.strategy.IConnStrategy;

public class ConnInfo {
    public String host;
    public String seq;
    public IConnStrategy strategy;
    public int retryTime;
    public int maxRetryTime;

    public ConnInfo(String host, String seq, IConnStrategy strategy) {
        this.host = host;
        this.seq = seq;
        this.strategy = strategy;
    }

    public String getIp() {
        return strategy != null ? strategy.getIp() : null;
    }

    public ConnType getConnType() {
        return strategy != null ? ConnType.valueOf(strategy.getProtocol()) : ConnType.valueOf(null);
    }
}
