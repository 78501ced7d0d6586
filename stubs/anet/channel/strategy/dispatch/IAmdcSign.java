/* Stand-in for anet.channel.strategy.dispatch.IAmdcSign (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy.dispatch;

public interface IAmdcSign {
}
