/* Stand-in for anet.channel.statist.StatObject (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.statist;

public class StatObject {
}
