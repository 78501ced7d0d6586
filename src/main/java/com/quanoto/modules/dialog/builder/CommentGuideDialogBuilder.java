package com.quanoto.modules.dialog.builder;

import com.quanoto.modules.dialog.callback.OnButtonClickListener;

/**
 * 评论绩效引导Dialog建造者
 */
public class CommentGuideDialogBuilder extends BottomCloseDialogBuilder {
    /**
     * 底部按钮文案
     */
    public String mBottomButtonDesc;

    /**
     * 底部按钮点击事件监听器
     */
    public OnButtonClickListener mOnBottomButtonClickListener;
}
