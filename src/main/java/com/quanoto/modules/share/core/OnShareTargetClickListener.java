package com.quanoto.modules.share.core;

import com.quanoto.modules.share.core.model.ShareMeta;

/**
 * Lets a caller take over a share target click before the default share runs.
 */
public interface OnShareTargetClickListener {
    /**
     * 点了分享到某个平台
     *
     * @param targetFlag 目标平台
     * @param shareData  分享所要的数据
     *
     * @return 返回值表明onTargetClick有没有处理掉目标平台的点击事件
     *         false，表示没有处理 调起目标平台分享平台；true，处理了；
     */
    boolean onTargetClick(int targetFlag, ShareMeta.BaseShareData shareData);
}
