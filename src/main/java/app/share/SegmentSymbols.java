package app.share;

/**
 * Marker values of the segment list helpers in app.check.CommonUtils.
 */
public final class SegmentSymbols {
    /** Stands where a closed list has no segment. */
    public static final Object CLOSED = new Object();

    private SegmentSymbols() {
    }
}
