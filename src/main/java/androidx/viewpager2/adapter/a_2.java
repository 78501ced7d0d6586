// A shrinker-made class of the app's shared helpers (string joins and small maps), put in this package.
package androidx.viewpager2.adapter;

import java.util.HashMap;

public final class a_2 {
    public static String a(String a, Object b) { return a + b; }
    public static String b(Object a, Object b, Object c) { return "" + a + b + c; }
    public static String d(StringBuilder sb, Object a, Object b, Object c) { return sb.append(a).append(b).append(c).toString(); }

    public static HashMap e(Object k1, Object v1, Object k2, Object v2) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }
}
