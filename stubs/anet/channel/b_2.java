/* Stand-in for anet.channel.b_2 (Alibaba network SDK, not served to this build; machine-renamed): the session pool. The SDK's own
 * connections are not made here: asking it for a session to a URL (a) gives none, and the app's okhttp layer does the requests. */
package anet.channel;

public class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 c() { return instance; }

    public Session a(Object url, int type, long timeoutMillis) { return null; }
}
