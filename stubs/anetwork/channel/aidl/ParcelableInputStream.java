/* Stand-in for anetwork.channel.aidl.ParcelableInputStream (Alibaba network SDK, not served to this build): only what this tree calls. */
package anetwork.channel.aidl;

public class ParcelableInputStream {
    public int read(byte[] a0) { return 0; }
    public void close() { }
}
