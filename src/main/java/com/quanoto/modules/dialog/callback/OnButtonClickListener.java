package com.quanoto.modules.dialog.callback;

/**
 * 自定义Dialog上按钮点击事件监听器
 */
@Deprecated
public interface OnButtonClickListener {

}
