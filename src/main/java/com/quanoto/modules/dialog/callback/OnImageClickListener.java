package com.quanoto.modules.dialog.callback;

import android.widget.ImageView;

import com.quanoto.modules.dialog.builder.CommonDialog;

/**
 * 自定义Dialog上图片点击事件监听器
 */
public interface OnImageClickListener {

    /**
     * 在自定义Dialog上图片被点击时调用的回调
     * @param commonDialog  被点击的Dialog
     * @param imageView     被点击的图片视图
     * @return  该图片被点击后Dialog是否要消失
     */
    boolean onClick(CommonDialog commonDialog, ImageView imageView);
}
