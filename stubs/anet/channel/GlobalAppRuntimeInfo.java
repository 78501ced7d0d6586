/* Stand-in for anet.channel.GlobalAppRuntimeInfo (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel;

public class GlobalAppRuntimeInfo {
    public static CharSequence userId;
    public static boolean getUtdid() { return false; }
}
