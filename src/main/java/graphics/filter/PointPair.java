/*
 * Holds two non-null points in final fields, with start kept as first and end as second.
 */
package graphics.filter;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public final class PointPair {
    public PointPair(@NonNull PointF start, @NonNull PointF end) {
        first = start;
        second = end;
    }

    @NonNull
    public final PointF first;

    @NonNull
    public final PointF second;
}
