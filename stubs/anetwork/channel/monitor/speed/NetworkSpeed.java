/* Stand-in for anetwork.channel.monitor.speed.NetworkSpeed (Alibaba network SDK, not served to this build). */
package anetwork.channel.monitor.speed;

public enum NetworkSpeed {
    Slow, Fast
}
