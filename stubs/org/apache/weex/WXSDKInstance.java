/* Stand-in for org.apache.weex.WXSDKInstance (Apache Weex SDK, not served to this build): one page instance. No JS engine runs here, so
   render() reports an instance-create failure to the render listener and the app takes its own error path. */
package org.apache.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import org.apache.weex.common.WXRenderStrategy;

public class WXSDKInstance {
    private final Context context;
    private IWXRenderListener renderListener;
    private boolean destroyed;

    public WXSDKInstance(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public void registerRenderListener(IWXRenderListener listener) { renderListener = listener; }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        final IWXRenderListener listener = renderListener;
        if (listener == null || destroyed) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onException(WXSDKInstance.this, "-1001", "instance create failed: no Weex engine in this build");
        });
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
    }
}
