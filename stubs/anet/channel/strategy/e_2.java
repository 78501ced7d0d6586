/* Stand-in for anet.channel.strategy.e_2 (Alibaba network SDK, not served to this build; machine-renamed): a listener of strategy-table
 * updates. The SDK's strategy server is not reached here, so no update is ever sent to it. */
package anet.channel.strategy;

public class e_2 {
}
