/* Stand-in for anet.channel.strategy.IConnStrategy (Alibaba network SDK, not served to this build): one way to reach a host
 * (address, protocol, retries). */
package anet.channel.strategy;

public interface IConnStrategy {
    default String getIp() { return null; }
    default Object getProtocol() { return null; }
    default int getRetryTimes() { return 0; }
}
