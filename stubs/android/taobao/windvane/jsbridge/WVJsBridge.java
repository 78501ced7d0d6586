/* Stand-in for android.taobao.windvane.jsbridge.WVJsBridge (WindVane web container, not served to this build): the bridge singleton; there is no page JS to inject. */
package android.taobao.windvane.jsbridge;

public class WVJsBridge {
    private static final WVJsBridge INSTANCE = new WVJsBridge();
    public boolean inited;

    public static WVJsBridge getInstance() { return INSTANCE; }

    public void init() { inited = true; }
}
