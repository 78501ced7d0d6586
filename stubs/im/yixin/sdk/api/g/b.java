// Stand-in for Yixin SDK's send-message response (shrunk name g.b): the result of a share, type 1.
package im.yixin.sdk.api.g;

public class b extends im.yixin.sdk.api.b {
    @Override
    public int getType() {
        return 1;
    }
}
