/*
 * Carries order-change notifications over the application event bus. The two static helpers build
 * an instance, fill it and post it through HTApplication.getEventBus(); subscribers then read back
 * the ids, the merged flag and the opt type set through the BaseEvent setter. changeOrderState
 * sets both ids. refreshOrderStatus puts its single id in the gOrderId slot and marks the event as
 * merged.
 */
package com.quanoto.modules.order;

import com.quanoto.base.app.HTApplication;
import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.order.model.StatusStatic;
import com.allania.star.facade.common.event.BaseEvent;

import java.io.Serializable;

public class OrderEvent extends BaseEvent implements Serializable {
    private static final long serialVersionUID = -2731337251264864608L;
    private String gOrderId;
    private String orderId;
    private boolean mergedStatus;
    private StatusStatic statusStatic;
    /**
     * Only the getter and setter touch this value; nothing in the helpers below sets it, so posted
     * events carry the default 0.
     */
    private int postInAdapter;

    public String getgOrderId() {
        return gOrderId;
    }

    public void setgOrderId(String gOrderId) {
        this.gOrderId = gOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean getMergedStatus() {
        return mergedStatus;
    }

    public void setMergedStatus(boolean mergedStatus) {
        this.mergedStatus = mergedStatus;
    }

    public StatusStatic getStatusStatic() {
        return statusStatic;
    }

    public void setStatusStatic(StatusStatic statusStatic) {
        this.statusStatic = statusStatic;
    }

    public int getPostInAdapter() {
        return postInAdapter;
    }

    public void setPostInAdapter(int postInAdapter) {
        this.postInAdapter = postInAdapter;
    }

    /**
     * Posts at once with mergedStatus left false and statusStatic left null, and does not check
     * whether either id is empty.
     */
    public static void changeOrderState(String orderId, String GorderId, int type) {
        OrderEvent orderEvent = new OrderEvent();
        orderEvent.setOrderId(orderId);
        orderEvent.setgOrderId(GorderId);
        orderEvent.setOptType(type);
        HTApplication.getEventBus().post(orderEvent);
    }

    public static void refreshOrderStatus(String orderId, int type) {
        // An empty or null id means nothing is posted, so subscribers never see an event without a
        // gOrderId from this path.
        if (StringUtils.isNotEmpty(orderId)) {
            OrderEvent orderEvent = new OrderEvent();
            orderEvent.setgOrderId(orderId);
            orderEvent.setMergedStatus(true);
            orderEvent.setOptType(type);
            HTApplication.getEventBus().post(orderEvent);
        }
    }
}
