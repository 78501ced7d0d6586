/*
 * A composite key of two grid points and a candidate row, usable in hash-based collections. Any of
 * the three fields may be null.
 */
package app.key;

import app.barcode.CandidateRow;
import app.barcode.GridPoint;
import app.text.StringBuilderFactory;

public final class TripleKey {

    public final GridPoint first;
    public final GridPoint second;
    public final CandidateRow third;

    public TripleKey(GridPoint p1, GridPoint p2, CandidateRow r) {
        this.first = p1; this.second = p2; this.third = r;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TripleKey)) {
            return false;
        }
        TripleKey k = (TripleKey) other;
        // Compares the fields position by position, so a key with first and second swapped is not
        // equal.
        return objectsEqual(first, k.first) && objectsEqual(second, k.second) && objectsEqual(third, k.third);
    }

    @Override
    public String toString() {
        // Prints the third part as its rowIndex rather than the whole row, or as "null" when that
        // part is absent.
        return StringBuilderFactory.create("[ ").append(first).append(" , ").append(second).append(" : ").append(third == null ? "null" : (Object) Integer.valueOf(third.rowIndex)).append(" ]").toString();
    }

    /**
     * Two nulls count as equal, and null against a non-null value counts as unequal.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public int hashCode() {
        // XOR of the field hashes, with a null field adding 0. For example, (p, null, null) hashes
        // to p.hashCode(). Swapping first and second gives the same hash, but equals still tells
        // the two keys apart.
        return hashOf(first) ^ hashOf(second) ^hashOf(third);
    }

    public static int hashOf(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }
}
