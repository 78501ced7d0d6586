/*
 * Puts the creation of a MediaCodec for one codec description behind Callable so an executor can
 * run it; call builds the codec by its name and lets IOException through.
 */
package app.media4;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CodecCreator implements Callable {

    public final MediaCodecInfo codecInfo;

    public CodecCreator(MediaCodecInfo codecInfo) {
        this.codecInfo = codecInfo;
    }

    @Override
    public final Object call() throws IOException {
        return MediaCodec.createByCodecName(this.codecInfo.getName());
    }
}
