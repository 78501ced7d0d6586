/* Stand-in for anetwork.channel.statist.StatisticData (Alibaba network SDK, not served to this build): only what this tree calls. */
package anetwork.channel.statist;

public class StatisticData {
}
