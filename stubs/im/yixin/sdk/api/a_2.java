// Stand-in for Yixin SDK's base request (shrunk name a_2): a request that Yixin sends to the app.
package im.yixin.sdk.api;

public abstract class a_2 {
    public String transaction;
}
