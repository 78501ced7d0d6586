/* Stand-in for modules.dynamic.engine.router.TemplateRouter (the maker's dynamic-template download and render engine, not in the tree and not rebuilt): nothing is cached, a prefetch downloads nothing and so notifies no listener, and views are neither created nor rendered. */
package modules.dynamic.engine.router;

import android.content.Context;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import java.util.List;
import modules.dynamic.engine.router.model.template.PlaybillTemplate;
import modules.dynamic.engine.router.notify.TemplateNotifier;

public class TemplateRouter {
    private final RouterConfig config;
    private final TemplateNotifier notifier = new TemplateNotifier();

    public TemplateRouter(RouterConfig config) { this.config = config; }

    public TemplateNotifier getNotifier() { return notifier; }

    /** No template engine: no template is ever cached. */
    public PlaybillTemplate findCached(PlaybillTemplate template) { return null; }

    /** No template engine: nothing is downloaded, so no listener hears of a finished download. */
    public void prefetch(List<PlaybillTemplate> templates) { }

    /** No renderer: the result carries no view. */
    public Result<DXRootView> createView(Context context, PlaybillTemplate template) {
        return new Result<>(null, false);
    }

    /** No renderer: rendering fails. */
    public Result<DXRootView> renderTemplate(DXRootView rootView, JSONObject data) {
        return new Result<>(rootView, false);
    }

    public static class Result<T> {
        private final T data;
        private final boolean success;

        public Result(T data, boolean success) {
            this.data = data;
            this.success = success;
        }

        public T getData() { return data; }

        public boolean isSuccess() { return success; }
    }
}
