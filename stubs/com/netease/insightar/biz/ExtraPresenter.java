// Stand-in for com.netease.insightar.biz.ExtraPresenter (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): queries about the AR events and their
// resources (event list, sizes, update times). They need NetEase's resource server, which is not
// reached here: each query is logged and never answers; no download runs, so there is none to stop.
package com.netease.insightar.biz;

import com.netease.insightar.callback.OnGetEventInfoListener;
import com.netease.insightar.callback.OnGetPackageSizeListener;
import com.netease.insightar.callback.OnGetProductSizeListener;
import com.netease.insightar.callback.OnGetUpdateStateListener;
import com.netease.insightar.utils.LogUtil;

public class ExtraPresenter {
    private static void noServer(String query) {
        LogUtil.w("NeArInsight", query + " needs the resource server");
    }

    public void getAllEventInfo(OnGetEventInfoListener listener) { noServer("event info"); }

    public void getProductSize(String productId, OnGetProductSizeListener listener) { noServer("product size " + productId); }

    public void getCloudPackageSize(OnGetPackageSizeListener listener) { noServer("package size"); }

    public void getProductLastUpdateTime(String resourceName, OnGetUpdateStateListener listener) { noServer("update time " + resourceName); }

    public void stopMaterialDownloadState(String resourceName) { }
}
