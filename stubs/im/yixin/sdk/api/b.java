// Stand-in for Yixin SDK's base response (shrunk name b): Yixin's answer to the app's request, with its type.
package im.yixin.sdk.api;

public abstract class b {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
