package com.quanoto.modules.dialog.callback;

import android.view.View;
import android.view.ViewStub;

import com.quanoto.modules.dialog.builder.CommonDialog;

/**
 * 自定义Dialog的ContentView监听器
 */
public interface OnInflateListener {

    /**
     * 在布局被inflate完毕后调用的回调
     */
    void onInflate(CommonDialog commonDialog, ViewStub stub, View inflated);

}
