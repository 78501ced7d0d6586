/* Stand-in for android.taobao.windvane.webview.IWVWebView (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.webview;

public interface IWVWebView {
    default boolean canUseGlobalUrlConfig() { return false; }
    default boolean canUseUrlConfig() { return false; }
    default void setAllowAllOpen(boolean a0) { }
    default boolean allowAllOpen() { return false; }
    void fireEvent(String event, String data);
}
