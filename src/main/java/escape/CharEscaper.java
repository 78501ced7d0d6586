package escape;

/**
 * Appends one character of a text being escaped, with whatever escape it needs.
 */
public interface CharEscaper {
    void appendEscapedChar(String str, StringBuffer sb, char c, int n);
}
