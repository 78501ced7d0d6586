/*
 * Builds the row of up to four action buttons under an order, in the order list or on the order
 * detail page, and wires each button to its action. setData stores the Gorder and its first
 * OrderList. initializeBottomLayout then hides everything, picks a button set from orderStatus in
 * handleNormalOrder, and hides the whole row if nothing ended up visible. Click listeners start
 * payment, open logistics, confirm receipt, delete, cancel with a reason wheel, or run identity
 * verification through NameAuthDialog and IdentifyRequest, and they announce outcomes through
 * OrderActionReporter codes. When a pay countdown applies, setButton stores that button in
 * countTv, and the host must call refresh after setData to keep the remaining time current.
 */
package com.quanoto.modules.order.widget;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.ui.listener.OnViewClickListener;
import com.quanoto.base.util.ActivityUtil;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.TimeFormatUtil;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.authentication.request.IdentifyRequest;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.authentication.widget.NameAuthDialog;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.brick.component.ILoadingListener;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.ConfirmDialog;
import com.quanoto.modules.dialog.CustomViewDialog;
import com.quanoto.modules.dialog.DialogConfirmClickListener;
import com.quanoto.modules.dialog.DialogDismissClickListener;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.order.OrderActionReporter;
import com.quanoto.modules.order.OrderRequestCallback;
import com.quanoto.modules.order.activity.LogisticsActivity;
import com.quanoto.modules.order.activity.OrderDetailActivity;
import com.quanoto.modules.order.activity.OrderListActivity;
import com.quanoto.modules.order.helper.CancelReasonConfirmListener;
import com.quanoto.modules.order.helper.CancelReasonScrollListener;
import com.quanoto.modules.order.helper.ConfirmReceiptListener;
import com.quanoto.modules.order.helper.DeleteOrderListener;
import com.quanoto.modules.order.helper.OrderCancelHelper;
import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.OrderFailApply;
import com.quanoto.modules.order.model.OrderList;
import com.quanoto.modules.order.model.StatusStatic;
import com.quanoto.modules.pay.model.AppNameAuthPrompt;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.DotAttributeCallback;
import com.quanoto.modules.track.SkipAction;
import com.allania.base.dialog.AlertDialogs;
import com.allania.star.sdk.webview.router.WebRouterInternal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * A horizontal LinearLayout meant to be rebound with setData for each order, for example when an
 * adapter reuses it. Every listener reads mGorder and mOrderList at click time, so a click always
 * acts on the order bound most recently.
 */
public class OrderBottomView extends LinearLayout {
    private static final int NOT_SUPPORT_CANCEL_ORDER = -1501;
    private static final int DIFFERENT_WAREHOUSE_NOTIFICATION = -1502;
    /**
     * Background styles for the five-argument setButton; each one selects a text color and
     * drawable pair.
     */
    private static final int BUTTON_STYLE_A = 1;
    private static final int BUTTON_STYLE_C = 2;
    private static final int BUTTON_STYLE_D = 3;
    /**
     * Button kinds passed to setButtons. Only CANCEL, PAY, LOGISTICS, CERTIFICATION,
     * CONFIRM_RECEIVER and DELETE have a case in setButton; any other kind leaves its slot hidden,
     * as initializeBottomLayout left it.
     */
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_PAY = 2;
    private static final int BUTTON_LOGISTICS = 3;
    private static final int BUTTON_URGE_LOGISTICS = 4;
    private static final int BUTTON_CERTIFICATION = 5;
    private static final int BUTTON_DELETE = 6;
    private static final int BUTTON_PUSH_DELIVERY = 9;
    private static final int BUTTON_BUY_AGAIN = 10;
    private static final int BUTTON_CONFIRM_RECEIVER = 11;
    private static final int BUTTON_COMMENT = 12;
    private static final int BUTTON_COMMENT_MORE = 13;
    private static final int BUTTON_EDIT_ADDRESS = 14;

    private Context mContext;
    /**
     * Four slots filled left to right by setButtons; their views come from the inflated layout in
     * initView.
     */
    private TextView[] mButton = new TextView[4];
    /**
     * Package-private current order, replaced by each setData call; the listeners and the
     * countdown read it.
     */
    Gorder mGorder;
    /**
     * First OrderList of mGorder; the displayed status, the cancel-status text and the order ID
     * passed to logistics and verification all come from it.
     */
    private OrderList mOrderList;
    /**
     * Shared status line; handleNormalOrder writes cancel-application text into it, and
     * setPrePayTips writes tip text into it.
     */
    private TextView mCancelStatusTv;
    /**
     * 0：订单列表，1：订单详情
     */
    private int mFrom = 0;
    private String mDotId;
    /**
     * Holds the verification dialog opened last; submitIdentify and its callbacks use this field,
     * so they always act on the newest dialog.
     */
    private NameAuthDialog mNameAuthDialog;
    /**
     * Passed to the cancel, confirm-receipt and delete helpers; until setLoadingListener is
     * called, null is what they receive.
     */
    private ILoadingListener mLoadingListener;
    /**
     * Pay button that shows the countdown, or null when no countdown applies; refresh and
     * showCountDown do nothing while it is null.
     */
    private TextView countTv;
    /**
     * Adapter position recorded by setData for the row this view sits in.
     */
    int posInAdapter;

