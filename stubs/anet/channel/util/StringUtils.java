/* Stand-in for anet.channel.util.StringUtils (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.util;

public class StringUtils {
    public static String bytesToHexString(byte[] a0) { return null; }
    public static Object concatString(String a0, String a1, String a2) { return null; }
}
