package com.quanoto.modules.order;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.StatusStatic;

/**
 * Tells the open order screens that an order changed: each report posts an {@link OrderEvent}
 * whose optType is the action (paid, cancelled, confirmed, deleted ...) on the app's event bus.
 */
public final class OrderActionReporter {
    private OrderActionReporter() {
    }

    /**
     * An action on one parent order, with its new status and the adapter position it came from
     * (-1 when none).
     */
    public static void report(int type, Gorder gorder, StatusStatic statusStatic, int postInAdapter) {
        OrderEvent event = new OrderEvent();
        event.setOptType(type);
        if (gorder != null) {
            event.setgOrderId(gorder.gorderId);
        }
        event.setStatusStatic(statusStatic);
        event.setPostInAdapter(postInAdapter);
        HTApplication.getEventBus().post(event);
    }

    /**
     * An action that concerns no single order, such as a new order being paid.
     */
    public static void report(int type) {
        report(type, null, null, -1);
    }

    public static void reportSimple(int type) {
        report(type);
    }

    public static void sendEvent(int type) {
        report(type);
    }
}
