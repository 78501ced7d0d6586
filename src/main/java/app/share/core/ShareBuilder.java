/*
 * Collects share data from a ShareDataProvider into a ShareMeta, then hands that meta to the
 * ShareManager singleton for a chosen channel. prepare must store at least one entry, which sets
 * ready, before share does anything; an interceptor may take over a share instead.
 */
package app.share.core;

import android.content.Context;

import com.quanoto.modules.share.core.manager.ShareManager;
import com.quanoto.modules.share.newarch.model.QRShareData;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.newarch.model.WeiXinShareData;

import app.collection.JsonUtils;
import share.ShareUtils;

import java.util.HashMap;

public final class ShareBuilder {
    public ShareMeta meta = new ShareMeta();
    public boolean ready = false;
    public ShareInterceptor interceptor;

    public final ShareBuilder prepare(int source, int subSource, ShareDataProvider provider) {
        meta.source = source;
        final HashMap<Integer, ShareMeta.BaseShareData> hashMap = new HashMap<>();

        // Detail data goes under the subSource key and extra data under key 0, so with subSource 0
        // the extra data replaces the detail data.
        final ShareMeta.BaseShareData detailData = provider.getDetailData(subSource);
        if (detailData != null) {
            hashMap.put(subSource, detailData);
        }

        final ShareMeta.BaseShareData shareData = new ShareMeta.BaseShareData();
        final ShareMeta.BaseShareData extraData = provider.getExtraData(shareData);
        if (extraData != null) {
            hashMap.put(0, extraData);
        }

        new WeiXinShareData(shareData);
        new WeiXinShareData(shareData);
        new ShareMeta.BaseShareData(shareData);
        new ShareMeta.BaseShareData(shareData);
        new ShareMeta.BaseShareData(shareData);
        new ShareMeta.BaseShareData(shareData);
        new ShareMeta.BaseShareData(shareData);
        new QRShareData(shareData);

        // An empty result returns early without clearing details or resetting ready, so data from
        // an earlier successful prepare stays in effect.
        if (JsonUtils.isEmpty(hashMap)) {
            return this;
        }
        meta.details.clear();
        meta.details.putAll(hashMap);
        ready = true;
        return this;
    }

    public final void share(Context context, final int channel, boolean allowShareText) {
        if (!ready) {
            return;
        }

        final ShareMeta.BaseShareData shareData = ShareUtils.getShareData(channel, meta);
        // The interceptor sees the channel's data from ShareUtils.getShareData; returning true
        // skips the ShareManager call.
        if (interceptor == null || !interceptor.onIntercept(channel, shareData)) {
            ShareManager instance = ShareManager.Companion.getInstance();
            instance.setShareMeta(meta);
            instance.share(context, channel, allowShareText);
        }
    }
}
