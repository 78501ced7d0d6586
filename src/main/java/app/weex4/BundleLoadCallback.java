/*
 * Handles a request's list of Weex bundles. When the main pay page bundle appears and is not yet
 * in the local cache, it sets two preference flags to true. Failures are ignored.
 */
package app.weex4;

import com.allania.star.config.yiupin.db.table.WxBundle;

import app.collection.CollectionUtils;
import app.util.PreferenceUtils;
import app.weex.WeexBundleCache;

import com.quanoto.modules.net.QuanotoRequestEngine;

import java.util.List;

public final class BundleLoadCallback implements QuanotoRequestEngine.Callback2<List<WxBundle>> {
    @Override
    public final void onSuccess(final List<WxBundle> list) {
        if (!CollectionUtils.isEmpty((List) list)) {
            for (final WxBundle wxBundle : list) {
                // The cache key is the download URL joined with the bundle id. The loop stops at
                // the first match, so later entries are never checked.
                if (wxBundle != null && "pay-main-page".equals(wxBundle.getBundleId()) && !WeexBundleCache.getInstance().isCached(wxBundle.getFileDownLoadUrl() + wxBundle.getBundleId())) {
                    PreferenceUtils.putBoolean("IS_WEEX_JS_NO_EXCEPTION", true);
                    PreferenceUtils.putBoolean("IS_WEEX_SDK_INIT_SUCCESS", true);
                    break;
                }
            }
        }
    }

    @Override
    public final void onFailure(final int n, final String s, final Object o) {
    }
}
