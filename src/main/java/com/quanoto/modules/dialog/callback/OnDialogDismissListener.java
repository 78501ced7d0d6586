package com.quanoto.modules.dialog.callback;

/**
 * 自定义Dialog消失监听器
 */
public interface OnDialogDismissListener {

    /**
     * 在当自定义Dialog消失的时候调用的回调
     */
    void onDismiss(boolean isButtonClick);
}
