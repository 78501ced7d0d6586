/*
 * Moves audio from a decoder through an AudioSpeedProcessor and into an encoder. drainOutput
 * copies each decoded buffer's samples into the processor and, once the decoder has no buffer
 * left, pads and flushes the processor. fillSamples takes processed frames out of the processor,
 * and queueInput feeds them to the encoder with presentation times. Before drainOutput,
 * outputFormat must be set; before draining or filling, resampler must be assigned, since the
 * constructor leaves it null.
 */
package app.elrelio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public final class AudioPipeline extends CodecPipeline {
	public AudioSpeedProcessor resampler;
	public float speed;
	public boolean keepPitch;
	public boolean drained;
	public int sampleBatchSize = 2048;
	public long samplesWritten = 0;
	public int lastBufferIndex = -1;
	public boolean firstBuffer = true;

	public AudioPipeline(MediaCodec decoder, MediaCodec encoder, MediaFormat outputFormat, float speed, boolean keepPitch) {
		super(decoder, encoder, outputFormat);
		this.drained = false;
		this.resampler = null;
		this.keepPitch = keepPitch;
		this.speed = speed;
	}

	public final void drainOutput(int index) {
		if (outputFormat == null) {
			throw new RuntimeException("Buffer received before format!");
		}

		ByteBuffer outputBuffer = null;
		if (index != -1) {
			outputBuffer = outputCodec.getOutputBuffer(index);
		}
		if (outputBuffer == null) {
			// End of input: pad with silence and flush what is left in the processor
			AudioSpeedProcessor resampler = this.resampler;
			// Expected output length: frames already output plus the pending input scaled by speed
			// and rate, rounded. With outputSampleCount 100, inputSampleCount 300, speed 1.5,
			// pendingSamples 0 and rate 1, this gives 100 + (int)(200 + 0.5) = 300.
			int startAt = resampler.inputSampleCount;
			float rate = resampler.speed / 1f;
			float inputRate = resampler.rate * 1f;
			int numOutputSamples = resampler.outputSampleCount + (int) ((startAt / rate + resampler.pendingSamples) / inputRate + 0.5f);

			// Appending 2 * maxRequired frames of silence lets the processor finish the last real
			// samples. The output is then cut back to the expected count, so the padding adds no
			// length.
			resampler.ensureInputCapacity(resampler.maxRequired * 2 + startAt);
			for (int i = 0; i < resampler.maxRequired * 2 * resampler.channelCount; i++)
				resampler.inputBuffer[startAt * resampler.channelCount + i] = 0;
			resampler.inputSampleCount += resampler.maxRequired * 2;
			resampler.writeSamples(null, 0);
			if (resampler.outputSampleCount > numOutputSamples) {
				resampler.outputSampleCount = numOutputSamples;
			}
			resampler.inputSampleCount = 0;
			resampler.remainingToCopy = 0;
			resampler.pendingSamples = 0;

			drained = true;
		} else {
			ShortBuffer inputBuffer = outputBuffer.asShortBuffer();
			// The samples are copied out before the buffer is released, because the decoder may
			// reuse the buffer after releaseOutputBuffer.
			short[] inSamples = new short[inputBuffer.capacity()];
			inputBuffer.get(inSamples);
			((Buffer) inputBuffer).rewind();

			this.resampler.writeSamples(inSamples, inSamples.length / channelCount);
			this.lastBufferIndex = index;
			drained = false;
			outputCodec.releaseOutputBuffer(index, false);
		}
	}

	public final void queueInput(short[] data, int index) {
		ShortBuffer inputBuffer = inputCodec.getInputBuffer(index).asShortBuffer();
		((Buffer) inputBuffer).clear();
		if (data != null) {
			inputBuffer.put(data);
			samplesWritten += data.length;
			// Time is taken at the end of the samples written so far. At 44100 Hz stereo, 88200
			// shorts give 88200 * 1e6 / 88200 = 1,000,000 µs. The byte size is data.length * 2,
			// since each short is two bytes.
			long presentationTimeUs = (long) (samplesWritten * 1f * 1E06F / (sampleRate * 1f * channelCount));
			inputCodec.queueInputBuffer(index, 0, data.length * 2, presentationTimeUs, 0);
		} else {
			// A null array queues an empty buffer flagged end-of-stream, which ends the encoder's
			// input.
			inputCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		}
	}

	public final void fillSamples(int count, int index) {
		short[] data = new short[count];
		short[] temp;
		AudioSpeedProcessor resampler = this.resampler;
		// The counts passed to copySamples are frames, taken from count / channelCount. With count
		// 4096 stereo (2048 frames) and 3000 frames ready, 2048 are copied out, the last 952 are
		// shifted to the front and outputSampleCount becomes 952. When fewer frames are ready, or
		// none, the rest of data stays zero and the full buffer is still queued.
		int samplesTotal = count / channelCount;
		int samplesUnswapped = resampler.outputSampleCount;
		if (samplesUnswapped != 0) {

			int samplesSwapped = 0;
			int samplesNotSwapped = samplesUnswapped;

			if (samplesUnswapped > samplesTotal) {
				samplesNotSwapped = samplesTotal;
				samplesSwapped = samplesUnswapped - samplesTotal;
			}
			resampler.copySamples(data, 0, resampler.outputBuffer, 0, samplesNotSwapped);
			temp = resampler.outputBuffer;
			resampler.copySamples(temp, 0, temp, samplesNotSwapped, samplesSwapped);
			resampler.outputSampleCount = samplesSwapped;
		}
		queueInput(data, index);
	}
}
