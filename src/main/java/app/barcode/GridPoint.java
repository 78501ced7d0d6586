/*
 * Immutable integer x/y pair with value equality, usable as a hash key.
 */
package app.barcode;

public class GridPoint {
    public final int x;
    public final int y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof GridPoint)) {
            return false;
        } else {
            GridPoint otherPoint = (GridPoint) other;
            return x == otherPoint.x && y == otherPoint.y;
        }
    }

    @Override
    public final int hashCode() {
        // XOR of the coordinates: (3,5) gives 6, and the swapped point (5,3) shares that hash.
        return x ^ y;
    }

    @Override
    public final String toString() {
        // Prints as x(y), so (3,5) becomes 3(5).
        return x + "(" + y + ')';
    }
}
