package plugin;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

/**
 * A JS-bridge plugin of the web container: PluginFactory makes one per page and name, hands it the
 * page (initialize), passes it the page's calls (execute) and the page's lifecycle.
 */
public abstract class DetectorConfig {
    protected Context context;
    protected IWVWebView webView;
    protected Object paramObj;
    protected String name;

    public void initialize(Context context, IWVWebView webView, Object paramObj, String name) {
        this.context = context;
        this.webView = webView;
        this.paramObj = paramObj;
        this.name = name;
    }

    /** Runs one call of the page; false when this plugin has no such method. */
    public abstract boolean execute(String method, String params, PluginCallback callback);

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
