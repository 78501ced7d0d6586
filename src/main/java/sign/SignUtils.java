/*
 * Builds an MD5 over parameters sorted by key, written as key=value pairs with no separator and
 * followed by securityKey, and returns it as lowercase hex.
 */
package sign;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class SignUtils {

    public static String sign(Map<String, String> hashMap, String securityKey) {
        // A TreeMap sorts keys in natural String order, so input order never matters, and a null
        // key throws. Example: {b=2, a=1} with key k digests "a=1b=2k".
        Set<Map.Entry<String, String>> entrySet = new TreeMap<String, String>(hashMap).entrySet();
        StringBuilder paramsBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet) {
            paramsBuilder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        paramsBuilder.append(securityKey);
        String sign = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which decides how non-ASCII text is
            // hashed.
            byte[] results = digest.digest(paramsBuilder.toString().getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte result : results) {
                int num = result & 0xFF;
                // Pads bytes below 16, so 0x0a becomes "0a" and the result is always 32
                // characters. It is null only if MD5 is unavailable.
                if (num < 0x10) {
                    builder.append(0);
                }
                builder.append(Integer.toHexString(num));
            }
            sign = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }

}