    public OrderBottomView(Context context) {
        super(context);
        initView(context);
    }

    public OrderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * mFrom is decided once, from the Context class: 1 only inside OrderDetailActivity, otherwise
     * 0. It controls whether unpaid orders show Cancel and how needRefresh matches IDs.
     */
    private void initView(Context context) {
        mContext = context;
        if (mContext instanceof OrderDetailActivity) {
            mFrom = 1;
        } else {
            mFrom = 0;
        }
        // Inflates into this view as the parent, so the findViewById calls below find the four
        // button IDs and the status text inside it.
        LayoutInflater.from(context).inflate(R.layout.m1, this);
        setBackgroundResource(R.color.j9);
        setOrientation(HORIZONTAL);
        mButton[0] = (TextView) findViewById(R.id.ads);
        mButton[1] = (TextView) findViewById(R.id.adt);
        mButton[2] = (TextView) findViewById(R.id.adu);
        mButton[3] = (TextView) findViewById(R.id.adv);
        mCancelStatusTv = (TextView) findViewById(R.id.adr);
        // cancelListener already exists here, because field initializers run before the
        // constructor body calls initView, so setting its interval at this point is valid.
        cancelListener.interval = 2000L;
    }

    /**
     * 设置订单
     * @param dotId  统计的需要用的dotId
     * @param gorder 订单对象
     */
    public void setData(Gorder gorder, String dotId, int pos) {
        // gorder must not be null, since getOrderListFirst is called on it right away.
        mGorder = gorder;
        mOrderList = gorder.getOrderListFirst();
        mDotId = dotId;
        posInAdapter = pos;
        // Rebuilds the buttons each time, so a reused view never keeps the previous order's
        // buttons.
        initializeBottomLayout();
    }

    public void setLoadingListener(ILoadingListener loadingListener) {
        mLoadingListener = loadingListener;
    }

