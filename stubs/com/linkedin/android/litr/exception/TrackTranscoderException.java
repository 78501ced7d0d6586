// Stand-in for LiTr's TrackTranscoderException (not served on Maven Central): why transcoding a track failed.
package com.linkedin.android.litr.exception;

public class TrackTranscoderException extends Exception {
    public enum Error { CODEC_IN_RELEASED_STATE, DECODER_NOT_FOUND, ENCODER_NOT_FOUND, INTERNAL_CODEC_ERROR, NO_TRACKS_FOUND }

    private final Error error;

    public TrackTranscoderException(Error error, Throwable cause) {
        super(error.name(), cause);
        this.error = error;
    }

    public TrackTranscoderException(Error error) {
        this(error, null);
    }

    public Error getError() { return error; }
}
