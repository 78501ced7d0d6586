/*
 * Holds one scanned row for barcode detection: its index, its bar-width counters and the two end
 * points of its span, with identity set by the row index alone.
 */
package app.barcode;

import com.google.zxing.ResultPoint;

/**
 * a candidate row
 */
public final class CandidateRow {
    public final int rowIndex;
    public final int[] counters;
    public final ResultPoint[] p;// containing two points which are the start and end positions of the row

    public CandidateRow(int rowIndex, int[] counters, int startCol, int endCol, int y) {
        this.rowIndex = rowIndex;
        this.counters = counters;
        // Both points share the row's y, so p[0] to p[1] is a horizontal segment from startCol to
        // endCol.
        this.p = new ResultPoint[]{new ResultPoint(startCol, (float) y), new ResultPoint(endCol, (float) y)};
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CandidateRow)) {
            return false;
        } else {
            CandidateRow other = (CandidateRow) obj;
            // Only rowIndex is compared, so rows with different counters or spans are still equal;
            // hashCode returns rowIndex to match.
            return rowIndex == other.rowIndex;
        }
    }

    @Override
    public final int hashCode() {
        return rowIndex;
    }
}
