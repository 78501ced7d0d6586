/* Stand-in for anet.channel.bytes.ByteArray (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.bytes;

public class ByteArray {
    public byte[] buffer;
    public int bufferLength;
    public Object dataLength;
    public void recycle() { }
}
