/*
 * Holds the stages of one media pipeline in final fields: source, decoder, filter, encoder and
 * sink, with the MediaFormat and the frame width and height.
 */
package app.media;

import android.media.MediaFormat;

import codec.Decoder;
import codec.Encoder;
import filter.FrameFilter;
import stream.MediaSink;
import stream.MediaSource;

public final class CodecConfig {
    public final Decoder decoder;
    public final MediaSource source;
    public final Encoder encoder;

    public final MediaSink sink;

    /**
     * 音频、视频格式化数据
     */
    public final MediaFormat format;

    /**
     * 宽
     */
    public final int width;

    /**
     * 高
     */
    public final int height;

    /**
     * 滤镜
     */
    public final FrameFilter filter;

    /**
     * Arguments run in pipeline order, source to decoder to filter to encoder to sink. Nothing is
     * checked, so null stages are stored as given.
     */
    public CodecConfig(MediaSource source, Decoder decoder, FrameFilter filter, Encoder encoder, MediaSink sink, MediaFormat format, int width, int height) {
        this.source = source;
        this.decoder = decoder;
        this.filter = filter;
        this.encoder = encoder;
        this.sink = sink;
        this.format = format;
        this.width = width;
        this.height = height;
    }
}
