/* Stand-in for com.taobao.weex.ui.component.WXComponent (Weex SDK, not served to this build): base of the app's native components; with no renderer the host view is made on first request and events have no JS side to reach. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.util.Log;
import android.view.View;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the real class, no render pass runs: getHostView builds the host on its first call, and
 * the layout and lifecycle hooks do nothing.
 */
public class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData data;
    private final Set<String> events = new HashSet<>();
    private T host;
    private boolean destroyed;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.instance = instance;
        this.parent = parent;
        this.data = data;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) { this(instance, parent, data); }

    /** The type is how the component is laid out by the renderer, which is not here. */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData data) { this(instance, parent, data); }

    protected T initComponentHostView(Context context) { return null; }

    public T getHostView() {
        if (host == null && !destroyed && getContext() != null) {
            host = initComponentHostView(getContext());
            if (host != null) onHostViewInitialized(host);
        }
        return host;
    }

    protected void onHostViewInitialized(T host) { }

    public WXSDKInstance getInstance() { return instance; }

    public Context getContext() { return instance == null ? null : instance.getContext(); }

    public WXVContainer getParent() { return parent; }

    public String getInstanceId() { return instance == null ? null : instance.getInstanceId(); }

    public String getRef() { return data == null ? null : data.mRef; }

    public Set<String> getEvents() { return events; }

    public void addEvent(String type) { events.add(type); }

    /**
     * Returns false for every key; the real component applies common style and attribute keys
     * here.
     */
    protected boolean setProperty(String key, Object param) { return false; }

    public float getLayoutHeight() { View v = host; return v == null ? 0 : v.getHeight(); }

    public float getLayoutWidth() { View v = host; return v == null ? 0 : v.getWidth(); }

    public void applyLayoutAndEvent(WXComponent component) { }

    public void bindData(WXComponent component) { }

    public void onFinishLayout() { }

    public void notifyAppearStateChange(String wxEventType, String direction) { }

    public void onActivityPause() { }

    public void fireEvent(String type) { fireEvent(type, null, null); }

    public void fireEvent(String type, Map<String, Object> params) { fireEvent(type, params, null); }

    /**
     * Only logs; the real component sends the event to the JS instance.
     */
    public void fireEvent(String type, Map<String, Object> params, Map<String, Object> domChanges) {
        Log.d("WXComponent", "event " + type + " of " + getRef() + ": no JS engine");
    }

    public boolean isDestoryed() { return destroyed; }

    public void destroy() {
        destroyed = true;
        host = null;
    }
}
