/*
 * Shows the ways to pay for one order, loads them from the server, and submits the one the user
 * picks. setOrderDate stores the order id and PayManager and calls getPayWay, which checks login
 * before requesting the list. On success the callback fills the list, the remaining-time text, the
 * title, the unavailable-way hint and the extra note link, then sets isDefault. The pay button
 * needs a selection first, may ask for confirmation, then posts a payment request whose callback
 * re-arms the button. Tracking dots are sent on load, selection, payment and close, and the
 * PayManager is released when the view detaches.
 */
package com.quanoto.modules.pay.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zalmefen.yiupin.R;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.activity.OrderListActivity;
import com.quanoto.modules.pay.PayDotHelper;
import com.quanoto.modules.pay.adapter.PayWayAdapter;
import com.quanoto.modules.pay.manager.PayManager;
import com.quanoto.modules.pay.manager.PayJsonParser;
import com.quanoto.modules.pay.manager.PayUrlCallback;
import com.quanoto.modules.pay.manager.PayWayParser;
import com.quanoto.modules.pay.manager.PayWayFetchCallback;
import com.quanoto.modules.pay.event.PayWayListener;
import com.quanoto.modules.pay.model.GetPayUrlJson;
import com.quanoto.modules.pay.model.PayWayInfo;
import com.quanoto.modules.pay.model.PayWayMapEntity;
import com.quanoto.modules.pay.model.PaymentInfoModel;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.DotParamsCallback;
import com.allania.star.personalcenter.modules.address.widget.AuthReasonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json2.JsonParser;

public class PayWaysView extends LinearLayout {
    /**
     * Every constructor casts its Context to Activity, so the view must be built with an Activity
     * context or the cast throws ClassCastException.
     */
    private Activity mContext;
    private ListView mListView;
    private PayWayAdapter mAdapter;
    private List<PayWayMapEntity> mPayWayList;
    private Button mPayButton;
    private LoadingView mLoadingView;
    private TextView mRemainTime;
    private TextView mPayfailTitleTv;
    private TextView mAuthLinkTv;
    private String mTotalPay;
    private String mOrderId;
    private TextView mPayModeDisableTipTv;
    private RelativeLayout allItemRl;
    /**
     * Becomes true after the first successful load. After that, setOrderDate does nothing and a
     * server title no longer replaces the current one.
     */
    private boolean isDefault = false;// 是否第一次加载
    /**
     * Gates the pay button. It is set when a server default matches an available entry or when the
     * user picks a way.
     */
    private boolean isPaySelect = false;
    private PayManager payManager;
    private PayFailCallback payFailCallBack;
    private boolean isJumpFail = false;// 第一次打点
    private boolean isPageViewDot = false;// 第二次打点

    /**
     * Shared by the selection, item-click and unavailable-way dots. pageFlowDot and payFailDot use
     * fresh builders instead.
     */
    private BaseDotBuilder mBaseDotBuilder = new BaseDotBuilder();

    public PayWaysView(Context context) {
        super(context);

        mContext = (Activity) context;
        initView();
    }

