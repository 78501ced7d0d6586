// A shrinker-made helper of the app, put in this package: joins a prefix and a class name (a), and records a
// duration on a procedure as end minus start (e).
package android.support.v4.media.session;

import com.taobao.monitor.procedure.IProcedure;

public final class f_2 {
    public static String a(Class<?> cls, String prefix) { return prefix + cls.getName(); }

    public static void e(long end, long start, IProcedure procedure, String key) { procedure.addProperty(key, end - start); }
}
