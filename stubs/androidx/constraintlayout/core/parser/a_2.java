// Stand-in for androidx.constraintlayout.core.parser.a_2, a shrinker-made string-join helper put in this package.
package androidx.constraintlayout.core.parser;

public final class a_2 {
    public static String c(StringBuilder sb, Object a, Object b) { return sb.append(a).append(b).toString(); }
}
