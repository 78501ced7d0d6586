package com.quanoto.modules.order.helper;

import android.content.Context;

import com.quanoto.modules.brick.component.ILoadingListener;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.order.OrderRequestCallback;
import com.quanoto.modules.order.model.Gorder;

/**
 * The confirm button of the cancel-reason dialog: cancels the order for the reason that the wheel
 * shows (selectedIndex[0]). The server tells the two reason lists apart by the order's status.
 */
public final class CancelReasonConfirmListener implements BaseDialog.DialogClickListener {
    private final int[] selectedIndex;
    private final Context context;
    private final Gorder gorder;
    private final OrderRequestCallback callback;
    private final ILoadingListener loadingListener;

    public CancelReasonConfirmListener(int[] selectedIndex, Context context, Gorder gorder,
                                       OrderRequestCallback callback, ILoadingListener loadingListener,
                                       boolean undelivered) {
        this.selectedIndex = selectedIndex;
        this.context = context;
        this.gorder = gorder;
        this.callback = callback;
        this.loadingListener = loadingListener;
    }

    @Override
    public void onClick() {
        OrderCancelHelper.cancelOrder(context, gorder, selectedIndex[0], callback, loadingListener);
    }
}
