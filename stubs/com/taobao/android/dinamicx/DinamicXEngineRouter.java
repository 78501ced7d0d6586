/* Stand-in for com.taobao.android.dinamicx.DinamicXEngineRouter (DinamicX SDK, not served to this build): the app's entry to one engine. No template is downloaded or rendered in this build: downloads end as failed, fetchTemplate finds nothing, and views stay empty. */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.notification.DXNotificationResult;
import com.taobao.android.dinamicx.notification.IDXNotificationListener;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import java.util.List;

public class DinamicXEngineRouter {
    public final DinamicXEngine engine;

    public DinamicXEngineRouter(DXEngineConfig config) { engine = new DinamicXEngine(config); }

    public DinamicXEngine getEngine() { return engine; }

    public void registerNotificationListener(IDXNotificationListener listener) { engine.dxNotificationCenter.listener = listener; }

    public void registerEventHandler(long eventId, IDXEventHandler handler) { engine.eventHandlerMap.put(eventId, handler); }

    public void downLoadTemplates(List<DXTemplateItem> items) {
        final IDXNotificationListener listener = engine.dxNotificationCenter.listener;
        if (listener == null || items == null || items.isEmpty()) return;
        final DXNotificationResult result = new DXNotificationResult();
        result.failedTemplateItems.addAll(items);
        new Handler(Looper.getMainLooper()).post(() -> listener.onNotificationListener(result));
    }

    public DXTemplateItem fetchTemplate(DXTemplateItem item) { return null; }

    public DXResult<DXRootView> createView(Context context, DXTemplateItem item) {
        DXRootView view = new DXRootView(context);
        view.dxTemplateItem = item;
        return new DXResult<>(view);
    }

    /**
     * This stub ignores context, widthSpec, heightSpec and renderOptions and only stores the data
     * on the view, whereas DinamicX renders the template into the view measured with the given
     * width and height specs.
     */
    public DXResult<DXRootView> renderTemplate(Context context, JSONObject data, DXRootView view, int widthSpec, int heightSpec, Object renderOptions) {
        return renderTemplate(view, data);
    }

    public DXResult<DXRootView> renderTemplate(DXRootView view, JSONObject data) {
        DXResult<DXRootView> r = new DXResult<>(view);
        if (view != null) view.data = data;
        DXError e = new DXError(engine.config.bizType);
        e.dxErrorInfoList.add(new DXError.DXErrorInfo("Render", "Render_Template", 0, "no DinamicX renderer in this build"));
        r.setDxError(e);
        return r;
    }
}
