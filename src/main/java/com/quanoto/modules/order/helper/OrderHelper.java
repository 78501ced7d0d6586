package com.quanoto.modules.order.helper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.IOrderItem;
import com.quanoto.modules.order.model.OrderItemFooter;
import com.quanoto.modules.order.model.OrderItemGoods;
import com.quanoto.modules.order.model.OrderItemHeader;
import com.quanoto.modules.order.model.OrderItemList;
import com.quanoto.modules.order.model.OrderList;
import com.quanoto.modules.order.model.OrderManagerModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns parent orders (gorders) into the rows of the order lists, and finds, replaces and removes
 * those rows. Each gorder gives a header row, one goods row per item of each of its orders, and a
 * footer row; every row carries the gorder id.
 */
public final class OrderHelper {
    public OrderHelper() {
    }

    /**
     * The rows of every gorder of one page, in order.
     */
    public static List<IOrderItem> buildOrderItems(Context context, OrderManagerModel model) {
        List<IOrderItem> items = new ArrayList<>();
        if (model != null && model.gorderList != null) {
            for (Gorder gorder : model.gorderList) {
                if (gorder != null) {
                    buildOrderItems(context, gorder, items);
                }
            }
        }
        return items;
    }

    /**
     * Appends the rows of one gorder to items: header, goods, footer. Called when the gorder has
     * just arrived, so it also stamps the gorder with the time its remainSecond counts from.
     */
    public static void buildOrderItems(Context context, Gorder gorder, List<IOrderItem> items) {
        // The pay countdown counts remainSecond from the moment the gorder arrived.
        gorder.timestamp = SystemClock.elapsedRealtime();
        OrderItemHeader header = new OrderItemHeader();
        header.parse(gorder);
        items.add(header);
        OrderItemGoods last = null;
        for (OrderList order : gorder.orderList) {
            for (OrderItemList item : order.getOrderItemList()) {
                OrderItemGoods goods = new OrderItemGoods();
                goods.update(context, item, gorder.gorderId, order.getOrderId());
                goods.hasBottomLine = true;
                items.add(goods);
                last = goods;
            }
        }
        // Only goods rows followed by another goods row of the same gorder get the line.
        if (last != null) {
            last.hasBottomLine = false;
        }
        OrderItemFooter footer = new OrderItemFooter();
        footer.parse(context, gorder);
        items.add(footer);
    }

    /**
     * The gorder that rows with this gorder id (or, without one, an order with this order id)
     * belong to, or null when the list holds none.
     */
    public static Gorder findGorder(String gorderId, String orderId, List<IOrderItem> items) {
        if (items == null) {
            return null;
        }
        for (IOrderItem item : items) {
            Gorder gorder = gorderOf(item);
            if (gorder == null) {
                continue;
            }
            if (!TextUtils.isEmpty(gorderId)) {
                if (gorderId.equals(gorder.gorderId)) {
                    return gorder;
                }
            } else if (!TextUtils.isEmpty(orderId)) {
                for (OrderList order : gorder.orderList) {
                    if (orderId.equals(order.getOrderId())) {
                        return gorder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes the rows of an order. A merged gorder, or one that holds only this order, goes as a
     * whole; otherwise only the goods rows of orderId go.
     */
    public static void removeOrderItem(String gorderId, String orderId, boolean mergedStatus, List<IOrderItem> items) {
        if (items == null || TextUtils.isEmpty(gorderId)) {
            return;
        }
        Gorder gorder = findGorder(gorderId, orderId, items);
        boolean whole = mergedStatus || TextUtils.isEmpty(orderId) || gorder == null || gorder.orderList.size() <= 1;
        OrderItemGoods last = null;
        Iterator<IOrderItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            IOrderItem item = iterator.next();
            if (!gorderId.equals(item.getGorderId())) {
                continue;
            }
            if (whole || (item instanceof OrderItemGoods && orderId.equals(item.getOrderId()))) {
                iterator.remove();
            } else if (item instanceof OrderItemGoods) {
                last = (OrderItemGoods) item;
            }
        }
        if (!whole) {
            if (last != null) {
                last.hasBottomLine = false;
            }
            Iterator<OrderList> orders = gorder.orderList.iterator();
            while (orders.hasNext()) {
                if (orderId.equals(orders.next().getOrderId())) {
                    orders.remove();
                }
            }
        }
    }

    /**
     * Replaces the rows of the gorder with rows built from its new state, in the same place.
     */
    public static void updateGorder(Context context, Gorder gorder, List<IOrderItem> items) {
        if (gorder == null || items == null || TextUtils.isEmpty(gorder.gorderId)) {
            return;
        }
        int first = -1;
        Iterator<IOrderItem> iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            IOrderItem item = iterator.next();
            if (gorder.gorderId.equals(item.getGorderId())) {
                if (first < 0) {
                    first = index;
                }
                iterator.remove();
            } else {
                index++;
            }
        }
        if (first < 0) {
            return;
        }
        List<IOrderItem> rows = new ArrayList<>();
        buildOrderItems(context, gorder, rows);
        items.addAll(first, rows);
    }

    /**
     * Refreshes the goods rows of one order item (after an after-sale change, for example).
     */
    public static void updateOrderItems(Context context, OrderItemList orderItem, List<IOrderItem> items) {
        if (orderItem == null || items == null || TextUtils.isEmpty(orderItem.getOrderItemId())) {
            return;
        }
        for (IOrderItem item : items) {
            if (item instanceof OrderItemGoods) {
                OrderItemGoods goods = (OrderItemGoods) item;
                if (orderItem.getOrderItemId().equals(goods.getOrderItemId())) {
                    boolean line = goods.hasBottomLine;
                    goods.update(context, orderItem, goods.getGorderId(), goods.getOrderId());
                    goods.hasBottomLine = line;
                }
            }
        }
    }

    private static Gorder gorderOf(IOrderItem item) {
        if (item instanceof OrderItemHeader) {
            return ((OrderItemHeader) item).getGorder();
        }
        if (item instanceof OrderItemFooter) {
            return ((OrderItemFooter) item).getGorder();
        }
        return null;
    }
}
