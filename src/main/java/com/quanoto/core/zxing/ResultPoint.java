/*
 * Immutable image point whose equality and hash use the exact float coordinates, with a helper for
 * the Euclidean distance between two points.
 */
package com.quanoto.core.zxing;

/**
 * 就是用来标志条形码在图像中的位置.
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
            ResultPoint otherPoint = (ResultPoint) other;
            // Exact float comparison, so points that differ only by rounding are unequal.
            return x == otherPoint.x && y == otherPoint.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the raw bit patterns of both coordinates, for example (0.0,0.0) hashes to 0.
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(25);
        // Produces text such as "(1.0,2.0)"; the capacity of 25 only sizes the buffer ahead of
        // time.
        result.append('(').append(x).append(',').append(y).append(')');
        return result.toString();
    }

    /**
     * 返回两个result point之间的距离.
     *
     * @param pattern1 first pattern
     * @param pattern2 second pattern
     * @return distance between two points
     */
    public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
        // For (0,0) and (3,4), the differences are -3 and -4 and the result is sqrt(9 + 16) = 5.
        float xDiff = pattern1.x - pattern2.x;
        float yDiff = pattern1.y - pattern2.y;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);

    }
}
