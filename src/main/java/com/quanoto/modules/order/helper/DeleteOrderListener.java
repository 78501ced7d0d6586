/*
 * Dialog button listener for deleting an order. On click it asks OrderCancelHelper to delete the
 * order, then turns the answer into an event for the order pages or a toast.
 */
package com.quanoto.modules.order.helper;

import android.content.Context;

import com.quanoto.modules.brick.component.ILoadingListener;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.order.OrderActionReporter;
import com.quanoto.modules.order.OrderRequestCallback;
import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.StatusStatic;

import com.quanoto.base.util.ToastUtils;

/**
 * The confirm button of the delete-order dialog: deletes the order and tells the order pages
 * (report type 2, which removes its rows).
 */
public final class DeleteOrderListener implements BaseDialog.DialogClickListener {
    private final Context context;
    private final Gorder gorder;
    private final ILoadingListener loadingListener;

    public DeleteOrderListener(Context context, Gorder gorder, ILoadingListener loadingListener) {
        this.context = context;
        this.gorder = gorder;
        this.loadingListener = loadingListener;
    }

    @Override
    public void onClick() {
        OrderCancelHelper.deleteOrder(context, gorder, new OrderRequestCallback() {
            @Override
            public void onSuccess(StatusStatic statusStatic, String data) {
                // Posted with position -1, meaning no adapter row, and with the new status counts
                // from the answer.
                OrderActionReporter.report(2, gorder, statusStatic, -1);
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure only shows the message. No event is posted, so the order pages keep
                // the order.
                ToastUtils.show(message);
            }
        }, loadingListener);
    }
}
