package com.quanoto.modules.order;

import com.quanoto.modules.order.model.StatusStatic;

/**
 * Answer of a request that changes an order (cancel, confirm receipt, delete): the new order
 * counts per status and the data the server sent along (for a cancel, the page to open), or an
 * error code and message.
 */
public interface OrderRequestCallback {
    void onSuccess(StatusStatic statusStatic, String data);

    void onFailure(int code, String message);
}
