/* Stand-in for anet.channel.strategy.b_2 (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.strategy;

public class b_2 {
}
