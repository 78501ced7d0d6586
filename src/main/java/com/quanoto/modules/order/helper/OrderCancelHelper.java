/*
 * Sends the order actions of a gorder to the server and opens payment. cancelOrder, confirmReceipt
 * and deleteOrder each build their parameters through orderParams and then go through post. post
 * shows the loading state, posts with OrderChangeParser and, on either outcome, ends the loading
 * state before calling the caller's callback. startPay sends no request and only launches the
 * payment popup. The class holds no state, and every call makes its own request and engine.
 */
package com.quanoto.modules.order.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.quanoto.modules.brick.component.ILoadingListener;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.OrderRequestCallback;
import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.StatusStatic;
import com.quanoto.modules.pay.activity.PayPopWindowActivity;
import com.quanoto.modules.pay.model.PayInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions of an order's bottom bar: pay, cancel, confirm receipt and delete. Each request
 * shows the page's loading state while it runs and answers with the new status counts.
 */
public final class OrderCancelHelper {
    /**
     * Source of a payment started from an order page.
     */
    public static final int PAY_FROM_ORDER = 2;

    private OrderCancelHelper() {
    }

    /**
     * Opens the payment popup for an unpaid order.
     */
    public static void startPay(Context context, Gorder gorder) {
        PayInfo payInfo = new PayInfo();
        payInfo.setgOrderId(gorder.gorderId);
        // A gorder of a single order also names that order. With several orders only the gorder id
        // is set, so the whole gorder is paid.
        if (gorder.orderList.size() <= 1) {
            payInfo.setOrderId(gorder.getOrderListFirst().getOrderId());
        }
        payInfo.setFrom(PAY_FROM_ORDER);
        PayPopWindowActivity.launchActivity(context, payInfo);
    }

    /**
     * Cancels the order for the reason at reasonIndex of the page's reason list.
     */
    public static void cancelOrder(Context context, Gorder gorder, int reasonIndex, OrderRequestCallback callback,
                                   ILoadingListener loadingListener) {
        Map<String, String> params = orderParams(gorder);
        // The reason goes as its decimal index; for example, index 2 is sent as "2".
        params.put("cancelReason", String.valueOf(reasonIndex));
        post("/api/user/order/cancel", params, callback, loadingListener);
    }

    /**
     * Confirms that the goods of the order were received.
     */
    public static void confirmReceipt(Context context, Gorder gorder, OrderRequestCallback callback,
                                      ILoadingListener loadingListener) {
        post("/api/user/order/confirm", orderParams(gorder), callback, loadingListener);
    }

    /**
     * Deletes a finished order from the user's list.
     */
    public static void deleteOrder(Context context, Gorder gorder, OrderRequestCallback callback,
                                   ILoadingListener loadingListener) {
        post("/api/user/order/delete", orderParams(gorder), callback, loadingListener);
    }

    /**
     * Builds the parameters shared by the order actions: always gorderId, plus orderId only when
     * the gorder holds at most one order and that id is non-empty. Example: a gorder with orders A
     * and B sends just gorderId, while one with only A sends gorderId and A.
     */
    private static Map<String, String> orderParams(Gorder gorder) {
        Map<String, String> params = new HashMap<>();
        params.put("gorderId", gorder.gorderId);
        String orderId = gorder.getOrderListFirst().getOrderId();
        if (gorder.orderList.size() <= 1 && !TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        return params;
    }

    private static void post(String path, Map<String, String> params, final OrderRequestCallback callback,
                             final ILoadingListener loadingListener) {
        // Loading starts before the request is posted, and each outcome below ends it again; a
        // null listener or callback just skips that step.
        if (loadingListener != null) {
            loadingListener.showLoadingTranslate();
        }
        NetRequest<OrderChange> request = new NetRequest<>();
        request.path = path;
        request.params = params;
        request.parser = new OrderChangeParser();
        request.callback = new RequestEngine.Callback2<OrderChange>() {
            @Override
            public void onSuccess(OrderChange result) {
                if (loadingListener != null) {
                    loadingListener.endLoading();
                }
                if (callback != null) {
                    // A null result reaches the caller as two nulls, not as a failure.
                    callback.onSuccess(result == null ? null : result.statusStatic, result == null ? null : result.data);
                }
            }

            @Override
            public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
                if (loadingListener != null) {
                    loadingListener.endLoading();
                }
                if (callback != null) {
                    // Failures pass on only the code and reason; any cached value from the engine
                    // is dropped.
                    callback.onFailure(errorCode, reason);
                }
            }
        };
        new RequestEngine().postWithBaseHost(request);
    }

    /**
     * Body of an order change: the new counts per status and the data sent along.
     */
    public static final class OrderChange {
        public StatusStatic statusStatic;
        public String data;
    }

    /**
     * Accepts both object and plain bodies. A body that is empty or does not start with '{' after
     * trimming becomes data as it is, with no counts; for example, the body ok gives data "ok" and
     * statusStatic null.
     */
    static final class OrderChangeParser extends SimpleResponseParser<OrderChange> {
        @Override
        public OrderChange parseBody(String bodyJson) throws Exception {
            OrderChange change = new OrderChange();
            if (TextUtils.isEmpty(bodyJson) || !bodyJson.trim().startsWith("{")) {
                change.data = bodyJson;
                return change;
            }
            JSONObject body = new JSONObject(bodyJson);
            JSONObject status = body.optJSONObject("statusStatic");
            if (status != null) {
                // The counts are written back out as text and read by fastjson into StatusStatic;
                // a missing statusStatic key leaves the field null.
                change.statusStatic = JSON.parseObject(status.toString(), StatusStatic.class);
            }
            // data stays null when the key is absent, and a nested object or number comes back as
            // its text.
            change.data = body.optString("data", null);
            return change;
        }
    }
}
