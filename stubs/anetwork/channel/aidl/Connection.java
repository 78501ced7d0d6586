/* Stand-in for anetwork.channel.aidl.Connection (Alibaba network SDK, not served to this build): only what this tree calls. */
package anetwork.channel.aidl;
import java.util.Map;
import java.util.List;

public class Connection {
    public Map<String, List<String>> i0() { return null; }
    public void cancel() { }
    public int getStatusCode() { return 0; }
    public ParcelableInputStream s0() { return null; }
}
