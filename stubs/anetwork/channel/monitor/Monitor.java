/* Stand-in for anetwork.channel.monitor.Monitor (Alibaba network SDK, not served to this build): no speed is measured, so none is slow. */
package anetwork.channel.monitor;

import anetwork.channel.monitor.speed.NetworkSpeed;

public class Monitor {
    public static NetworkSpeed getNetworkSpeed() { return NetworkSpeed.Fast; }
}
