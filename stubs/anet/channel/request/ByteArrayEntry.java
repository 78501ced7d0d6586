/* Stand-in for anet.channel.request.ByteArrayEntry (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.request;

public class ByteArrayEntry {
    public ByteArrayEntry(byte[] a0) { }
}
