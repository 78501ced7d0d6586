/*
 * Base for copying or transcoding one source media track into one target track. The constructor
 * records the tracks, optional codecs and listener, reads the duration from the source track
 * format, copies it into the target format and clamps it to the source selection range. Subclasses
 * implement setUp, then repeated transcodeStep calls, then release; drainSourceTrack skips the
 * rest of the source track, and the name getters read codec names.
 */
package transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import codec.Decoder;
import codec.Encoder;
import codec.MediaDecoder;
import codec.MediaEncoder;

import com.linkedin.android.litr.exception.TrackTranscoderException;

import media.MediaSource;
import media.MediaTarget;

import events.EventsListener;

import kotlinx.coroutines.f0_2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BaseTrackTranscoder {

    /**
     * Progress runs from 0 to this value; subclasses set it when the track ends.
     */
    protected static final float PROGRESS_COMPLETE = 1f;

    @NonNull
    public final MediaSource source;
    @NonNull
    public final MediaTarget target;
    @NonNull
    public final f0_2 scope;
    @Nullable
    public MediaFormat outputFormat;
    @Nullable
    public final EventsListener eventsListener;
    @Nullable
    public final Decoder decoder;
    @Nullable
    public final Encoder encoder;
    public float progress;

    public int sourceTrack;
    public int targetTrack;
    /**
     * -1 means unknown and stays so unless the source format has durationUs.
     */
    public long durationUs = -1;
    public boolean inputDone;

    public BaseTrackTranscoder(@NonNull MediaSource source, int track, @NonNull MediaTarget target,
                        int targetTrack, @Nullable MediaFormat targetTrackFormat,
                        @Nullable EventsListener eventsListener, @Nullable Decoder decoder, @Nullable Encoder encoder) {
        this.source = source;
        this.sourceTrack = track;
        this.targetTrack = targetTrack;
        this.target = target;
        this.outputFormat = targetTrackFormat;
        this.eventsListener = eventsListener;
        this.decoder = decoder;
        this.encoder = encoder;

        scope = source.getSelection();
        MediaFormat sourceMediaFormat = source.getTrackFormat(track);
        if (sourceMediaFormat.containsKey("durationUs")) {
            durationUs = sourceMediaFormat.getLong("durationUs");
            // The target format, when given, gets the same duration so both formats agree.
            if (targetTrackFormat != null) {
                targetTrackFormat.setLong("durationUs", durationUs);
            }
        }

        // the source selection starts at 0 and ends at Long.MAX_VALUE
        long sliceStartUs = 0L;
        long sliceEndUs = Long.MAX_VALUE;
        // With start 0 and end Long.MAX_VALUE this leaves the duration unchanged, e.g. 5000000
        // stays 5000000 and -1 stays -1.
        durationUs = ((Math.min(sliceEndUs, durationUs) - sliceStartUs));
    }

    public final void drainSourceTrack() {
        // Advances while samples still belong to this track, stopping when another track's sample
        // comes next or the new sample carries the end-of-stream flag.
        while (source.getSampleTrackIndex() == sourceTrack) {
            source.advance();
            int flags = source.getSampleFlags();
            if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }
    }

    public abstract void setUp() throws TrackTranscoderException;

    /**
     * Returns a state code for the step; callers repeat it until the subclass reports done.
     */
    public abstract int transcodeStep() throws TrackTranscoderException;

    public abstract void release();

    @NonNull
    public String getDecoderName() throws TrackTranscoderException {
        // Expects a MediaDecoder; getName throwing IllegalStateException is reported as the codec
        // being in the released state.
        MediaDecoder mediaDecoder = (MediaDecoder) decoder;
        try {
            return mediaDecoder.mediaCodec.getName();
        } catch (IllegalStateException e) {
            throw new TrackTranscoderException(TrackTranscoderException.Error.CODEC_IN_RELEASED_STATE, e);
        }
    }

    @NonNull
    public String getEncoderName() throws TrackTranscoderException {
        MediaEncoder mediaEncoder = (MediaEncoder) encoder;
        try {
            return mediaEncoder.mediaCodec.getName();
        } catch (IllegalStateException e) {
            throw new TrackTranscoderException(TrackTranscoderException.Error.CODEC_IN_RELEASED_STATE, e);
        }
    }
}
