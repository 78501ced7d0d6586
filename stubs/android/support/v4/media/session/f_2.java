// Stand-in for android.support.v4.media.session.f_2, a shrinker-made helper put in this package: joins a prefix
// and a class name.
package android.support.v4.media.session;

public final class f_2 {
    public static String a(Class<?> cls, String prefix) { return prefix + cls.getName(); }
}
