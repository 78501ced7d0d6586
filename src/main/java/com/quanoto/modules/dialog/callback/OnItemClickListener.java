package com.quanoto.modules.dialog.callback;

import android.view.View;

import com.quanoto.modules.dialog.builder.CommonDialog;

/**
 * 自定义Dialog上选项点击事件监听器
 */
public interface OnItemClickListener {

    /**
     * 在自定义Dialog上选项被点击时调用的回调
     * @param commonDialog  被点击的Dialog
     * @param view          被点击的选项视图
     * @param which         被点击的选项位置索引
     * @return  该选项被点击后Dialog是否要消失
     */
    boolean onClick(CommonDialog commonDialog, View view, int which);
}
