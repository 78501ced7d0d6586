/* Stand-in for com.taobao.weex.WXSDKInstance (Weex SDK, not served to this build): one page instance. No JS engine runs here, so render()
   reports WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED to the render listener and the app takes its own degrade path. */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";
    public static final String ACTION_INSTANCE_RELOAD = "INSTANCE_RELOAD";
    private static final AtomicInteger IDS = new AtomicInteger();
    private final String instanceId = String.valueOf(IDS.incrementAndGet());
    private Context context;
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private boolean trackComponent;
    private boolean destroyed;

    public WXSDKInstance(Context context) { this.context = context; }

    public Context getContext() { return context; }

    /** The context of the page's views (the instance's context). */
    public Context getUIContext() { return context; }

    public String getInstanceId() { return instanceId; }

    public String getBundleUrl() { return bundleUrl; }

    public boolean isTrackComponent() { return trackComponent; }

    public void setTrackComponent(boolean track) { trackComponent = track; }

    public void registerRenderListener(IWXRenderListener listener) { renderListener = listener; }

    /** Set only after a render succeeds, which needs the JS engine this build does not have. */
    public WXComponent getRootComponent() { return null; }

    public View getContainerView() { return null; }

    /** No URI adapter is installed, so URIs pass unchanged. */
    public android.net.Uri rewriteUri(android.net.Uri uri, String type) { return uri; }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        bundleUrl = pageName;
        final IWXRenderListener listener = renderListener;
        if (listener == null || destroyed) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                WXErrorCode code = WXErrorCode.WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED;
                listener.onException(WXSDKInstance.this, code.getErrorCode(), code.getErrorMsg());
            }
        });
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Log.d("WXSDKInstance", "global event " + eventName + ": no JS engine");
    }

    public void fireEvent(String ref, String type) { Log.d("WXSDKInstance", "event " + type + " on " + ref + ": no JS engine"); }

    public void onActivityCreate() { }

    public void onActivityResume() { }

    public void onActivityPause() { }

    public void onActivityDestroy() { destroy(); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    public boolean onBackPressed() { return false; }

    public void destroy() {
        destroyed = true;
        renderListener = null;
    }
}
