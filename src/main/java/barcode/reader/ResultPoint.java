/*
 * Immutable 2D point whose equality compares x and y exactly, with a hash built from the float
 * bits of both and a static Euclidean distance helper.
 */
package barcode.reader;

/**
 * 结果点坐标
 */
public class ResultPoint {

    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ResultPoint) {
            ResultPoint point = (ResultPoint) other;
            return x == point.x && y == point.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public final String toString() {
        return new StringBuilder("(").append(x).append(',').append(y).append(')').toString();
    }

    public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
        float x1 = pattern1.x, y1 = pattern1.y, x2 = pattern2.x, y2 = pattern2.y;
        float xDiff = x1 - x2, yDiff = y1 - y2;
        // Example: from (0,0) to (3,4) the differences are 3 and 4, so the result is sqrt(9 + 16)
        // = 5.
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }
}
