/*
 * Receives the result of the URL-mapping fetch started by an activity page in URL mode. Success
 * only reveals the page's container. On failure it looks up a local mapping entry for bundleUrl.
 * If that entry's minimum version is supported, it switches weexJsUrl to the mapped bundle path
 * and reloads; otherwise it opens bundleUrl through AppRouter without animation and finishes the
 * activity.
 */
package app.weex2;

import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import app.crop.task.RouterRequestBuilder;

import app.crop.task.AppRouter;

import app.util.StringUtils;

import app.weex.MappingFetchCallback;
import app.weex.WeexBundleHelper;

public final class WeexPageCallback implements MappingFetchCallback {
    public final WeexActivityPage page;

    public WeexPageCallback(WeexActivityPage weexActivityPage) {
        this.page = weexActivityPage;
    }

    @Override // app.weex.MappingFetchCallback
    public final void onSuccess() {
        this.page.showContainer();
    }

    @Override // app.weex.MappingFetchCallback
    public final void onFailure() {
        boolean supported;
        WxUrlMapItem mapItem = WeexBundleHelper.findBundleForUrl(this.page.bundleUrl);
        if (mapItem == null || !WeexBundleHelper.isVersionSupported(mapItem.getMinSuppVer())) {
            supported = false;
        } else {
            supported = true;
        }
        if (supported) {
            // Reloads only when the mapped path differs from the current weexJsUrl. The intent
            // extra is updated too, so the activity's intent carries the new URL.
            if (StringUtils.isBlank(this.page.weexJsUrl) || !this.page.weexJsUrl.equals(mapItem.getBundlePath())) {
                this.page.weexJsUrl = mapItem.getBundlePath();
                this.page.activity.getIntent().putExtra("weexJsUrl", mapItem.getBundlePath());
                this.page.loadBundle();
                return;
            }
            return;
        }
        RouterRequestBuilder request = new AppRouter(this.page.activity).route(this.page.bundleUrl);
        request.noAnimation();
        request.start();
        this.page.activity.finish();
    }
}
