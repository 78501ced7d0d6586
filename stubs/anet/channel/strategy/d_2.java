/* Stand-in for anet.channel.strategy.d_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;

public interface d_2 {
}
