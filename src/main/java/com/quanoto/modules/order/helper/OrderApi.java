package com.quanoto.modules.order.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quanoto.modules.statistics.track.ExposureTracker;

import com.alibaba.fastjson.JSON;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.model.OrderManagerModel;
import com.quanoto.modules.order.model.detail.OrderDetail;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the order pages: one page of the order list, and one parent order (gorder) again
 * after it changed. Bodies are read into the order models; callbacks run on the main thread.
 */
public class OrderApi {

    private final ExposureTracker tracker = new ExposureTracker();

    /**
     * The exposure state of the screen that uses this api (the order detail's recommendation list).
     */
    public ExposureTracker getTracker() {
        return tracker;
    }

    /**
     * Loads one page of orders from path with the given query (pageNo, tradeStatus, searchCond).
     */
    public static void requestOrderList(Map<String, String> params, String path,
                                        RequestEngine.Callback2<OrderManagerModel> callback) {
        NetRequest<OrderManagerModel> request = new NetRequest<>();
        request.path = path;
        request.params = params;
        request.parser = new BeanParser<>(OrderManagerModel.class);
        request.callback = callback;
        new RequestEngine().getWithBaseHost(request);
    }

    /**
     * Loads one parent order with its orders. A merged order is asked for as a whole; otherwise
     * orderId names the order inside it.
     */
    public static void requestGorderDetail(String gorderId, boolean mergedStatus, String orderId,
                                           RequestEngine.Callback2<OrderDetail> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mergedStatus", mergedStatus ? "1" : "0");
        if (!mergedStatus && !TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        NetRequest<OrderDetail> request = new NetRequest<>();
        request.path = "/api/user/order/" + gorderId;
        request.params = params;
        request.parser = new BeanParser<>(OrderDetail.class);
        request.callback = callback;
        new RequestEngine().getWithBaseHost(request);
    }

    /**
     * Reads the body of a response into an instance of the given model class.
     */
    public static final class BeanParser<T> extends SimpleResponseParser<T> {
        private final Class<T> clazz;

        public BeanParser(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public T parseBody(String bodyJson) {
            return TextUtils.isEmpty(bodyJson) ? null : JSON.parseObject(bodyJson, clazz);
        }
    }

    /**
     * Hands the coupon answer of a paid order (a JSON object) on to the share window's callback.
     */
    public static final class OrderCouponCallback implements RequestEngine.Callback2<Object> {
        public final OrderApi api;
        public final BrickCallbacks.ResultCallback callback;

        public OrderCouponCallback(OrderApi api, BrickCallbacks.ResultCallback callback) {
            this.api = api;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object result) {
            if (callback == null) {
                return;
            }
            if (result instanceof JSONObject || result == null) {
                callback.onSuccess(result);
                return;
            }
            try {
                callback.onSuccess(new JSONObject(result.toString()));
            } catch (Exception e) {
                callback.onSuccess(null);
            }
        }

        @Override
        public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
            if (callback != null) {
                callback.onFailure(errorCode, reason);
            }
        }
    }
}
