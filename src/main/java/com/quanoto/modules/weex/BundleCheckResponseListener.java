/*
 * Connects the server's bundle check to the version manager. A failed check reports onLoadFail to
 * the update listener, which may be null. A non-empty list of bundles from a successful check goes
 * to checkDownloadBundle along with that same listener.
 */
package com.quanoto.modules.weex;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.config.yiupin.db.table.WxBundle;

import java.util.List;

public class BundleCheckResponseListener implements QuanotoRequestEngine.OnResponseListener {
    private final WeexVersionManager versionManager;
    private final IQuanotoWeexUpdateListener updateListener;

    public BundleCheckResponseListener(WeexVersionManager versionManager, IQuanotoWeexUpdateListener updateListener) {
        this.versionManager = versionManager;
        this.updateListener = updateListener;
    }

    @Override
    public void onResponseFailure(int errorCode, String errorMsg, Object tag) {
        if (updateListener != null) {
            updateListener.onLoadFail();
        }
    }

    @Override
    public void onResponseSuccess(Object responseObject) {
        // The response is cast to a list of WxBundle, so any other type throws ClassCastException
        // here. An empty list gets no callback at all.
        List<WxBundle> weexBundles = (List<WxBundle>) responseObject;
        if (!UrlUtils.isEmpty(weexBundles)) {
            versionManager.checkDownloadBundle(weexBundles, updateListener);
        }
    }
}