    /**
     * 初始化底层按钮
     */
    private void initializeBottomLayout() {
        // Start from an empty row; setButtons only makes the slots it fills visible.
        for (int i = 0; i < mButton.length; i++) {
            mButton[i].setVisibility(GONE);
        }
        mCancelStatusTv.setVisibility(GONE);
        // Restore the normal color, because setPrePayTips may have given this text a different
        // color on an earlier binding.
        mCancelStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.i3));
        handleNormalOrder(mOrderList.orderStatus);
        // The row collapses when nothing is visible, for example an orderStatus that falls to the
        // default branch and sets no text.
        if (allButtonsGone() && mCancelStatusTv.getVisibility() == GONE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    private boolean allButtonsGone() {
        for (int i = 0; i < mButton.length; i++) {
            if (mButton[i].getVisibility() != GONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 处理正常订单
     */
    private void handleNormalOrder(int orderStatus) {
        // A non-null orderFailApply with a non-null applyStatus means a cancel application exists
        // for the first order.
        OrderFailApply orderFailApply = mOrderList.orderFailApply;
        boolean isNeedCertification;
        switch (orderStatus) {
            // 待付款
            case 0:
                // Unpaid: the list shows Pay alone, and the detail page adds Cancel before it.
                // ownerType 56 gets Pay alone in both places.
                if (mFrom == 0 || mGorder.ownerType == 56) {
                    setButtons(BUTTON_PAY);
                } else {
                    setButtons(BUTTON_CANCEL, BUTTON_PAY);
                }
                break;
            // 待发货
            case 1:
                isNeedCertification = isNeedCertification(mGorder);
                // With a cancel application present, Cancel is never offered. applyStatus 4
                // selects one status text and any other value selects another; the buttons are the
                // same in both cases.
                if (orderFailApply != null && orderFailApply.applyStatus != null) {
                    if (orderFailApply.applyStatus == 4) {
                        mCancelStatusTv.setText(R.string.nk);
                        mCancelStatusTv.setVisibility(VISIBLE);
                        if (isNeedCertification) {
                            setButtons(BUTTON_LOGISTICS, BUTTON_CERTIFICATION);
                        } else {
                            setButtons(BUTTON_LOGISTICS);
                        }
                    } else {
                        mCancelStatusTv.setText(R.string.nn);
                        mCancelStatusTv.setVisibility(VISIBLE);
                        if (isNeedCertification) {
                            setButtons(BUTTON_LOGISTICS, BUTTON_CERTIFICATION);
                        } else {
                            setButtons(BUTTON_LOGISTICS);
                        }
                    }
                } else {
                    // No cancel application: Cancel leads the row unless ownerType is 56, and
                    // Certification is appended when verification is pending.
                    if (isNeedCertification) {
                        if (mGorder.ownerType == 56) {
                            setButtons(BUTTON_LOGISTICS, BUTTON_CERTIFICATION);
                        } else {
                            setButtons(BUTTON_CANCEL, BUTTON_LOGISTICS, BUTTON_CERTIFICATION);
                        }
                    } else {
                        if (mGorder.ownerType == 56) {
                            setButtons(BUTTON_LOGISTICS);
                        } else {
                            setButtons(BUTTON_CANCEL, BUTTON_LOGISTICS);
                        }
                    }
                    // No status text in this branch.
                    mCancelStatusTv.setVisibility(GONE);
                }
                break;
            // 待收货
            case 2:
                // Awaiting receipt: view logistics plus confirm receipt.
                setButtons(BUTTON_LOGISTICS, BUTTON_CONFIRM_RECEIVER);
                break;
            // 已完成
            case 3:
                // Completed: delete, with logistics still viewable.
                setButtons(BUTTON_DELETE, BUTTON_LOGISTICS);
                break;
            // 已取消
            case 4:
            // Statuses 4 and 5 both offer only delete.
            case 5:
                setButtons(BUTTON_DELETE);
                break;
            default:
                break;
        }
    }


    /**
     * True for verifyStatus 1, 3, 11, 12 or 14, exactly the union of needIdentify and
     * needUploadPicture. A visible Certification button therefore always leads to one of the two
     * dialogs, provided needVerifyInfo is present.
     */
    private boolean isNeedCertification(Gorder gorder) {
        return 1 == gorder.verifyStatus
                || 3 == gorder.verifyStatus
                || 11 == gorder.verifyStatus
                || 12 == gorder.verifyStatus
                || 14 == gorder.verifyStatus;
    }

    /**
     * 设置按钮
     * @param buttons 每个参数代表一个按钮,顺序从左到右<br/>
     *                <ul>
     *                <li>BUTTON_CANCEL 取消订单</li>
     *                <li>BUTTON_PAY 立即付款</li>
     *                <li>BUTTON_LOGISTICS 查看物流</li>
     *                <li>BUTTON_CERTIFICATION 信息认证</li>
     *                <li>BUTTON_CONFIRM_RECEIVER 确认收货</li>
     *                <li>BUTTON_DELETE 删除订单</li>
     *                </ul>
     */
    private void setButtons(int... buttons) {
        // Argument position becomes the slot index. For example, setButtons(BUTTON_CANCEL,
        // BUTTON_LOGISTICS, BUTTON_CERTIFICATION) fills slots 0 to 2 and leaves slot 3 hidden; any
        // arguments past the fourth are dropped.
        for (int i = 0; i < buttons.length && i < 4; i++) {
            setButton(i, buttons[i]);
        }
    }

    /**
     * 设置单个按钮
     * @param btnSeq      指定设置的按钮
     * @param buttonStyle 设置的按钮类型，可选值如下：<br/>
     *                    <ul>
     *                    <li>BUTTON_CANCEL 取消订单</li>
     *                    <li>BUTTON_PAY 立即付款</li>
     *                    <li>BUTTON_LOGISTICS 查看物流</li>
     *                    <li>BUTTON_CERTIFICATION 信息认证</li>
     *                    <li>BUTTON_CONFIRM_RECEIVER 确认收货</li>
     *                    <li>BUTTON_DELETE 删除订单</li>
     *                    </ul>
     */
    private void setButton(int btnSeq, int buttonStyle) {
        // Maps a button kind to its text, style and listener; the last three arguments it passes
        // are constants, so only the text and style vary per kind.
        switch (buttonStyle) {
            case BUTTON_CANCEL:
                setButton(btnSeq, R.string.o5, BUTTON_STYLE_A, VISIBLE, cancelListener);
                break;
            case BUTTON_PAY:
                setButton(btnSeq, R.string.oa, BUTTON_STYLE_D, VISIBLE, payListener);
                // Countdown only for remainSecond in (0, 1800]. Deadline is remainSecond*1000 +
                // timestamp on the elapsedRealtime clock. For example, 600 s with timestamp 50,000
                // and now 80,000 gives 600,000 + 50,000 − 80,000 = 570,000 ms, shown as 09:30.
                if ((mGorder.remainSecond > 0) && (mGorder.remainSecond <= 1800)) {
                    countTv = mButton[btnSeq];
                    showCountDown(mGorder.remainSecond * 1000 + mGorder.timestamp - SystemClock.elapsedRealtime());
                } else {
                    // Cleared so that refresh stops updating a slot that no longer shows Pay.
                    countTv = null;
                }
                break;
            case BUTTON_LOGISTICS:
                setButton(btnSeq, R.string.o_, BUTTON_STYLE_A, VISIBLE, checkLogisticsListener);
                break;
            case BUTTON_CERTIFICATION:
                setButton(btnSeq, R.string.o6, BUTTON_STYLE_D, VISIBLE, certificationListener);
                break;
            case BUTTON_CONFIRM_RECEIVER:
                setButton(btnSeq, R.string.o7, BUTTON_STYLE_D, VISIBLE, confirmListener);
                break;
            case BUTTON_DELETE:
                setButton(btnSeq, R.string.o9, BUTTON_STYLE_A, VISIBLE, deleteOrderListening);
                break;

            default:
                break;
        }
    }

    /**
     * 设置按钮属性
     * @param btnSeq 指定设置的按钮
     * @param text 按钮上的文字
     * @param backgroundStyle 按钮背景，可选值如下：<br/>
     * {@link #BUTTON_STYLE_A}
     * {@link #BUTTON_STYLE_C}
     * {@link #BUTTON_STYLE_D}
     * @param visibility 按钮可见性，可选值如下：<br/>
     * {@link android.view.View#VISIBLE}
     * {@link android.view.View#GONE}
     * @param onclickListener 设置的按钮点击事件
     */
    private void setButton(int btnSeq, int text, int backgroundStyle, int visibility, OnClickListener onclickListener) {
        // Resolves the string resource; an empty result is written as "".
        String buttonText = mContext.getString(text);
        mButton[btnSeq].setText(TextUtils.isEmpty(buttonText) ? "" : buttonText);
        // An unknown style leaves the slot's previous color and background unchanged.
        switch (backgroundStyle) {
            case BUTTON_STYLE_A:
                mButton[btnSeq].setTextColor(ContextCompat.getColor(mContext, R.color.hx));
                mButton[btnSeq].setBackgroundResource(R.drawable.dm);
                break;
            case BUTTON_STYLE_C:
                mButton[btnSeq].setTextColor(ContextCompat.getColor(mContext, R.color.i9));
                mButton[btnSeq].setBackgroundResource(R.drawable.dv);
                break;
            case BUTTON_STYLE_D:
                mButton[btnSeq].setTextColor(ContextCompat.getColor(mContext, R.color.ih));
                mButton[btnSeq].setBackgroundResource(R.drawable.dl);
                break;
            default:
                break;
        }
        mButton[btnSeq].setVisibility(visibility);
        // Replaces any listener left from an earlier binding of this slot.
        mButton[btnSeq].setOnClickListener(onclickListener);
    }

    /**
     * 在底部显示预支付提示
     * @param prePayTips 提示信息
     */
    private void setPrePayTips(String prePayTips) {
        // A non-empty tip shows in the status line with its own color; an empty or null tip hides
        // the line.
        if (!TextUtils.isEmpty(prePayTips)) {
            mCancelStatusTv.setVisibility(VISIBLE);
            mCancelStatusTv.setText(prePayTips);
            mCancelStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gu));
        } else {
            mCancelStatusTv.setVisibility(GONE);
        }
    }


    /**
     * 弹出操作订单失败提示
     * @param errorMessage 错误消息
     */
    private void showFailDialog(String errorMessage) {
        // No dialog once the host Activity is gone, because showing one then would fail.
        if (!activityIsAlive()) {
            return;
        }
        // The report with code 8 is sent from the dialog's click callback, not when the dialog
        // first appears.
        AlertDialogs.create(mContext, errorMessage, () -> OrderActionReporter.report(8, mGorder, null, -1)).show();
    }

    /**
     * The list page sends gorderStatusTitle under "ID", while the detail page sends gorderId under
     * "ID" and the title under "status". Any other context sends nothing.
     */
    private void dotCancelOrder(Context context, Gorder gorder) {
        if (context instanceof OrderListActivity) {
            OrderListActivity activity = (OrderListActivity) context;
            activity.baseDotBuilder.attributeMap.put("actionType", "点击");
            activity.baseDotBuilder.attributeMap.put("ID", gorder.gorderStatusTitle);
            activity.baseDotBuilder.attributeMap.put("zone", "点击取消");
            activity.baseDotBuilder.clickDot(activity.getStatisticPageType());
        } else if (context instanceof OrderDetailActivity) {
            OrderDetailActivity activity = (OrderDetailActivity) context;
            activity.baseDotBuilder.attributeMap.put("actionType", "点击");
            activity.baseDotBuilder.attributeMap.put("ID", gorder.gorderId);
            activity.baseDotBuilder.attributeMap.put("status", gorder.gorderStatusTitle);
            activity.baseDotBuilder.attributeMap.put("zone", "点击取消");
            activity.baseDotBuilder.clickDot(activity.getStatisticPageType());
        }
    }

    private View.OnClickListener certificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null needVerifyInfo makes the click do nothing. Status 1, 11, 12 or 14 opens the
            // full form, and status 3 opens the photo step.
            AppNameAuthPrompt authPrompt = mGorder.needVerifyInfo;
            if (!ObjectUtil.isNull(authPrompt)) {
                if (needIdentify()) {
                    showIdentifyDialog(authPrompt);
                } else if (needUploadPicture()) {
                    showSecondIdentify(authPrompt);
                }
            }
        }
    };

    /**
     * 查看物流
     */
    private View.OnClickListener checkLogisticsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes both the Gorder ID and the first order's ID, then reports code 7 as soon as
            // navigation starts.
            if (mOrderList != null) {
                Router.with(mContext).to(LogisticsActivity.class)
                        .putExtra("gid", mGorder.gorderId)
                        .putExtra("orderId", mOrderList.getOrderId())
                        .putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("查看物流").commit())
                        .start();
                OrderActionReporter.report(7, mGorder, null, -1);
            }
        }
    };
    /**
     * 付款
     */
    private OnViewClickListener payListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // A null order only logs a warning instead of throwing.
            if (mGorder != null) {
                OrderCancelHelper.startPay(mContext, mGorder);
            } else {
                LogUtil.warn("Gorder equals to null!");
            }
        }
    };
    /**
     * 取消订单
     */
    private OnViewClickListener cancelListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Unpaid orders pick a reason in a local wheel dialog. Any other status asks the
            // server through cancelOrder and, on success, opens the returned URL in a web view.
            if (mGorder.getOrderListFirst().orderStatus == 0) {
                showCancelDialog(false);
            } else {
                OrderCancelHelper.cancelOrder(getContext(), mGorder, 0, new OrderRequestCallback() {
                    @Override
                    public void onSuccess(StatusStatic statusStatic, String data) {
                        if (!activityIsAlive()) {
                            return;
                        }

                        // An empty URL ends the flow silently, with no page and no report.
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }

                        // The cancel report with code 0 is sent only when the web page returns a
                        // result for request 2001.
                        new WebRouterInternal(mContext).realWebView(data)
                                .data("show_menu", false)
                                .data("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("取消订单").commit())
                                .startForResult(2001, (requestCode, resultCode, data1) ->
                                        OrderActionReporter.report(0, mGorder, statusStatic, -1));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Non-negative codes show a generic message, and negative codes show the
                        // server's own message.
                        if (code >= 0) {
                            showFailDialog(mContext.getString(R.string.d0));
                        } else {
                            showFailDialog(message);
                        }
                    }
                }, mLoadingListener);
            }
            // The click event is recorded on both paths right after the flow starts, before any
            // result arrives.
            dotCancelOrder(mContext, mGorder);
        }
    };
    /**
     * 确认收货
     */
    private OnViewClickListener confirmListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Context context = mContext;
            Gorder gorder = mGorder;
            // A successful receipt confirmation is reported with code 1. Failures follow the rule
            // used for cancel: negative codes show the server message, others show a generic text.
            OrderRequestCallback callback = new OrderRequestCallback() {
                @Override
                public void onSuccess(StatusStatic statusStatic, String data) {
                    OrderActionReporter.report(1, mGorder, statusStatic, -1);
                }

                @Override
                public void onFailure(int code, String message) {
                    if (code < 0) {
                        showFailDialog(message);
                    } else {
                        showFailDialog(mContext.getString(R.string.e7));
                    }

                }
            };
            ILoadingListener loadingListener = mLoadingListener;
            DialogFactory.getInstance();
            String message = context.getString(R.string.o8);
            String confirmText = context.getString(R.string.o7);
            ConfirmReceiptListener confirmReceiptListener = new ConfirmReceiptListener(context, gorder, callback, loadingListener);
            // Builds the confirm dialog by hand; confirming runs ConfirmReceiptListener, which
            // receives the callback above and the loading listener.
            ConfirmDialog dialog = new ConfirmDialog(context);
            if (!TextUtils.isEmpty(message)) {
                dialog.mMessageTv.setText(message);
            }
            // A button is wired only when its text is non-empty and the dialog actually has that
            // view; otherwise it keeps the dialog's default behavior.
            if (!TextUtils.isEmpty(confirmText) && dialog.mConfirmBtn != null) {
                dialog.mConfirmBtn.setText(confirmText);
                dialog.mConfirmBtn.setOnClickListener(new DialogConfirmClickListener(dialog, confirmReceiptListener));
            }
            String cancelText = context.getString(com.quanoto.base.R.string.cancel);
            if (!TextUtils.isEmpty(cancelText) && dialog.mCancelBtn != null) {
                dialog.mCancelBtn.setText(cancelText);
                dialog.mCancelBtn.setOnClickListener(new DialogDismissClickListener(dialog));
            }
            dialog.show();
        }
    };
    /**
     * 删除订单
     */
    private OnViewClickListener deleteOrderListening = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Context context = mContext;
            Gorder gorder = mGorder;
            ILoadingListener loadingListener = mLoadingListener;
            DialogFactory.getInstance();
            // A title, message and two button texts go to DialogFactory; confirming runs
            // DeleteOrderListener with the current order and loading listener.
            DialogFactory.createDialog(context, (CharSequence) context.getString(R.string.el),
                    (CharSequence) context.getString(R.string.ei), context.getString(R.string.eg),
                    context.getString(R.string.ek))
                    .setOnConfirmListener(new DeleteOrderListener(context, gorder, loadingListener)).show();
        }
    };

    /**
     * Statuses that need the full name and ID form, as opposed to 3, which only needs a photo.
     */
    private boolean needIdentify() {
        return (1 == mGorder.verifyStatus)
                || (11 == mGorder.verifyStatus)
                || (12 == mGorder.verifyStatus)
                || (14 == mGorder.verifyStatus);
    }

    private boolean needUploadPicture() {
        return 3 == mGorder.verifyStatus;
    }

    private void showIdentifyDialog(AppNameAuthPrompt authPrompt) {
        if (!activityIsAlive()) {
            return;
        }

        // Captured before the dialog exists, because the listener below also needs to know whether
        // second-level blocking applies.
        boolean needLevelTwo = (authPrompt.getNeedVerifyLevel() == 2);

        // NameAuthDialog 需要自己去设置 当前需要认证的类型
        authPrompt.getHasAuthInfo().authType = authPrompt.getNeedVerifyLevel();
        authPrompt.getHasAuthInfo().setNeedVerifyLevel(authPrompt.getNeedVerifyLevel());

        mNameAuthDialog = new NameAuthDialog(mContext, authPrompt, new NameAuthDialog.NameAuthListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onPhotoUpload() {
                selectPhotoDot();
            }

            @Override
            public void onConfirm(NameAuthApi nameAuthApi) {
                // Only 15- or 18-character ID numbers pass. A 16-character entry shows an alert
                // and keeps the dialog open without submitting.
                if ((nameAuthApi.getIdCardNum().length() != 15) && (nameAuthApi.getIdCardNum().length() != 18)) {
                    AlertDialogs.create(mContext, mContext.getString(R.string.vt), (BaseDialog.ClickListener) null).show();
                    return;
                }
                if (needLevelTwo && mNameAuthDialog.isAuthBlocked(nameAuthApi)) {
                    return;
                }
                nameAuthApi.setGorderId(mGorder.gorderId);
                // The order ID is attached only when the Gorder holds a single order list; with
                // several, only the Gorder ID is sent.
                if (mGorder.orderList.size() == 1) {
                    nameAuthApi.setOrderId(mOrderList.getOrderId());
                }
                try {
                    // Encrypts the ID number before submission. If encryption throws, the trace is
                    // printed and submitIdentify still runs with the value unchanged.
                    nameAuthApi.setIdCardNum(EncryptUtil.encryptForAES(nameAuthApi.getIdCardNum(), EncryptUtil.MOBILE_AES_KEY));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                submitIdentify(nameAuthApi, false);
            }
        });
        mNameAuthDialog.verifyType = 1;
        // setSecondVerify returns the dialog, so authReason is set on the same instance in one
        // chain.
        mNameAuthDialog.setSecondVerify(needLevelTwo).authReason = authPrompt.getAuthReason();

        DialogUtil.show(mNameAuthDialog);
    }

    /**
     * isSecondAuth chooses between the photo-step handling and the first-step handling in the
     * callbacks.
     */
    private void submitIdentify(NameAuthApi nameAuthApi, final boolean isSecondAuth) {
        mNameAuthDialog.showProgress();
        nameAuthApi.getNeedVerifyLevel();
        new IdentifyRequest().submit(nameAuthApi, new BrickCallbacks.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                mNameAuthDialog.hideProgress();
                // After a first-step success, the dialog stays open when a photo is still
                // required; it closes, toasts and reports code 3 only when nothing more is needed.
                if (isSecondAuth || !mNameAuthDialog.isPhotoRequired()) {
                    mNameAuthDialog.dismiss();
                    ToastUtils.show("提交成功!");
                    OrderActionReporter.report(3, mGorder, null, -1);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, boolean retryable) {
                mNameAuthDialog.hideProgress();
                // In the photo step, codes −993 and −992 also open an error dialog, and every
                // failure then shows the inline error tip.
                if (isSecondAuth) {
                    NameAuthDialog dialog = mNameAuthDialog;
                    switch (errorCode) {
                        case -993:
                        case -992:
                            dialog.showErrorDialog(errorMessage, dialog.mContext.getString(R.string.er),
                                    dialog.mContext.getString(R.string.iw));
                            break;
                        default:
                            break;
                    }
                    dialog.showErrorTip(errorMessage);
                } else {
                    // The first step hands the retryable flag to the dialog before it renders the
                    // error.
                    mNameAuthDialog.retryable = retryable;
                    mNameAuthDialog.showError(errorCode, errorMessage);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Contexts that are not an Activity count as alive, so dialogs are attempted for them.
     */
    private boolean activityIsAlive() {
        if (mContext instanceof Activity) {
            return ActivityUtil.isAlive(mContext);
        }

        return true;
    }

    /**
     * 判断当前是否需要更新
     * @param gorderId Gorder 的 ID
     * @param orderId  订单ID
     */
    final boolean needRefresh(String gorderId, String orderId) {
        boolean refresh;
        if (mFrom == 1) {
            refresh = TextUtils.equals(mGorder.gorderId, gorderId) && TextUtils.equals(mOrderList.getOrderId(), orderId);
        } else if (mFrom == 0) {
            refresh = TextUtils.equals(mGorder.gorderId, gorderId);
        } else {
            refresh =false;
        }
        return refresh;
    }

    /**
     * 弹出取消订单选项
     */
    private void showCancelDialog(final boolean refreshAll) {
        // refreshAll selects the report code on success: 11 when true, 0 when false.
        if (!activityIsAlive()) {
            return;
        }

        OrderRequestCallback orderRequestCallback = new OrderRequestCallback() {
            @Override
            public void onSuccess(StatusStatic statusStatic, String data) {
                // Rechecked because the server response may arrive after the Activity has closed.
                if (!activityIsAlive()) {
                    return;
                }
                // Reads mOrderList when the response arrives, so the toast depends on whichever
                // order is bound at that time.
                if (mOrderList.orderStatus == 0) {
                    ToastUtils.show(mContext.getString(R.string.d2));
                }
                if (refreshAll) {
                    OrderActionReporter.report(11, mGorder, statusStatic, -1);
                } else {
                    OrderActionReporter.report(0, mGorder, statusStatic, -1);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (code >= 0) {
                    showFailDialog(mContext.getString(R.string.d0));
                } else {
                    showFailDialog(message);
                }
            }
        };

        int orderStatus = mGorder.getOrderListFirst().orderStatus;
        // 滚轮当前选中的取消原因下标
        int[] selectedIndex = {0};
        TextWheelView wheelView = new TextWheelView(mContext);
        wheelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Status 1 and every other status draw their reasons from different string arrays, and the
        // flag also goes to both listeners.
        boolean isUndelivered = 1 == orderStatus;
        String[] reasons = mContext.getResources().getStringArray(isUndelivered ? R.array.b : R.array.c);
        wheelView.setItems(2, new ArrayList<>(Arrays.asList(reasons)));
        wheelView.setOnWheelScrollListener(new CancelReasonScrollListener(selectedIndex, isUndelivered));
        DialogFactory.getInstance();
        CustomViewDialog cancelDialog = new CustomViewDialog(mContext);
        cancelDialog.setContent("", wheelView);
        CustomViewDialog dialog = cancelDialog.setPositiveText(mContext.getString(R.string.uf))
                .setNegativeText(mContext.getString(R.string.es))
                .setOnPositiveClickListener(new CancelReasonConfirmListener(selectedIndex, mContext, mGorder,
                        orderRequestCallback, mLoadingListener, isUndelivered));
        // The button row is made visible before showing, so the positive and negative texts
        // appear.
        dialog.mButtonLayout.setVisibility(VISIBLE);
        dialog.show();
    }

    /**
     * 身份证审核浮层点击选择照片或者拍照
     */
    private void selectPhotoDot() {
        // Records a photo-select click on the verification layer; origin is "orderDetailPage"
        // inside OrderDetailActivity and "myOrderPag" anywhere else.
        new BaseDotBuilder().clickDot("receiverIdentifyLayer", new DotAttributeCallback() {
            @Override
            public void attachAttributes(Map attributeMap) {
                super.attachAttributes(attributeMap);

                String origin = "";
                if (mContext instanceof OrderDetailActivity) {
                    origin =  "orderDetailPage";
                } else {
                    origin =  "myOrderPag";
                }

                attributeMap.put("actionType", "点击");
                attributeMap.put("status", "after");
                attributeMap.put("zone", "上传照片");
                attributeMap.put("origin", origin);
            }
        });
    }

    /**
     * Photo step: no ID length check and no encryption here. The API is marked as second auth and
     * submitted with isSecondAuth true.
     */
    private void showSecondIdentify(AppNameAuthPrompt authPrompt) {
        authPrompt.getHasAuthInfo().authType = authPrompt.getNeedVerifyLevel();
        mNameAuthDialog = new NameAuthDialog(mContext, authPrompt, new NameAuthDialog.NameAuthListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onPhotoUpload() {
                selectPhotoDot();
            }

            @Override
            public void onConfirm(NameAuthApi nameAuthApi) {
                if (mNameAuthDialog.isAuthBlocked(nameAuthApi)) return;
                nameAuthApi.setGorderId(mGorder.gorderId);
                nameAuthApi.setSecondAuth(true);
                if (mGorder.orderList.size() == 1) {
                    nameAuthApi.setOrderId(mOrderList.getOrderId());
                }
                submitIdentify(nameAuthApi, true);
            }
        });
        // 已有认证信息时只展示姓名和身份证号，隐藏输入项
        if (ObjectUtil.isNotNull(mNameAuthDialog.mNameAuthApi)) {
            mNameAuthDialog.mSecondAuthLayout.setVisibility(VISIBLE);
            mNameAuthDialog.mRealNameInputLayout.setVisibility(GONE);
            mNameAuthDialog.mIdCardInputLayout.setVisibility(GONE);
            mNameAuthDialog.mRealNameTv.setText(mNameAuthDialog.mAuthPrompt.getHasAuthInfo().getRealName());
            // The stored ID number is shown masked with stars, and only when it is not blank.
            if (StringUtils.isNotBlank(mNameAuthDialog.mNameAuthApi.getIdCardNum())) {
                String idCardText = EncryptUtil.getIdentifyCodeWithStar(mNameAuthDialog.mNameAuthApi.getIdCardNum());
                mNameAuthDialog.mIdCardNumTv.setText(idCardText);
            }
            ViewGroup.MarginLayoutParams contentParams =
                    (ViewGroup.MarginLayoutParams) mNameAuthDialog.mContentLayout.getLayoutParams();
            // Tightens spacing between the content and the upload area once the input fields are
            // hidden.
            contentParams.bottomMargin = 0;
            mNameAuthDialog.mContentLayout.setLayoutParams(contentParams);
            ViewGroup.MarginLayoutParams uploadParams =
                    (ViewGroup.MarginLayoutParams) mNameAuthDialog.mUploadLayout.getLayoutParams();
            uploadParams.topMargin = ScreenUtils.dpToPx(4);
            mNameAuthDialog.mUploadLayout.setLayoutParams(uploadParams);
        }

        NameAuthDialog dialog = mNameAuthDialog.setSecondVerify(true);
        // This extra parameter is set only for the photo-step dialog.
        dialog.extraUrlParams = "&authType=1";
        dialog.verifyType = 1;
        dialog.authReason = authPrompt.getAuthReason();
        DialogUtil.show(mNameAuthDialog);
    }

    /**
     * Redraws the countdown from the same deadline formula as setButton; it does nothing when no
     * countdown button is set.
     */
    public void refresh(Activity activity) {
        if (countTv == null) {
            return;
        }
        if ((mGorder.remainSecond > 0) && (mGorder.remainSecond <= 1800)) {

            long realTime = (mGorder.remainSecond) * 1000 + mGorder.timestamp - SystemClock.elapsedRealtime();
            // Reports code 16 only while realTime is in (−1000, 0] and the activity is valid. For
            // example, −400 reports and −1200 does not; the redraw happens either way.
            if (realTime <= 0 && -1000L < realTime) {
                if (ActivityUtil.isValid(activity)) {
                    OrderActionReporter.reportSimple(16);
                }
            }
            showCountDown(realTime);
        }
    }

    /**
     * Negative times clamp to zero and show "00:00". Otherwise the time is formatted as mm:ss, for
     * example 570,000 ms shows as 09:30. With remainSecond capped at 1800, the value fits within
     * 30 minutes when timestamp is not ahead of the clock.
     */
    public void showCountDown(long realTime) {
        if (countTv == null) {
            return;
        }

        if (realTime < 0) {
            realTime = 0;
        }

        String timeValue;
        if (realTime == 0) {
            timeValue = "00:00";
        } else {
            timeValue = TimeFormatUtil.format(realTime, "mm:ss");
        }

        // Places the time into a formatted string resource, then writes it onto the stored pay
        // button.
        String text = getContext().getString(R.string.ob, timeValue);

        countTv.setText(text);
    }
}
