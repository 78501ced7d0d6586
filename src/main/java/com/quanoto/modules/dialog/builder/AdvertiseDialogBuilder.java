package com.quanoto.modules.dialog.builder;

import com.quanoto.modules.dialog.callback.OnButtonClickListener;

/**
 * 带分享按钮的广告弹窗建造者
 */
public class AdvertiseDialogBuilder extends BottomCloseDialogBuilder {
    /**
     * 底部按钮文案
     */
    public String mButtonDesc;

    /**
     * 底部按钮点击事件监听器
     */
    public OnButtonClickListener mOnShareButtonClickListener;

    /**
     * 自定义底部背景资源Id
     */
    public int mBackgroundResId;
}
