/*
 * Orders strings case-insensitively; it is used to sort preference entries. Passing anything other
 * than a String throws ClassCastException.
 */
package app.debug;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        String s1 = (String) obj1;
        String s2 = (String) obj2;
        return s1.compareToIgnoreCase(s2);
    }
}
