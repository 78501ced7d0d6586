/*
 * Dialog button listener that carries the order, the context and both listeners from the dialog's
 * creation to the click, and only then starts the receipt confirmation.
 */
package com.quanoto.modules.order.helper;

import android.content.Context;

import com.quanoto.modules.brick.component.ILoadingListener;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.order.OrderRequestCallback;
import com.quanoto.modules.order.model.Gorder;

/**
 * The confirm button of the receive-goods dialog: confirms the receipt of the order.
 */
public final class ConfirmReceiptListener implements BaseDialog.DialogClickListener {
    private final Context context;
    private final Gorder gorder;
    private final OrderRequestCallback callback;
    private final ILoadingListener loadingListener;

    public ConfirmReceiptListener(Context context, Gorder gorder, OrderRequestCallback callback,
                                  ILoadingListener loadingListener) {
        this.context = context;
        this.gorder = gorder;
        this.callback = callback;
        this.loadingListener = loadingListener;
    }

    @Override
    public void onClick() {
        // The caller's callback gets the answer of the confirmation directly. This listener adds
        // no success or failure handling of its own.
        OrderCancelHelper.confirmReceipt(context, gorder, callback, loadingListener);
    }
}
