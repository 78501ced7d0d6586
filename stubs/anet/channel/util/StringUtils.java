/* Stand-in for anet.channel.util.StringUtils (Alibaba network SDK, not served to this build): hex and concatenation helpers. */
package anet.channel.util;

public class StringUtils {
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String concatString(String a, String b, String c) {
        return a + b + c;
    }
}
