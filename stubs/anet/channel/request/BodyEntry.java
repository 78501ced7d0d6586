/* Stand-in for anet.channel.request.BodyEntry (Alibaba network SDK, not served to this build): a request body that writes
 * itself to the connection and answers how many bytes it wrote. */
package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

public abstract class BodyEntry {
    public abstract int writeTo(OutputStream out) throws IOException;
}
