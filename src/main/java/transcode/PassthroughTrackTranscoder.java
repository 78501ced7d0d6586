/*
 * Copies one source track's samples straight into the target without decoding or encoding. setUp
 * selects the source track; the first transcodeStep adds the target track and allocates a reusable
 * buffer, and each later step reads one sample and writes it with its timestamp and key-frame
 * flag, updating progress from the timestamp. End of stream sets progress to 1 and the done state,
 * after which steps return at once; release drops the buffer.
 */
package transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.linkedin.android.litr.exception.TrackTranscoderException;

import media.MediaSource;
import media.MediaTarget;

import java.nio.ByteBuffer;

/**
 * Passes a {@link MediaSource} track through to the target without decoding or encoding it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PassthroughTrackTranscoder extends BaseTrackTranscoder {

    /**
     * Values returned from transcodeStep, telling the caller what the step did.
     */
    private static final int STATE_SETTING_SOURCE = 1;
    private static final int STATE_TRANSCODING = 2;
    private static final int STATE_NOT_STARTED = 0;
    private static final int STATE_DONE = 4;
    @VisibleForTesting
    public ByteBuffer inputBuffer;
    @VisibleForTesting
    public MediaCodec.BufferInfo bufferInfo;
    @VisibleForTesting
    public int state = STATE_NOT_STARTED;

    public PassthroughTrackTranscoder(@NonNull MediaSource source, int sourceTrack, @NonNull MediaTarget target,
                               int targetTrack) {
        super(source, sourceTrack, target, targetTrack, null, null, null, null);
    }

    @Override
    public void setUp() throws TrackTranscoderException {
        source.selectTrack(sourceTrack);
        bufferInfo = new MediaCodec.BufferInfo();
    }

    @Override
    @NonNull
    public String getDecoderName() {
        return "passthrough";
    }

    @Override
    @NonNull
    public String getEncoderName() {
        return "passthrough";
    }

    @Override
    public int transcodeStep() throws TrackTranscoderException {
        // Once done, further calls do no work and keep returning the done state.
        if (state == STATE_DONE) {
            return state;
        }

        // First step only: inputDone here means the target track has been added, not that input
        // has ended.
        if (!inputDone) {
            MediaSource source = this.source;
            int track = sourceTrack;
            MediaFormat format = source.getTrackFormat(track);
            outputFormat = format;
            // The source format is reused as the output format, with the duration overridden only
            // when it is known and positive.
            if (durationUs > 0) {
                format.setLong("durationUs", durationUs);
            }

            MediaTarget target = this.target;
            // The target may assign a different index, which replaces targetTrack for all later
            // writes.
            int outputTrack = target.addTrack(outputFormat, targetTrack);
            targetTrack = outputTrack;

            inputDone = true;

            // Sized by the format's maximum input size when present, else 1048576 bytes (1 MiB).
            inputBuffer = ByteBuffer.allocate(outputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? outputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                    : 1048576);

            state = STATE_SETTING_SOURCE;
            return state;
        }

        int sampleTrack = source.getSampleTrackIndex();
        state = STATE_TRANSCODING;
        // An index of -1 is also read, so an exhausted source reaches the end-of-stream branch;
        // samples of other tracks are left untouched and the step returns the transcoding state.
        if (sampleTrack == -1 || sampleTrack == sourceTrack) {
            int bytesRead = source.readSampleData(inputBuffer);
            long sampleTime = source.getSampleTime();
            int sampleFlags = source.getSampleFlags();

            // A negative read size or an end-of-stream flag ends the track without writing
            // anything further.
            if ((bytesRead < 0) || (sampleFlags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                inputBuffer.clear();
                progress = PROGRESS_COMPLETE;
                state = STATE_DONE;
            } else {
                // the source selection starts at 0 and ends at Long.MAX_VALUE
                if (sampleTime >= Long.MAX_VALUE) {
                    inputBuffer.clear();
                    progress = PROGRESS_COMPLETE;
                    bufferInfo.set(0, 0, sampleTime, bufferInfo.flags | MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    target.writeSampleData(targetTrack, inputBuffer, bufferInfo);
                    drainSourceTrack();
                    state = STATE_DONE;
                } else {
                    // Samples with a negative timestamp are not written, but the source still
                    // advances past them.
                    if (sampleTime >= 0L) {
                        // Only the key-frame bit is carried over; all other source flags are
                        // dropped.
                        int sampleFlag = (sampleFlags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 1 : 0;
                        long ptsUs = sampleTime;

                        // It may be possible for the source not to update this field, in which case
                        // track duration may be 0, in which case avoid DBZ and just keep the progress 0.
                        // No progress update may lead to unclear UI experience, but better than crash.
                        if (durationUs > 0) {
                            // e.g. a timestamp of 2500000 over durationUs 10000000 gives progress
                            // 0.25.
                            progress = ptsUs / (float) durationUs;
                        }
                        bufferInfo.set(0, bytesRead, ptsUs, sampleFlag);
                        target.writeSampleData(targetTrack, inputBuffer, bufferInfo);
                    }

                    source.advance();
                }
            }
        }
        return state;
    }

    @Override
    public void release() {
        // The null check lets release run before the first step or a second time.
        if (inputBuffer != null) {
            inputBuffer.clear();
            inputBuffer = null;
        }
    }
}
