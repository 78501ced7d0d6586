/*
 * Reads the duration of one track from its MediaFormat, using codecConfig.width as the track
 * index, and returns -1 when the format has no durationUs key.
 */
package app.media4;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

import java.util.Objects;

import app.media.CodecConfig;

public final class MediaDurations {

    private static final long zeroOffset = 0L;

    public static long getDuration(@NonNull CodecConfig codecConfig) {
        long result = -1L;
        MediaFormat format = codecConfig.source.getTrackFormat(codecConfig.width);
        if (format.containsKey("durationUs")) {

            long endValue = format.getLong("durationUs");
            Objects.requireNonNull(codecConfig.source.getExtractor());
            // zeroOffset is 0, so the min and max leave the value as is: 5,000,000 µs stays
            // 5,000,000. A null extractor throws just before this.
            long clipEnd = Math.min(endValue, Long.MAX_VALUE) - Math.max(zeroOffset, 0L);
            result = clipEnd;
        }
        return result;
    }
}
