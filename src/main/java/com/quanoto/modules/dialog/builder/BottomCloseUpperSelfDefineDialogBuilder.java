/*
 * Holds public settings for a dialog with a close button and a caller-supplied body, given either
 * as a ready View or as a layout id with an inflate callback, plus the close button's top margin,
 * image and the dialog width.
 */
package com.quanoto.modules.dialog.builder;

import android.view.View;
import android.view.ViewStub;

import com.quanoto.modules.dialog.callback.OnButtonClickListener;

/**
 * 带关闭按钮的可自定义Dialog的建造者
 */
public class BottomCloseUpperSelfDefineDialogBuilder extends BaseDialogBuilder {

    // 弹窗视图
    public View mContentView;

    // 弹窗布局Id
    public int mLayoutResId;

    // 弹窗ViewInflate监听器，在inflate View时会回调
    public ViewStub.OnInflateListener mOnInflateListener;

    /**
     * 底部按钮点击事件监听器
     */
    public OnButtonClickListener mOnCloseButtonClickListener;

    /**
     * 关闭按钮的上边距
     */
    public int mCloseButtonMarginTopPx;

    /**
     * 关闭按钮资源id
     */
    public int mCloseButtonResId;

    /**
     * 弹窗宽度
     */
    public int mDialogWidth;
    /**
     * Protected, so only subclasses or same-package code can create it; context, style and mode
     * all reach BaseDialogBuilder as null.
     */
    protected BottomCloseUpperSelfDefineDialogBuilder() {
        super(null, null, null);
    }
}
