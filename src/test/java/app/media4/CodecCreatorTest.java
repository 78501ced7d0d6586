/*
 * Builds an AAC decoder's MediaCodecInfo with Robolectric's builder, has CodecCreator make a codec
 * from it, and checks that the codec carries the name given in the info.
 */
package app.media4;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;

/** Transcoding makes its codec from the chosen codec info. */
@RunWith(RobolectricTestRunner.class)
public class CodecCreatorTest {
    @Test
    public void createsCodecNamedByInfo() throws Exception {
        MediaCodecInfo info = MediaCodecInfoBuilder.newBuilder()
                .setName("test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2))
                        .build())
                .build();

        // The result of call() is cast to MediaCodec, and the name check below shows that the
        // codec was made from the info's name.
        MediaCodec codec = (MediaCodec) new CodecCreator(info).call();
        try {
            assertEquals("test.aac.decoder", codec.getName());
        } finally {
            // The release sits in finally, so the codec is freed even when the name assertion
            // fails.
            codec.release();
        }
    }
}
