/* Stand-in for anet.channel.util.ErrorConstant (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.util;

public class ErrorConstant {
    public static String getErrMsg(int a0) { return null; }
}
