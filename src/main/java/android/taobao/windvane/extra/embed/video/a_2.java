/* The app's string-join helpers, which the shrinker put in this package: joins strings the way its callers expect. */
package android.taobao.windvane.extra.embed.video;

import java.util.Map;

public class a_2 {
    /** Appends value and separator to the builder, then answers the map's entry for key. */
    public static Object a(StringBuilder sb, Object value, String separator, Map map, String key) {
        sb.append(value).append(separator);
        return map == null ? null : map.get(key);
    }

    public static String c(String a, int b, String c) { return a + b + c; }

    public static String d(String a, String b, String c, String d, String e) { return a + b + c + d + e; }

    public static StringBuilder f(String a, String b, String c) { return new StringBuilder().append(a).append(b).append(c); }
}
