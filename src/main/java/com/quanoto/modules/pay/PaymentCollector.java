package com.quanoto.modules.pay;

import android.content.Context;
import android.text.TextUtils;

import com.quanoto.core.center.router.Router;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands a pay url that the app's server made for an order to the way that pays it: pay
 * parameters (a JSON object) go to the payment app's SDK, a web address opens the cashier page.
 * Only the payment app or the server can tell that an order is paid; a request that could not be
 * sent is reported as an error.
 */
public class PaymentCollector {
    public static final int ERROR_EMPTY_URL = -1;
    public static final int ERROR_NOT_SENT = -2;
    public static final int ERROR_UNKNOWN_URL = -3;

    private final Context mContext;
    private PayResultListener mListener;

    public PaymentCollector(Context context) {
        mContext = context;
    }

    public void collect(int payWay, String payUrl, boolean isAbroadOrDomestic, PayResultListener listener) {
        pay(payWay, payUrl, isAbroadOrDomestic, listener);
    }

    public void pay(int payWay, String payUrl, boolean isAbroadOrDomestic, PayResultListener listener) {
        mListener = listener;
        if (TextUtils.isEmpty(payUrl)) {
            notifyError(payWay, ERROR_EMPTY_URL, "支付信息为空");
            return;
        }
        String url = payUrl.trim();
        if (url.startsWith("{")) {
            Map<String, Object> params = new HashMap<>();
            try {
                JSONObject json = new JSONObject(url);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, json.get(key));
                }
            } catch (Exception e) {
                notifyError(payWay, ERROR_UNKNOWN_URL, "支付信息有误");
                return;
            }
            IPay iPay = new WechatPay();
            if (!iPay.pay(mContext, params)) {
                notifyError(payWay, ERROR_NOT_SENT, "支付请求未发出");
            }
        } else if (url.startsWith("http")) {
            Router.with(mContext).url(url).start();
        } else {
            notifyError(payWay, ERROR_UNKNOWN_URL, "不支持的支付方式");
        }
    }

    private void notifyError(int payWay, int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.onPayError(payWay, errorCode, errorMsg);
        }
    }

    public void unregister() {
        mListener = null;
    }

    public interface PayResultListener {
        boolean onPaySuccess(int type);

        boolean onPayError(int type, int errorCode, String errorMsg);

        boolean onPayCancel(int type);
    }
}
