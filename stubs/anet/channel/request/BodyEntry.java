/* Stand-in for anet.channel.request.BodyEntry (Alibaba network SDK, not served to this build): only what this tree calls. */
package anet.channel.request;
import java.io.OutputStream;

public class BodyEntry {
    public boolean writeTo(OutputStream a0) { return false; }
}
