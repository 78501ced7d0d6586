package com.quanoto.modules.dialog.builder;

import android.view.ViewStub;

/**
 * 考拉海购上部分带标题通用Dialog建造者
 */
public class QuanotoHeadCommonDialogBuilder extends TopImageDialogBuilder {
    /**
     * 标题文字大小
     */
    public int mTitleTextSize;

    /**
     * 标题文字位置
     */
    public int mTitleGravity;

    /**
     * 布局资源id
     */
    public int mLayoutResId;

    /**
     * 布局填充监听器
     */
    public ViewStub.OnInflateListener mOnInflateListener;

}
