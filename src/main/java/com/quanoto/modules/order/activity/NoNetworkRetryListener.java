/*
 * Retry action for the order detail page's no-network view, holding the ids and the merged flag of
 * the order that failed to load.
 */
package com.quanoto.modules.order.activity;

import com.quanoto.modules.net.LoadingView;

/**
 * The retry of the order detail's no-network view: loads the same order again.
 */
final class NoNetworkRetryListener implements LoadingView.OnNetWrongRefreshListener {
    private final OrderDetailActivity activity;
    private final String gorderId;
    private final String orderId;
    private final boolean merged;

    NoNetworkRetryListener(OrderDetailActivity activity, String gorderId, String orderId, boolean merged) {
        this.activity = activity;
        this.gorderId = gorderId;
        this.orderId = orderId;
        this.merged = merged;
    }

    @Override
    public void onRefresh() {
        // Calls back into the same activity with the arguments captured at construction, so a
        // retry repeats the original request.
        activity.getOrderById(gorderId, orderId, merged);
    }
}
