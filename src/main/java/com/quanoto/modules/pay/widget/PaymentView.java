/*
 * Shows the pay methods available for one order as a single-column list, tracks which row is
 * selected, and on the pay button asks the server for a payment URL for that method, then hands it
 * to PaymentCollector. setData stores the order id and result listener and calls getPayments. That
 * response seeds the selection from rows the server flags as selected, and later taps move the
 * selection through checkLastPayment. Payment errors and cancellations reload the list, and every
 * payment outcome is forwarded to the caller's listener. mLastPos and mLastPayment are shared
 * state and must keep pointing into the adapter's current model list.
 */
package com.quanoto.modules.pay.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.AfterActionListener;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.pay.PaymentCollector;
import com.quanoto.modules.pay.PaymentRequests;
import com.quanoto.modules.pay.holder.PaymentHolder;
import com.quanoto.modules.pay.model.GetPayUrlJson;
import com.quanoto.modules.pay.model.PaymentInfoModel;
import com.quanoto.modules.pay.model.PaymentsModel;
import com.allania.base.dialog.AlertDialogs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json2.JsonParser;

public class PaymentView extends LinearLayout {
    private String gOrderId;
    private DefaultBrickAdapter mTypeAdapter;
    private LoadingView mLoadView;
    private PaymentCollector.PayResultListener mPaymentCallback;
    private RecyclerView mPaymentsRv;
    private PaymentCollector mPaymentCollector;
    private Button mPayGateGoPay;
    /**
     * Index in the adapter's models of the selected row, or -1 when none; always updated together
     * with mLastPayment.
     */
    private int mLastPos = -1;
    private PaymentsModel.PayMethodViewListBean mLastPayment;

