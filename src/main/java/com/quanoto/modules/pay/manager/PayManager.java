package com.quanoto.modules.pay.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.pay.PaymentCollector;
import com.quanoto.modules.pay.model.PayResult;
import com.quanoto.modules.pay.model.PaymentInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.json2.JsonParser;

/**
 * Drives the payment of one order in the checkout popup: keeps the hosts that the server named for
 * single api paths, hands a fetched pay url to the payment SDKs through PaymentCollector, and asks
 * the app's server for the result. Whether an order is paid is only ever the server's answer.
 */
public class PayManager {
    /** Host per api path, set when the order names its own domain (e.g. a medicine HK domain). */
    private static final Map<String, String> sApiHosts = new HashMap<>();

    public static final String PAY_RESULT_PATH = "/api/user/order/payresult";

    public int depositStatus;
    /** 0 while the server's pay result is asked for; -1 once the SDK reported failure; 1 sent. */
    public int payState;
    public int mPayWay;
    public String mOrderId;
    public PayCallbackAdapter payCallback;

    private final Context mContext;
    private PaymentCollector mPaymentCollector;

    public PayManager(Context context) {
        mContext = context;
    }

    public static void setApiHost(String path, String host) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(host)) {
            sApiHosts.put(path, host);
        }
    }

    public static String getHost(String path) {
        String host = sApiHosts.get(path);
        return TextUtils.isEmpty(host) ? NetUrls.baseUrl : host;
    }

    public static String getApiUrl(String path) {
        return getHost(path) + path;
    }

    public static void clearCache() {
        sApiHosts.clear();
    }

    /**
     * The request object as JSON; orderForm (the JSON of the form's edited fields) is merged into
     * its "orderForm" object.
     */
    public static JSONObject buildRequestBody(Object json, String orderForm) {
        JSONObject body;
        try {
            body = new JSONObject(JsonParser.toJsonString(json));
        } catch (Exception e) {
            body = new JSONObject();
        }
        if (!TextUtils.isEmpty(orderForm)) {
            try {
                JSONObject form = new JSONObject(orderForm);
                JSONObject target = body.optJSONObject("orderForm");
                if (target == null) {
                    body.put("orderForm", form);
                } else {
                    Iterator<String> keys = form.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        target.put(key, form.get(key));
                    }
                }
            } catch (JSONException e) {
                // not a JSON form: the body is sent as built from the request object
            }
        }
        return body;
    }

    /**
     * Hands the server's pay url to the payment app. Every SDK answer ends in a question to the
     * server (onPayResult), except a cancel, which goes back to the pay ways, and an error, which
     * came before any pay request was sent and offers the pay ways again (onRetry).
     */
    public void pay(final PaymentInfoModel paymentInfo) {
        if (mPaymentCollector == null) {
            mPaymentCollector = new PaymentCollector(mContext);
        }
        payState = 1;
        mPaymentCollector.collect(paymentInfo.getPayWay(), paymentInfo.getPayUrl(), paymentInfo.isAbroadOrDomestic,
                new PaymentCollector.PayResultListener() {
                    @Override
                    public boolean onPaySuccess(int type) {
                        if (payCallback != null) {
                            payCallback.onPayResult(type);
                        }
                        return true;
                    }

                    @Override
                    public boolean onPayError(int type, int errorCode, String errorMsg) {
                        payState = -1;
                        if (payCallback != null) {
                            payCallback.onRetry();
                        }
                        return true;
                    }

                    @Override
                    public boolean onPayCancel(int type) {
                        if (payCallback != null) {
                            payCallback.onCancel();
                        }
                        return true;
                    }
                });
    }

    /** GETs the pay result of gorderId from the app's server. */
    public void queryPayResult(String gorderId, final BrickCallbacks.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gorderId", gorderId);
        NetRequest<PayResult> request = new NetRequest<>();
        request.host = getHost(PAY_RESULT_PATH);
        request.path = PAY_RESULT_PATH;
        request.params = params;
        request.parser = new PayJsonParser<>(PayResult.class);
        request.callback = new RequestEngine.Callback2<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String reason, Object loadFromCache) {
                if (callback != null) {
                    callback.onFailure(errorCode, reason);
                }
            }
        };
        new RequestEngine().get2(request);
    }

    public void release() {
        payCallback = null;
        unregister();
    }

    public void unregister() {
        if (HTApplication.getEventBus().isRegistered(this)) {
            HTApplication.getEventBus().unregister(this);
        }
        if (mPaymentCollector != null) {
            mPaymentCollector.unregister();
        }
    }

    public interface PayCallback {
        void onPayResult(int payWay);

        void onRetry();

        void onCancel();
    }

    /** Passes the SDK's answers on to the screen's callback, noting the pay way it was for. */
    public class PayCallbackAdapter implements PayCallback {
        private final PayCallback callback;

        public PayCallbackAdapter(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPayResult(int payWay) {
            mPayWay = payWay;
            if (callback != null) {
                callback.onPayResult(payWay);
            }
        }

        @Override
        public void onRetry() {
            if (callback != null) {
                callback.onRetry();
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
