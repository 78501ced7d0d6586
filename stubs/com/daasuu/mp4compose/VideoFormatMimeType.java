// Stand-in for mp4compose's VideoFormatMimeType (not on Maven Central): the output video codec.
package com.daasuu.mp4compose;

public enum VideoFormatMimeType {
    HEVC("video/hevc"), AVC("video/avc"), MPEG4("video/mp4v-es"), H263("video/3gpp"), AUTO("");

    private final String format;

    VideoFormatMimeType(String format) { this.format = format; }

    public String getFormat() { return format; }
}