    public PayWaysView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = (Activity) context;
        initView();
    }

    public PayWaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = (Activity) context;
        initView();
    }

    public void setPayFailCallBack(PayFailCallback payFailCallBack) {
        this.payFailCallBack = payFailCallBack;
    }

    public void setJumpFail(boolean jumpFail) {
        isJumpFail = jumpFail;
    }

    public boolean isJumpFail() {
        return isJumpFail;
    }


    private void initView() {
        // Passing this as root attaches the inflated children to this view, so every findViewById
        // below must find its id in that layout.
        View realView = LayoutInflater.from(mContext).inflate(R.layout.q2, this);
        mLoadingView = (LoadingView) realView.findViewById(R.id.agl);
        mRemainTime = (TextView) realView.findViewById(R.id.ar0);
        mPayfailTitleTv = (TextView) realView.findViewById(R.id.aqz);
        mAuthLinkTv = (TextView) realView.findViewById(R.id.ar3);
        mPayButton = (Button) realView.findViewById(R.id.agk);
        mListView = (ListView) realView.findViewById(R.id.ar2);
        allItemRl = (RelativeLayout) realView.findViewById(R.id.aqx);
        mPayModeDisableTipTv = (TextView) realView.findViewById(R.id.ar1);

        // A retry after a network error runs the whole login check and request again.
        mLoadingView.setOnNetWrongRefreshListener(this::getPayWay);
        Button mCloseTv = (Button) realView.findViewById(R.id.ko);
        mCloseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mPayWayList = new ArrayList<>();
    }

    /**
     * Without a registered callback the close button does nothing, and no close dot is sent.
     */
    private void close() {
        if (payFailCallBack != null) {
            payFailCallBack.close();
            payFailDot("close");
        }
    }

    /**
     * The layer name follows isSencondPay. It is "repayLayer" once the title shows the
     * payment-failure string, otherwise "payWayLayer".
     */
    public void payFailDot(String lable) {
        BaseDotBuilder builder = new BaseDotBuilder();
        builder.attributeMap.put("zone", lable);
        builder.attributeMap.put("actionType", "");
        String baseLable = isSencondPay() ? "repayLayer" : "payWayLayer";
        builder.clickDot(baseLable);
    }

    /**
     * Any exception from the service lookup or request setup is printed and swallowed, so the
     * loading view stays as it was.
     */
    public void getPayWay() {
        try {
            KulaAccountService loginService = ServiceManager.getService(KulaAccountService.class);
            if (loginService.isLogin()) {
                getAllPayWay();
            } else {
                ToastUtils.show("");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs only until the first successful load. payManager must be non-null here because
     * getAllPayWay reads its depositStatus. An empty title falls back to a string resource.
     */
    public void setOrderDate(String orderId, String title, PayManager payManager) {
        if (!isDefault) {
            mOrderId = orderId;
            this.payManager = payManager;
            String payToast = title;
            if (!ObjectUtil.isNotEmpty(payToast)) {
                payToast = getContext().getString(R.string.o1);
            }
            setTitle(payToast);
            getPayWay();
        }
    }


    /**
     * 获取支付方式
     */
    private void getAllPayWay() {
        BrickCallbacks.RequestHandler resultHandler = new BrickCallbacks.RequestHandler<>(new BrickCallbacks.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                PayWayInfo payWayInfo = (PayWayInfo) result;
                // mTotalPay must be assigned before buildRemianTime, which appends it to the time
                // text.
                mTotalPay = payWayInfo.getPayAmount();
                buildPayWayList(payWayInfo);
                buildRemianTime(payWayInfo);
                // Runs before setTitle below, so the dot records the title shown before the server
                // title is applied.
                pageFlowDot(isJumpFail, getTitle(), payWayInfo.getPayWayList());
                if (ObjectUtil.isNotEmpty(payWayInfo.getPayTitle()) && !isDefault) {
                    setTitle(payWayInfo.getPayTitle());
                }
                bindModeDisableData(payWayInfo);
                // Set after the title check, so the server title is applied only on the first
                // successful load.
                isDefault = true;
                mLoadingView.setVisibility(View.GONE);
                allItemRl.setVisibility(View.VISIBLE);
                bindAuthData(payWayInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The no-network state replaces the list. Negative error codes show the server
                // message; other codes show a generic message.
                mLoadingView.noNetworkShow();
                allItemRl.setVisibility(View.GONE);
                if (errorCode < 0) {
                    ToastUtils.showToast(errorMsg);
                } else {
                    ToastUtils.showToast("获取支付方式错误");
                }
            }
        });
        // A GET with the order id and deposit status. PayWayParser and PayWayFetchCallback both
        // receive payManager, and the callback forwards the parsed PayWayInfo to resultHandler
        // above.
        RequestEngine netRequest = new RequestEngine();
        NetRequest<PayWayInfo> requestBuilder = new NetRequest<>();
        Map<String, String> params = new HashMap<>();
        params.put("gorderId", mOrderId);
        params.put("depositStatus", String.valueOf(payManager.depositStatus));
        requestBuilder.params = params;
        requestBuilder.path = "/api/user/order/payway?V3811";
        requestBuilder.host = PayManager.getHost("/api/user/order/payway?V3811");
        requestBuilder.parser = new PayWayParser(payManager);
        requestBuilder.callback = new PayWayFetchCallback(payManager, resultHandler);
        netRequest.get2(requestBuilder);
    }

    /**
     * Returns "" when ObjectUtil judges the title view empty. Concatenation turns the view's
     * CharSequence into a String.
     */
    public String getTitle() {
        String title = "";
        if (ObjectUtil.isNotEmpty(mPayfailTitleTv)) {
            title += mPayfailTitleTv.getText();
        }
        return title;
    }

    /**
     * The note link appears only when extraNote is non-empty. Tapping it routes to extraLink.
     */
    private void bindAuthData(final PayWayInfo payWayInfo) {
        if (payWayInfo != null) {
            String extraNote = payWayInfo.getExtraNote();
            if (ObjectUtil.isNotEmpty(extraNote)) {
                mAuthLinkTv.setVisibility(View.VISIBLE);
                mAuthLinkTv.setText(extraNote);
                mAuthLinkTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Router.with(getContext())
                              .url(payWayInfo.getExtraLink())
                              .start();
                    }
                });
            } else {
                mAuthLinkTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定支付方式不可用数据
     */
    private void bindModeDisableData(final PayWayInfo payWayInfo) {
        // The tip and its explanation dialog appear only when an unavailable title is sent. The
        // response dot fires each time the tip is bound, and the click dot fires on each tap.
        if (ObjectUtil.isNotEmpty(payWayInfo.getUnavailableTitle())) {
            mPayModeDisableTipTv.setVisibility(View.VISIBLE);
            mPayModeDisableTipTv.setText(payWayInfo.getUnavailableTitle());
            mPayModeDisableTipTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthReasonDialog authReasonDialog = new AuthReasonDialog(getContext());
                    authReasonDialog.setMessage(payWayInfo.getUnavailableDesc())
                                    .setSpannableContent(new SpannableString(""))
                                    .setShowCancel(false);
                    DialogUtil.showDialog(authReasonDialog);
                    PayDotHelper.clickPayModeDisable(mBaseDotBuilder);
                }
            });
            PayDotHelper.respPayModedisable(mBaseDotBuilder);
        } else {
            mPayModeDisableTipTv.setVisibility(View.GONE);
        }

        String unavailableErrorMsg = payWayInfo.getUnavailableErrorMsg();
        // A non-empty error message opens a dialog that cannot be cancelled. Its confirm button
        // opens the order list with 1 and then calls close.
        if (ObjectUtil.isNotEmpty(unavailableErrorMsg)) {
            View contentText = LayoutInflater.from(getContext()).inflate(R.layout.dh, null);
            ((TextView) contentText.findViewById(R.id.r1)).setText(unavailableErrorMsg);

            DialogFactory.getInstance();
            AlertDialog mAlertDialog = DialogFactory.createCustomDialog(getContext(),
                    "", "", contentText,
                    "", "").setOnConfirmListener(new BaseDialog.DialogClickListener() {

                @Override
                public void onClick() {
                    OrderListActivity.launch(getContext(), 1);
                    close();
                }
            });
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
            PayDotHelper.respNoPayMode(unavailableErrorMsg, mBaseDotBuilder);
            // Resets the flag so the next pageFlowDot call sends the first-view dot again.
            setJumpFail(false);
        }
    }

    /**
     * 构造支付方式
     */
    private void buildPayWayList(PayWayInfo payWayInfo) {
        // Marks at most the entries matching the server default and remembers the last match's
        // index. Entries without a card match by value, and entries with a card match by
        // quickPayId, and only when the default also has a card. Both need available == 1.
        // Example: list [A value 1 unavailable, B value 1 available] with default value 1 checks
        // only B, so pos = 1.
        PayWayMapEntity selectedPayWay = payWayInfo.getDefaultPayWay();
        mPayWayList.clear();
        mPayWayList = payWayInfo.getPayWayList();
        if (ObjectUtil.isEmpty(selectedPayWay)) {
            // With no default, the list is built with position -1, and the adapter's pay way and
            // selected entry are not set here.
            bulidPayWayView(-1);
        } else {
            int pos = 0;
            int index = 0;
            for (PayWayMapEntity payWayMapEntity : mPayWayList) {
                boolean isCheck = false;
                if (payWayMapEntity.getCard() == null) {
                    if (payWayMapEntity.getValue() == selectedPayWay.getValue() && payWayMapEntity.getAvailable() == 1) {
                        isCheck = true;
                    }
                } else {
                    if (selectedPayWay.getCard() != null) {
                        if (payWayMapEntity.getCard().getQuickPayId().equals(selectedPayWay.getCard().getQuickPayId())
                                && payWayMapEntity.getAvailable() == 1) {
                            isCheck = true;
                        }
                    }
                }
                if (isCheck) {
                    isPaySelect = true;
                    pos = index;
                }
                payWayMapEntity.setIsCheck(isCheck);
                index++;
            }
            setAdapter(selectedPayWay.getValue(), selectedPayWay, pos);
        }
    }

    /**
     * 显示剩余支付时间和金额
     */
    private void buildRemianTime(PayWayInfo payWayInfo) {
        // Integer division drops leftover seconds. Example: 5430 s gives 90 minutes, conMunite 30
        // and conHour 1. 7200 s gives 120 minutes, so conMunite is 0 and the hours-only text is
        // used.
        int minute = payWayInfo.getRemainSecond() / 60;
        int conMunite = minute % 60;
        int conHour = minute / 60;
        String tmpString = "";
        String remianTime = "";
        if (conMunite == 0) {
            remianTime = "" + conHour + "小时内完成支付";
        } else if (conMunite < 10) {
            remianTime = "" + conHour + "" + conMunite + "分钟内完成支付";
        } else {
            remianTime = "" + conHour + "" + conMunite + "分钟内完成支付";
        }
        tmpString = remianTime + "";
        tmpString += mTotalPay;

        // The plain text is measured with the view's paint against the screen width minus 30dp. If
        // it is wider, the amount goes on a new line after two breaks.
        int remainTimeTextLength = (int) mRemainTime.getPaint().measureText(tmpString);
        int screenWidth = ScreenUtils.getScreenWidth();
        int copyTimeWidth = ScreenUtils.dpToPx(15 + 15);

        // 一行放不下时金额换行显示
        if (remainTimeTextLength > screenWidth - copyTimeWidth) {
            remianTime += "<br><br>";
            remianTime += "  金额<font color='#e31436'><b>" + mTotalPay + "</b></font>元";
        } else {
            remianTime += " 金额<font color='#e31436'><b>" + mTotalPay + "</b></font>元";
        }
        // Html.fromHtml renders the colored bold amount.
        mRemainTime.setText(Html.fromHtml(remianTime));
    }

    /**
     * @param selectedPos 默认选择
     */
    private void setAdapter(int defaultPayWay, PayWayMapEntity selectedPayWay, int selectedPos) {
        bulidPayWayView(selectedPos);
        mAdapter.mPayWay = defaultPayWay;
        mAdapter.selectedPayWay = selectedPayWay;
    }

    /**
     * A new adapter is created on each load and shares mPayWayList. Its selection and item-click
     * listeners only send dots, apart from setting isPaySelect. selectedPos is -1 when there is no
     * default.
     */
    private void bulidPayWayView(int selectedPos) {
        mAdapter = new PayWayAdapter(mContext, mPayWayList);
        mAdapter.payWaySelectListener = new PayWayListener() {
            @Override
            public void payWaySelected() {
                isPaySelect = true;
                mBaseDotBuilder.clickDot("paywayLayer", new DotParamsCallback() {
                    @Override
                    public void fillParams(Map<String, String> paramsMap) {
                        super.fillParams(paramsMap);
                        paramsMap.put("", mOrderId);
                        paramsMap.put("origin", getTitle());
                        paramsMap.put("status", getJumpState() ? "" : "");
                        paramsMap.put("zone", mAdapter.zone);
                    }
                });
            }
        };
        mAdapter.mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDotBuilder.clickDot("paywayLayer", new DotParamsCallback() {
                    @Override
                    public void fillParams(Map<String, String> paramsMap) {
                        super.fillParams(paramsMap);
                        paramsMap.put("", mOrderId);
                        paramsMap.put("origin", getTitle());
                        paramsMap.put("status", getJumpState() ? "" : "");
                        paramsMap.put("zone", mAdapter.zone);
                        paramsMap.put("position", "");
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setSelection(selectedPos);
        // Arms the pay button each time the list is built.
        initialListener();
    }

    /**
     * Compares the title to a fixed prompt string. The result feeds the status parameter of the
     * selection dots.
     */
    public boolean getJumpState() {
        return !getTitle().equals("请选择支付方式");
    }

    private void initialListener() {
        mPayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection, a toast is shown and no request is sent.
                if (!isPaySelect) {
                    ToastUtils.show(mContext.getString(R.string.vq));
                } else {
                    payTheOrderPreCheck();
                }
            }
        });
    }

    private void payTheOrder(int extraType) {
        // Clearing the listener stops repeated taps from sending more requests. Both result
        // callbacks restore it.
        mPayButton.setOnClickListener(null);
        // The adapter's current pay way is used. It is set by setAdapter when a server default
        // exists, and otherwise only by the adapter itself.
        int payWay = mAdapter.mPayWay;
        BrickCallbacks.ResultCallback resultCallback = new BrickCallbacks.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                initialListener();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                initialListener();
                // Showing the failure string as the title makes isSencondPay true, so later dots
                // use "repayLayer".
                setTitle(mContext.getString(R.string.os));
            }
        };
        payManager.mPayWay = payWay;
        RequestEngine netTask = new RequestEngine();
        GetPayUrlJson json = new GetPayUrlJson();
        json.extraType = extraType;
        json.setDepositStatus(payManager.depositStatus);
        json.setGorderId(mOrderId);
        json.setPayWay(payWay);
        // A POST whose JSON body carries the extra type, deposit status, order id and pay way.
        // PayUrlCallback gets the order id and pay way to handle the returned payment info.
        NetRequest<PaymentInfoModel> request = new NetRequest<>(null, PayManager.getHost("/api/user/order/payment?new"), "/api/user/order/payment?new");
        request.body = JsonParser.toJsonString(json);
        request.parser = new PayJsonParser<>(PaymentInfoModel.class);
        request.callback = new PayUrlCallback(payManager, resultCallback, mOrderId, payWay);
        netTask.post(request);
        payManager.mOrderId = mOrderId;
        payFailDot("");
    }

    /**
     * 支付前检验
     */
    private void payTheOrderPreCheck() {
        // The dialog appears only when the selected entry has both an alert title and alert info.
        // Confirming pays with extraType 1. Without an alert, the payment goes straight through
        // with 0. Dismissing the dialog sends nothing and leaves the button armed.
        PayWayMapEntity payWayMapEntity = mAdapter.selectedPayWay;
        if (ObjectUtil.isNotEmpty(payWayMapEntity) && ObjectUtil.isNotEmpty(payWayMapEntity.getPopUpAlertTitle()) && ObjectUtil.isNotEmpty(payWayMapEntity.getPopUpAlertInfo())) {
            DialogFactory.getInstance();
            DialogFactory.createAlertDialog(mContext, payWayMapEntity.getPopUpAlertTitle(), Html.fromHtml(payWayMapEntity.getPopUpAlertInfo()), mContext.getString(R.string.pg),
                    String.format("", "", payWayMapEntity.getName())).setOnConfirmListener(() -> payTheOrder(1)).show();
        } else {
            payTheOrder(0);
        }
    }

    public boolean isSencondPay() {
        // True only after a payment failure, or any setTitle call, has put that exact string in
        // the title view.
        return ObjectUtil.isNotEmpty(mPayfailTitleTv) && mPayfailTitleTv.getText().equals(mContext.getString(R.string.os));
    }

    public void setTitle(String txt) {
        mPayfailTitleTv.setText(txt);
    }

    /**
     * The local builder hides the field of the same name. The first call, while the jump flag is
     * false, sends the payWayLayer view and sets the flag. The next call sends the flow dot and
     * the repayLayer view once, and later calls send nothing.
     */
    public void pageFlowDot(boolean isJumpFailView, String origin, List<PayWayMapEntity> payWayList) {
        BaseDotBuilder mBaseDotBuilder = new BaseDotBuilder();
        if (!isJumpFailView) {
            PayDotHelper.trackPayFailView(origin, mBaseDotBuilder, "", "payWayLayer", mOrderId, payWayList);
            setJumpFail(true);
        } else if (!isPageViewDot) {
            isPageViewDot = true;
            mBaseDotBuilder.flowDotByLayer("payWayLayer", false);
            PayDotHelper.trackPayFailView(origin, mBaseDotBuilder, "", "repayLayer", mOrderId, payWayList);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // payManager is set only by setOrderDate, so detaching before that call reaches release on
        // null.
        payManager.release();
    }

    /**
     * Lets the host react when the close button is tapped. close forwards to it before sending the
     * close dot.
     */
    public interface PayFailCallback {
        void close();
    }
}
