package com.quanoto.modules.dialog.callback;

import android.view.View;

import com.quanoto.modules.dialog.builder.CommonDialog;

/**
 * 自定义Dialog上按钮点击事件监听器
 */
public interface OnNewButtonClickListener {

    /**
     * 在自定义Dialog上按钮被点击时调用的回调
     * @param commonDialog  被点击的Dialog
     * @param view          被点击的按钮视图
     * @param which         被点击的按钮位置，联系 ButtonPosition
     * @return  该按钮被点击后是否要消失
     */
    boolean onClick(CommonDialog commonDialog, View view, ButtonPosition which);
}
