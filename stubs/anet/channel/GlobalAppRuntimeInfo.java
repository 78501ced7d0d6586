/* Stand-in for anet.channel.GlobalAppRuntimeInfo (Alibaba network SDK, not served to this build): the app's user and device
 * ids as the SDK knows them; none is given here. */
package anet.channel;

public class GlobalAppRuntimeInfo {
    public static CharSequence userId;
    public static String utdid;

    public static String getUtdid() { return utdid; }
}
