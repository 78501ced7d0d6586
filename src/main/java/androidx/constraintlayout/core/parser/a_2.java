// A shrinker-made string-join helper of the app, put in this package.
package androidx.constraintlayout.core.parser;

public final class a_2 {
    public static String c(StringBuilder sb, Object a, Object b) { return sb.append(a).append(b).toString(); }
}
