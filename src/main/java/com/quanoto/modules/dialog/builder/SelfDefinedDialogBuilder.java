/*
 * Holds a layout id for a fully custom dialog body and two inflate callbacks: the platform
 * ViewStub one and the module's own one.
 */
package com.quanoto.modules.dialog.builder;

import android.view.ViewStub;

import com.quanoto.modules.dialog.callback.OnInflateListener;

/**
 * 自定义Dialog，可自定义弹窗布局的弹窗建造者
 */
public class SelfDefinedDialogBuilder extends BaseDialogBuilder {
    /**
     * 弹窗布局Id
     */
    public int mContentViewResId;

    /**
     * 弹窗ViewInflate监听器，在inflate View时会回调
     */
    public ViewStub.OnInflateListener mOnInflateListener;


    /**
     * Unlike mOnInflateListener, this callback's onInflate also receives the CommonDialog.
     */
    public OnInflateListener mQuanotoOnInflateListener;


    /**
     * Protected; context, style and mode all go up as null.
     */
    protected SelfDefinedDialogBuilder() {
        super(null, null, null);
    }
}
