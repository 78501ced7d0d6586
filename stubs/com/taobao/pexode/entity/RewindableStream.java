/* Stand-in for com.taobao.pexode.entity.RewindableStream (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode.entity;
import java.io.FileDescriptor;

public class RewindableStream {
    public boolean getInputType() { return false; }
    public Object getBuffer() { return null; }
    public Object getBufferOffset() { return null; }
    public Object getBufferLength() { return null; }
    public FileDescriptor getFD() { return null; }
    public void rewind() { }
}
