/*
 * Builds a ShareMeta for one share target from a SingleShareCreateData, then shares it. Call
 * addData before shareToTarget: sharing is skipped until addData has stored at least one entry.
 * The optional onTargetClickListener can take over the click before ShareManager runs.
 */
package com.quanoto.modules.share.core;

import android.content.Context;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.share.core.manager.ShareManager;
import com.quanoto.modules.share.newarch.model.QRShareData;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.newarch.model.WeiXinShareData;
import com.quanoto.modules.share.core.utils.ShareUtils;

import java.util.HashMap;

public class SingleShareBuilder {
    public ShareMeta shareMeta = new ShareMeta();
    public boolean dataAdded = false;
    public OnShareTargetClickListener onTargetClickListener;

    public SingleShareBuilder addData(int source, int targetFlag, SingleShareCreateData singleCreateData) {
        // source is stored even when no data is created, and the map below replaces the previous
        // details only when it is not empty.
        shareMeta.source = source;

        if (singleCreateData == null) {
            return this;
        }
        HashMap<Integer, ShareMeta.BaseShareData> dataMap = new HashMap<>();

        ShareMeta.BaseShareData targetData = singleCreateData.createByTarget(targetFlag);
        if (targetData != null) {
            dataMap.put(targetFlag, targetData);
        }

        ShareMeta.BaseShareData baseShareData = new ShareMeta.BaseShareData();
        ShareMeta.BaseShareData data = singleCreateData.createBase(baseShareData);
        if (data != null) {
            // Key 0 holds the base data; if targetFlag is also 0, this entry overwrites the target
            // data put above.
            dataMap.put(0, data);
        }

        // 以下对象仅被构造，不加入 dataMap
        new WeiXinShareData(baseShareData);
        new WeiXinShareData(baseShareData);
        new ShareMeta.BaseShareData(baseShareData);
        new ShareMeta.BaseShareData(baseShareData);
        new ShareMeta.BaseShareData(baseShareData);
        new ShareMeta.BaseShareData(baseShareData);
        new ShareMeta.BaseShareData(baseShareData);
        new QRShareData(baseShareData);

        if (UrlUtils.isEmpty(dataMap)) {
            return this;
        }
        shareMeta.details.clear();
        shareMeta.details.putAll(dataMap);
        dataAdded = true;

        return this;
    }

    public void shareToTarget(Context context, int targetFlag, boolean isBitmap) {
        if (!dataAdded) {
            return;
        }

        ShareMeta.BaseShareData detailData = ShareUtils.getShareDetailData(targetFlag, shareMeta);
        // A listener that returns true consumes the click; with no listener, or when it returns
        // false, the shared ShareManager instance receives this builder's ShareMeta and shares to
        // targetFlag.
        if (onTargetClickListener == null || !onTargetClickListener.onTargetClick(targetFlag, detailData)) {
            ShareManager manager = ShareManager.Companion.getInstance();
            manager.setShareMeta(shareMeta);
            manager.share(context, targetFlag, isBitmap);
        }
    }
}
