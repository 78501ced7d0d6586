/*
 * Base for a pipeline that reads buffers from a decoder and writes to an encoder. It also holds
 * the target format and audio parameters that subclasses use.
 */
package app.elrelio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.util.ArrayDeque;

public abstract class CodecPipeline {
	public final MediaCodec inputCodec;
	public final MediaCodec outputCodec;
	public final MediaFormat format;

	public final StateHolder state;

	public int channelCount;
	public int sampleRate;
	public int bitRate;

	public MediaFormat outputFormat;

	public CodecPipeline(MediaCodec decoder, MediaCodec encoder, MediaFormat outputFormat) {
		new ArrayDeque<>();
		new ArrayDeque<>();
		this.state = new StateHolder();

		// Fields are named for the pipeline's view: buffers come out of the decoder and go into
		// the encoder.
		this.outputCodec = decoder;
		this.inputCodec = encoder;
		this.format = outputFormat;
	}

	public static final class StateHolder {
	}
}