    public PaymentView(Context context) {
        super(context);
        initView();
    }

    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.mt, this);

        mPaymentsRv = (RecyclerView) rootView.findViewById(R.id.agj);
        mPayGateGoPay = (Button) rootView.findViewById(R.id.agk);
        mLoadView = (LoadingView) rootView.findViewById(R.id.agl);
        // The retry action in the loading view's network-error state re-runs the pay-method
        // request.
        mLoadView.setOnNetWrongRefreshListener(() -> PaymentView.this.getPayments());
        // The adapter and collector are built here in the constructor, so they exist before
        // setData can start a request whose callbacks use them.
        initPayments();
        initSubmitPayment();
    }

    private void initSubmitPayment() {
        mPaymentCollector = new PaymentCollector(getContext());

        mPayGateGoPay.setOnClickListener(v -> {
            // If the server flagged no row and the user has tapped none, the button does nothing.
            if (mLastPayment != null) {
                int payWay = mLastPayment.getPayWay();
                BrickCallbacks.ResultCallback callback = new BrickCallbacks.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        PaymentInfoModel paymentInfoModel = (PaymentInfoModel) result;
                        if (null != paymentInfoModel) {
                            pay(paymentInfoModel);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // A failed pay-URL request reloads the list, which also resets the
                        // selection from the server's flags.
                        getPayments();
                        ToastUtils.show((errMsg));
                    }
                };
                // request the pay url for the chosen pay method
                RequestEngine netTask = new RequestEngine();
                NetRequest<PaymentInfoModel> builder = new NetRequest<>();
                // The body is the order id and the chosen pay way, serialized to JSON and posted
                // to the payment endpoint.
                GetPayUrlJson json = new GetPayUrlJson();
                json.setGorderId(gOrderId);
                json.setPayWay(payWay);
                builder.path = "/api/user/order/payment";
                builder.host = NetUrls.baseUrl;
                builder.body = JsonParser.toJsonString(json);
                builder.parser = new PaymentRequests.PayUrlParser();
                builder.callback = new PaymentRequests.PayUrlListener(callback);
                netTask.post(builder);
            }
        });
    }

    private void pay(PaymentInfoModel paymentInfoModel) {
        if (paymentInfoModel != null && mPaymentCollector != null) {
            // The pay way, URL and region flag come from the server response rather than from the
            // selected row.
            mPaymentCollector.collect(paymentInfoModel.getPayWay(), paymentInfoModel.getPayUrl(), paymentInfoModel.isAbroadOrDomestic, new PaymentCollector.PayResultListener() {
                @Override
                public boolean onPaySuccess(int payWay) {
                    // On success the server-supplied result page is opened through Router before
                    // the caller's listener is notified.
                    Router.with(getContext()).url(paymentInfoModel.getPayResultUrl()).start();
                    if (mPaymentCallback != null) {
                        mPaymentCallback.onPaySuccess(payWay);
                    }
                    return false;
                }

                @Override
                public boolean onPayError(int payWay, int errCode, String errMsg) {
                    if (mPaymentCallback != null) {
                        mPaymentCallback.onPayError(payWay, errCode, errMsg);
                    }
                    // After an error the list is fetched again so that it reflects the server's
                    // current state.
                    getPayments();
                    return false;
                }

                @Override
                public boolean onPayCancel(int payWay) {
                    if (mPaymentCallback != null) {
                        mPaymentCallback.onPayCancel(payWay);
                    }
                    getPayments();
                    return false;
                }
            });
        }
    }

    private void initPayments() {
        // init pay methods
        mTypeAdapter = new DefaultBrickAdapter(new AdapterConfig().addHolder(PaymentHolder.class));
        // A span count of 1 lays the pay methods out as a single column.
        mPaymentsRv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mPaymentsRv.setAdapter(mTypeAdapter);
        mTypeAdapter.afterActionListener = new AfterActionListener() {
            @Override
            public void onAfterAction(BaseHolder holder, int position, int action, Object result) {
                super.onAfterAction(holder, position, action, result);
                if (mTypeAdapter != null) {
                    List<AdapterModel> models = mTypeAdapter.models;

                    // Any action reported by any holder selects the tapped row. notifyDataChanged
                    // then redraws both the old and the new selection marks.
                    checkLastPayment(holder, position, models);
                    mTypeAdapter.notifyDataChanged();
                }
            }
        };
    }

    private void checkLastPayment(BaseHolder holder, int position, List models) {
        if (holder instanceof PaymentHolder && ObjectUtil.isNotEmpty(models)) {
            // The cast relies on the adapter holding only PayMethodViewListBean rows, which is all
            // getPayments adds.
            PaymentsModel.PayMethodViewListBean thisItem = (PaymentsModel.PayMethodViewListBean) models.get(position);

            // deselect the previously chosen pay method
            if (mLastPos != -1) {
                ((PaymentsModel.PayMethodViewListBean) models.get(mLastPos)).setSelected(0);
            }
            thisItem.setSelected(1);
            mLastPayment = thisItem;
            mLastPos = position;
        }
    }

    public void getPayments() {
        // Without an order id no request is made and the view is left as it is.
        if (ObjectUtil.isEmpty(gOrderId)) {
            return;
        }
        mLoadView.loadingShow();

        BrickCallbacks.RequestHandler callbackWrapper = new BrickCallbacks.RequestHandler<>(
                new BrickCallbacks.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        PaymentsModel paymentsModel = (PaymentsModel) result;
                        // The list and button are shown and the loader hidden even when the parsed
                        // model is null.
                        mPaymentsRv.setVisibility(VISIBLE);
                        mPayGateGoPay.setVisibility(VISIBLE);
                        mLoadView.setVisibility(GONE);
                        if (paymentsModel != null) {
                            List<PaymentsModel.PayMethodViewListBean> payMethodViewList = paymentsModel.getPayMethodViewList();
                            if (ObjectUtil.isNotEmpty(payMethodViewList)) {
                                // The selection is rebuilt before the adapter is refilled, so
                                // mLastPos indexes the new list.
                                bindLastPos(payMethodViewList);
                                mTypeAdapter.clear();
                                mTypeAdapter.addModels(payMethodViewList);
                            } else {
                                // An empty method list shows an alert saying the item cannot be
                                // bought for now. The adapter is not cleared, so earlier rows stay
                                // on screen.
                                AlertDialogs.create(getContext(), "该商品暂时无法购买", "确定", null).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // On failure the list and button are hidden and the no-network state is
                        // shown; its refresh action retries.
                        mPaymentsRv.setVisibility(GONE);
                        mPayGateGoPay.setVisibility(GONE);
                        mLoadView.setVisibility(VISIBLE);
                        mLoadView.noNetworkShowV2();
                    }
                });
        // request the pay methods available for this order
        RequestEngine netTask = new RequestEngine();
        NetRequest<PaymentsModel> builder = new NetRequest<>();
        Map<String, String> params = new HashMap<>();
        // The order id is sent as the query parameter gorderId on a GET request.
        params.put("gorderId", gOrderId);
        builder.params = params;
        builder.path = "/api/user/order/payway";
        builder.host = NetUrls.baseUrl;
        builder.parser = new PaymentRequests.PayWayParser();
        builder.callback = new PaymentRequests.PayWayListener(callbackWrapper);
        netTask.get2(builder);
    }


    /**
     * The first row with selected == 1 wins. If no row is flagged, mLastPos and mLastPayment are
     * cleared.
     */
    private void bindLastPos(List<PaymentsModel.PayMethodViewListBean> payMethodViewList) {
        // Because the selection is cleared first, a reload with no flagged row leaves the pay
        // button inert until the user taps a row.
        mLastPos = -1;
        mLastPayment = null;
        for (int i = 0; i < payMethodViewList.size(); i++) {
            PaymentsModel.PayMethodViewListBean payMethodViewListBean = payMethodViewList.get(i);
            if (payMethodViewListBean.getSelected() == 1) {
                mLastPos = i;
                mLastPayment = payMethodViewListBean;
                break;
            }
        }
    }

    /**
     * Calling this again with another order id re-fetches the methods. A null or empty id stores
     * the id and listener but requests nothing.
     */
    public void setData(String gOrderId, PaymentCollector.PayResultListener paymentCallback) {
        {
            this.gOrderId = gOrderId;
            mPaymentCallback = paymentCallback;
            getPayments();
        }
    }
}
