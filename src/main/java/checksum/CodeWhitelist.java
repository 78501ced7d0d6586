/*
 * Holds thirteen fixed code strings, added once at class load to a public, mutable HashSet that
 * callers can test with contains.
 */
package checksum;

import java.util.HashSet;

public final class CodeWhitelist {
    public static final HashSet<String> CODE_SET = new HashSet<>();

    static {
        CODE_SET.add("30000");
        CODE_SET.add("30001");
        CODE_SET.add("30002");
        CODE_SET.add("30003");
        CODE_SET.add("30004");
        CODE_SET.add("30005");
        CODE_SET.add("30006");
        CODE_SET.add("30007");
        CODE_SET.add("30008");
        CODE_SET.add("30009");
        CODE_SET.add("30010");
        CODE_SET.add("10002");
        CODE_SET.add("20001");
    }

}
