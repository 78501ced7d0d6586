/* Stand-in for anet.channel.strategy.IConnStrategy (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;

public interface IConnStrategy {
    default Object getProtocol() { return null; }
    default int getRetryTimes() { return 0; }
}
