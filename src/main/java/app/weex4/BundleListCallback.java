/*
 * Passes a bundle-list response to WeexBundleLoader. A non-empty server list goes to
 * checkBundleUpdates with the stored LoadCallback, and a failed request becomes
 * LoadCallback.onFailure when a callback is set. An empty list reaches neither callback method.
 */
package app.weex4;

import com.quanoto.modules.net.QuanotoRequestEngine;

import app.collection.CollectionUtils;

import java.util.List;

public final class BundleListCallback implements QuanotoRequestEngine.Callback2 {
    public final LoadCallback callback;
    public final WeexBundleLoader loader;

    public BundleListCallback(WeexBundleLoader weexBundleLoader, LoadCallback loadCallback) {
        this.loader = weexBundleLoader;
        this.callback = loadCallback;
    }

    @Override
    public final void onFailure(int i, String str, Object obj) {
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onFailure();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // This is a raw cast, and the parser in WeexBundleApi fills the list with WxBundle items.
        List list = (List) obj;
        if (!CollectionUtils.isEmpty(list)) {
            this.loader.checkBundleUpdates(list, this.callback);
        }
    }
}
