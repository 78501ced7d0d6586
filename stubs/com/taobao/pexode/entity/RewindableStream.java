/* Stand-in for com.taobao.pexode.entity.RewindableStream (pexode image decoder (Alibaba-family SDK, not served to this build)): the input of a decoding: bytes in a buffer (input type 1), a file
 * (type 2) or a plain stream (type 3), which can be read again from its start. */
package com.taobao.pexode.entity;
import java.io.FileDescriptor;

public class RewindableStream {
    public static final int INPUT_BYTES = 1;
    public static final int INPUT_FD = 2;
    public static final int INPUT_STREAM = 3;

    private final int inputType;
    private final byte[] buffer;
    private final int offset;
    private final int length;
    private final FileDescriptor fd;

    public RewindableStream(byte[] buffer, int offset, int length) {
        this.inputType = INPUT_BYTES;
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
        this.fd = null;
    }

    public RewindableStream(FileDescriptor fd) {
        this.inputType = INPUT_FD;
        this.buffer = null;
        this.offset = 0;
        this.length = 0;
        this.fd = fd;
    }

    public int getInputType() { return inputType; }
    public byte[] getBuffer() { return buffer; }
    public int getBufferOffset() { return offset; }
    public int getBufferLength() { return length; }
    public FileDescriptor getFD() { return fd; }
    /** Reads again from the start; a buffer or file is read by position, so there is nothing to move. */
    public void rewind() { }
}
