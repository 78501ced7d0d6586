/* Stand-in for anet.channel.bytes.ByteArrayPool (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.bytes;

public class ByteArrayPool {
    public static class SingleInstance {
        public static final ByteArrayPool instance = new ByteArrayPool();
    }
    public ByteArray retrieve(int a0) { return null; }
}
