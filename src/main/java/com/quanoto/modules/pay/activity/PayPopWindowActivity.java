/*
 * Runs a bottom-sheet checkout: it asks the server for an order preview, lets the user expand one
 * section at a time (address, amount, invoice, recharge account, delivery, member discount, red
 * package) to edit it, submits the order, then shows the pay-way view and finally a pay-result
 * view. onCreate reads the launch extras in initDate and builds every section in initView. It then
 * either goes straight to paying or calls gainOrder, whose response parseOrder binds into all
 * sections. The shared isOpen and mIndex track the expanded section, and isOrderEdit makes closing
 * it re-run the preview. Submit errors branch by server code into dialogs that may resubmit with
 * force flags.
 */
package com.quanoto.modules.pay.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.ui.button.SwitchButton;
import com.quanoto.base.ui.indexlayout.widget.InboxBackgroundScrollView;
import com.quanoto.base.ui.indexlayout.widget.InboxLayoutScrollView;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.StatusBarUtils;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.NetworkUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.ViewUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.authentication.request.IdentifyRequest;
import com.quanoto.modules.authentication.widget.NameAuthDialog;
import com.quanoto.modules.brick.EncryptUtil;
import config2.SwitchConfig;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.LoadingDialogFactory;
import com.quanoto.modules.event.PayEvent;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.OrderActionReporter;
import com.quanoto.modules.order.OrderEvent;
import com.quanoto.modules.order.model.SubmitOrderResp;
import com.quanoto.modules.order.widget.AmountView;
import com.quanoto.modules.pay.PayDotHelper;
import com.quanoto.modules.pay.event.QuanotoBeanEvent;
import com.quanoto.modules.pay.manager.PayManager;
import com.quanoto.modules.pay.manager.PreviewEndListener;
import com.quanoto.modules.pay.manager.PayJsonParser;
import com.quanoto.modules.pay.manager.SubmitEndListener;
import com.quanoto.modules.pay.model.AppCheckLimitRegion;
import com.quanoto.modules.pay.model.AppNameAuthPrompt;
import com.quanoto.modules.pay.model.AppOrderFormGoodsCreditsDetailView;
import com.quanoto.modules.pay.model.AppOrderInvoicePreview;
import com.quanoto.modules.pay.model.AppPreviewVipInfoView;
import com.quanoto.modules.pay.model.CheckLimitResult;
import com.quanoto.modules.pay.model.DepositShowInfoView;
import com.quanoto.modules.pay.model.GoodEntity;
import com.quanoto.modules.pay.model.InvoiceTypesBean;
import com.quanoto.modules.pay.model.Order;
import com.quanoto.modules.pay.model.OrderPayModel;
import com.quanoto.modules.pay.model.OrderPreview;
import com.quanoto.modules.pay.model.OrderPreviewJson;
import com.quanoto.modules.pay.model.OrderVipInfoView;
import com.quanoto.modules.pay.model.PayInfo;
import com.quanoto.modules.pay.model.PayResult;
import com.quanoto.modules.pay.model.RedPackageModel;
import com.quanoto.modules.pay.model.ShowItemInfo;
import com.quanoto.modules.pay.widget.DeliveryView;
import com.quanoto.modules.pay.widget.GoodsHoldUpDialog;
import com.quanoto.modules.pay.widget.InvoiceView;
import com.quanoto.modules.pay.widget.MemberView;
import com.quanoto.modules.pay.widget.PaySuccessView;
import com.quanoto.modules.pay.widget.PayWaysView;
import com.quanoto.modules.pay.widget.RechargeView;
import com.quanoto.modules.pay.widget.RedPackageView;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.DotAttributeCallback;
import com.quanoto.modules.statistics.DotBuilderProvider;
import com.quanoto.modules.statistics.StatisticsState;
import com.quanoto.modules.statistics.StatisticsTracker;
import com.allania.base.dialog.AlertDialogs;
import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity;
import com.allania.star.personalcenter.modules.address.widget.AddressView;
import com.allania.star.sdk.pay.alipay.AlipayHelper;
import com.allania.star.sdk.webview.router.WebRouterInternal;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles taps on the collapsible section header rows in onClick below, and reports statistics
 * through the inherited baseDotBuilder, which it also hands out to child views as a
 * DotBuilderProvider.
 */
public class PayPopWindowActivity extends BasePayActivity implements View.OnClickListener, DotBuilderProvider {
    /**
     * Keys for the launch extras that initDate reads back; the first launchActivity overload
     * writes the same strings as literals.
     */
    public static final String HK_DOMAIN = "hk_domain";
    public static final String INTENT_FROM = "from";
    public static final String INTENT_IS_H_5 = "";
    public static final String INTENT_ORDER = "order";
    /**
     * Section ids. The same numbers are passed as literals to closeItem, optCheck, itemClickDot
     * and openItemDot, and one of them is held in mIndex while its section is expanded; for
     * example 1 is the address section and 4 the amount section.
     */
    private static final int ITEM_ADDRESS = 1;
    private static final int ITEM_AMOUNT = 4;
    private static final int ITEM_DELIVERY = 8;
    private static final int ITEM_INVOICE = 5;
    private static final int ITEM_QUANOTO_BEAN = 7;
    public static final int ITEM_MEMBER = 9;
    public static final int ITEM_RECHARGE = 6;
    public static final int ITEM_RED_ENVELOPE = 3;
    public static final String MESSAGE_ID = "messageId";
    private static final String PAY_INFO = "payInfo";
    /**
     * The value the refresh field takes when a failed submit's error body carries refresh 1;
     * finish then calls updateGoodsInfo.
     */
    private static final int REFRESH = 1;
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1001;
    public static final String SUBMIT_ORDER_RESP = "submit_order_resp";
    /**
     * Set only when the launching Order already has a gorder id but a non-zero deposit status.
     * addLocalRequest copies it back into mOrder before every preview and submit, because
     * parseOrder replaces mOrder with the order form from the server.
     */
    String gorderId;
    private LinearLayout mAddViewLl;
    private RelativeLayout mAddressRl;
    private TextView mAddressTitle;
    private TextView mAddressTv;
    private AddressView mAddressView;
    private CheckBox mAdressCb;
    private LinearLayout mAllItemLl;
    private LinearLayout mAllPopLl;
    private CheckBox mAmountCb;
    private LinearLayout mAmountPriceLl;
    private RelativeLayout mAmountRl;
    private TextView mAmountTv;
    private AmountView mAmountView;
    private CheckBox mCbEnvelope;
    private TextView mComLableTv;
    private CheckBox mCouponCb;
    private TextView mCouponDescTv;
    private RelativeLayout mCouponRl;
    private TextView mCouponTipTv;
    private TextView mCouponTv;
    private CheckBox mDealCb;
    private TextView mDealTv;
    private TextView mDeliverTitleTv;
    private CheckBox mDeliveryCb;
    private RelativeLayout mDeliveryRl;
    private TextView mDeliveryTv;
    private DeliveryView mDeliveryView;
    private Dialog mDialog;
    private TextView mDiminishedTv;
    /**
     * Once set by a name-auth path, every later submit sends mustCreateOrder 1; nothing in this
     * class resets it.
     */
    private boolean mForceCommitOrder;
    /**
     * Source code from the from extra, default 1. It is written into the order as its source, and
     * when it is 2 a rejected preview also posts the first goods id on the event bus.
     */
    private int mFrom;
    private InboxLayoutScrollView mInboxLayoutScrollView;
    private CheckBox mInvoiceCb;
    private RelativeLayout mInvoiceRl;
    private TextView mInvoiceTv;
    private InvoiceView mInvoiceView;
    private CheckBox mQuanotoBeanCb;
    private TextView mQuanotoBeanDescTv;
    private RelativeLayout mQuanotoBeanRl;
    private TextView mQuanotoBeanTv;
    /**
     * The last successful preview response. A failed preview binds it again so the sections keep
     * showing the last good state.
     */
    private OrderPayModel mLastPayInfo;
    private LoadingView mLoadingLv;
    private CheckBox mMemberCb;
    private TextView mMemberDescTv;
    private RelativeLayout mMemberRl;
    private TextView mMemberTv;
    private MemberView mMemberView;
    /**
     * Passed back unchanged in the H5 result broadcast sent from finish.
     */
    private int mMessageId;
    private NameAuthDialog mNameAuthDialog;
    private SubmitOrderResp mOrderResp;
    /**
     * Order-form string taken from the launching Order. gainOrder and submitOrder write it back
     * into mOrder before building their requests, because parseOrder swaps mOrder for the server
     * copy.
     */
    private String mOrderform;
    LinearLayout mOutLl;
    private LinearLayout mPayAmountBLl;
    private Button mPayBtn;
    private LinearLayout mPayContainerLl;
    private LinearLayout mPayDealLl;
    private View mPayDealView;
    private PayInfo mPayInfo;
    private PayManager mPayManager;
    private TextView mPayPreAmountTv;
    private TextView mPayPreDealTv;
    private TextView mPayPreDepositTipTv;
    private RelativeLayout mPayPreLl;
    private SwitchButton mPayPreSw;
    private PaySuccessView mPaySuccessView;
    private TextView mPayVipLeftDescTv;
    private RelativeLayout mPayVipNotivceRl;
    private TextView mPayVipRightDescTv;
    private PayWaysView mPayWaysView;
    private CheckBox mRechargeCb;
    private RelativeLayout mRechargeRl;
    private TextView mRechargeTv;
    private RechargeView mRechargeView;
    private RedPackageView mRedPackageView;
    private RelativeLayout mRlRedEnvelope;
    private TextView mShowAmountTv;
    /**
     * Payable amount of the latest preview, shown with two decimals in the amount row.
     */
    private double mTotalPay;
    private TextView mTvEnvelopeName;
    private QuanotoImageView mVipIcon;
    /**
     * Sent as the openH5 extra of the result broadcast in finish.
     */
    boolean openH5WhenFinish;
    /**
     * Set to 1 by a failed submit whose error body has refresh 1; finish checks it.
     */
    private int refresh;
    /**
     * Recharge account picked in RechargeView. bindRechargeData shows it again after each preview,
     * and submitOrder sends it for a virtual order.
     */
    private String mAccount = "";
    /**
     * Replaced from each preview response by bindInitData; the deal text, recharge account list
     * and fee dot read it.
     */
    private OrderPreview orderPreview = new OrderPreview();
    /**
     * Contact sent with submitOrder and attached to name-auth submissions. It comes from the
     * preview's default contact or from an address chosen in AddressView.
     */
    private Contact mContact = new Contact();
    private Order mOrder = null;
    /**
     * Together with isRechargeAdd this gates goToPay: an address and a recharge account must both
     * be set. bindRechargeData sets both true for orders that need neither.
     */
    private boolean isAddressAdd = false;
    private boolean isQuanotoBeanAdd = false;
    private boolean isRechargeAdd = false;
    /**
     * Lets trackAmountViewShow report the page view once, on the first bound preview.
     */
    private boolean isPageViewDot = false;
    /**
     * Whether bean credits were selected, taken from the last bean event that carried credit
     * details.
     */
    private boolean isQuanotoBeanCheck = false;
    /**
     * Lets closeSku post its message only on its first call.
     */
    private boolean isInit = false;
    /**
     * Set whenever a section changes the order. optCheck then shows the loading dialog and re-runs
     * the preview, and both preview callbacks clear it.
     */
    private boolean isOrderEdit = false;
    /**
     * True while a section is expanded. Only one section can be open because optCheck toggles this
     * single flag whichever section it is called for.
     */
    private boolean isOpen = false;
    /**
     * When true, finish broadcasts the pay result back to the web page that launched the flow; it
     * also marks the order's submitFrom as 1.
     */
    private boolean isH5 = false;
    /**
     * Sent as orderResult in the H5 broadcast; it becomes true once an order exists on the server.
     */
    private boolean isSubmitOrder = false;
    /**
     * Sent as forceCreateOrder on every submit. The hold-up and gift-lack dialogs set it to 1, the
     * general-trade dialog to 2, and it is not reset afterwards.
     */
    private int mforceCreateOrder = 0;
    /**
     * Id of the expanded section, or -1 when none is open; changeOpenState keeps it in step with
     * isOpen.
     */
    private int mIndex = -1;
    /**
     * Which view is on screen for statistics: 0 the order sheet, 2 the pay-way view, 1 the
     * pay-result view. getStatisticPageType branches on it, and the outer tap adds the result
     * view's version only for 1.
     */
    private int mJudgePay = 0;
    private int mCouponBack = -2;

    /**
     * Starts the flow from an order that still has to be previewed; hkDomain becomes the host for
     * the preview request in initDate.
     */
    public static void launchActivity(Context context, int from, Order order, String hkDomain) {
        Intent intent = new Intent(context, PayPopWindowActivity.class);
        intent.putExtra("hk_domain", hkDomain);
        intent.putExtra("from", from);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    /**
     * Starts the flow for an order that already exists, so initView goes straight to the pay-way
     * view.
     */
    public static void launchActivity(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, PayPopWindowActivity.class);
        intent.putExtra(PAY_INFO, payInfo);
        context.startActivity(intent);
    }

    /**
     * Starts the flow from a submit response, which initView hands to processSubmitOrderResp.
     */
    public static void launchActivity(Context context, SubmitOrderResp submitOrderResp) {
        Intent intent = new Intent(context, PayPopWindowActivity.class);
        intent.putExtra(SUBMIT_ORDER_RESP, submitOrderResp);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window feature 1 is FEATURE_NO_TITLE and soft input mode 16 is SOFT_INPUT_ADJUST_RESIZE,
        // so the sheet resizes above the keyboard. The feature request has to come before
        // setContentView.
        requestWindowFeature(1);
        getWindow().setSoftInputMode(16);
        overridePendingTransition(R.anim.ah, R.anim.ai);
        // Posts the one-time close message before the base class is created. The calls after each
        // preview do nothing, because isInit is already true by then.
        closeSku();
        super.onCreate(bundle);
        // Registers for onEvent(QuanotoBeanEvent); onDestroy unregisters.
        HTApplication.getEventBus().register(this);
        setContentView(R.layout.mv);
        // initDate must run before initView, which branches on the mOrder, mPayInfo and mOrderResp
        // it reads.
        initDate();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds every section, then picks the entry path. A submit response is processed directly. A
     * PayInfo, or an Order that has a gorder id and deposit status 0, goes straight to the pay-way
     * view. Anything else requests a preview through gainOrder.
     */
    public void initView() {
        initContainer();
        initAddressView();
        initAmountView();
        initInvoiceView();
        initPaySuccessView();
        initPayFailView();
        initRechargeView();
        initLoadingView();
        initPayManager();
        initDealView();
        initDeliveryView();
        initPayBtn();
        initMemberView();
        initVipNotivceView();
        initRedEnvelope();
        // Every init call above must finish first, because these branches use mPayManager,
        // mAllItemLl and mPayWaysView.
        if (this.mOrderResp != null) {
            this.mOrder = new Order();
            this.mOrder.setgOrderId(this.mOrderResp.getGorderId());
            this.isH5 = this.mOrderResp.h5Page;
            this.mPayManager.depositStatus = this.mOrderResp.getDepositStatus();
            // Points the pay-way API at the order's domain before the pay-way view queries it; the
            // PayInfo branch does the same with its own domain.
            PayManager.setApiHost("/api/user/order/payway?V3811", this.mOrderResp.getMedicineHKDomain());
            this.isSubmitOrder = true;
            processSubmitOrderResp(this.mOrderResp);
            // The item list is emptied after processSubmitOrderResp has run; the pay-way view
            // lives in mPayContainerLl, not in this list.
            this.mAllItemLl.setVisibility(0);
            this.mAllItemLl.removeAllViews();
        } else if (this.mPayInfo != null) {
            this.mOrder = new Order();
            this.mOrder.setgOrderId(this.mPayInfo.getgOrderId());
            this.mOrder.setConfirmOrderSerialId(this.mPayInfo.getOrderId());
            this.mOrder.setTitle(this.mPayInfo.getTitle());
            this.isH5 = this.mPayInfo.isH5;
            PayManager.setApiHost("/api/user/order/payway?V3811", this.mPayInfo.getHkDomian());
            this.isSubmitOrder = true;
            this.mAllItemLl.setVisibility(0);
            showPayMethodView();
        } else {
            // An Order that already has a gorder id and deposit status 0 is paid directly. With
            // any other deposit status the id is kept in gorderId and the order is previewed
            // again.
            if (this.mOrder != null && ObjectUtil.isNotEmpty(this.mOrder.getGorderId())) {
                if (this.mOrder.getDepositStatus() == 0) {
                    this.isSubmitOrder = true;
                    this.mOrder.setgOrderId(this.mOrder.getGorderId());
                    this.mPayManager.depositStatus = this.mOrder.getDepositStatus();
                    this.mAllItemLl.setVisibility(0);
                    showPayMethodView();
                    return;
                }
                this.gorderId = this.mOrder.getGorderId();
            }
            gainOrder();
        }
    }

    /**
     * Builds the red package row and panel. Toggling the panel's switch flags the order for the
     * next preview, and closing the panel goes through closeItem(3).
     */
    private void initRedEnvelope() {
        this.mRlRedEnvelope = (RelativeLayout) findViewById(R.id.ahl);
        this.mCbEnvelope = (CheckBox) findViewById(R.id.ahn);
        this.mTvEnvelopeName = (TextView) findViewById(R.id.aho);
        this.mRedPackageView = new RedPackageView(this);
        this.mRedPackageView.setOnRedPackageCloseListener(new RedPackageView.RedPackageCloseListener() {
            @Override
            public final void onSwitchChanged(boolean checked) {
                // Resizes the open container to the red package panel's new height, passing the
                // same 50 that optCheck gives openWithAnim.
                if (PayPopWindowActivity.this.mInboxLayoutScrollView != null) {
                    PayPopWindowActivity.this.mInboxLayoutScrollView.updateContainerHeight(PayPopWindowActivity.this.mRedPackageView, PayPopWindowActivity.this.mPayContainerLl, 50);
                }
                if (PayPopWindowActivity.this.mOrder != null) {
                    // useRedPacket goes out with the next preview; isOrderEdit makes the panel's
                    // close re-request it.
                    PayPopWindowActivity.this.mOrder.useRedPacket = checked ? 1 : 0;
                }
                PayPopWindowActivity.this.isOrderEdit = true;
                if (PayPopWindowActivity.this.baseDotBuilder != null) {
                    PayPopWindowActivity.this.baseDotBuilder.clickDot(PayPopWindowActivity.this.getStatisticPageType(), new DotAttributeCallback() {
                        @Override
                        public final void fillAttributes(Map<String, String> map) {
                            super.fillAttributes(map);
                            map.put("zone", "");
                            map.put("position", checked ? "" : "");
                        }
                    });
                }
            }

            @Override
            public final void onClose(boolean closed) {
                // Closing goes through closeItem like a header tap, so the toggle, dots and
                // re-preview all stay in optCheck.
                PayPopWindowActivity.this.closeItem(3);
            }
        });
        this.mRlRedEnvelope.setOnClickListener(this);
    }

    /**
     * Only looks up the VIP banner views; buildVipInfoView fills or hides them after each preview.
     */
    private void initVipNotivceView() {
        this.mPayVipNotivceRl = (RelativeLayout) findViewById(R.id.ahy);
        this.mPayVipLeftDescTv = (TextView) findViewById(R.id.ai4);
        this.mPayVipRightDescTv = (TextView) findViewById(R.id.ai5);
        this.mVipIcon = (QuanotoImageView) findViewById(R.id.ai3);
    }

    /**
     * Builds the delivery row and panel. The panel's submit closes section 8, and the header row
     * uses this activity's onClick.
     */
    private void initDeliveryView() {
        this.mDeliveryRl = (RelativeLayout) findViewById(R.id.ah5);
        this.mDeliveryCb = (CheckBox) findViewById(R.id.ah8);
        this.mDeliveryTv = (TextView) findViewById(R.id.ah7);
        this.mDeliverTitleTv = (TextView) findViewById(R.id.ah6);
        this.mDeliveryView = new DeliveryView(this);
        // The panel fills its parent (-1 is MATCH_PARENT in both directions); the other panels use
        // the same params.
        this.mDeliveryView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mDeliveryRl.setOnClickListener(this);
        this.mDeliveryView.setDeliveryCallBack(new DeliveryView.SubmitCallback() {
            @Override
            public final void submit() {
                PayPopWindowActivity.this.closeItem(8);
            }
        });
    }

    private void initDealView() {
        this.mPayDealView = findViewById(R.id.ai2);
        this.mDealCb = (CheckBox) findViewById(R.id.ags);
        this.mDealTv = (TextView) findViewById(R.id.agt);
        // An empty listener makes the deal view clickable, so taps on it are consumed instead of
        // passing to the views beneath.
        this.mPayDealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
    }

    private void initContainer() {
        // The shared loading dialog shown around previews, submits and pay-result queries; it is
        // dismissed through DialogUtil or dismissLoadView.
        this.mDialog = LoadingDialogFactory.create(this, 190);
        this.mAmountRl = (RelativeLayout) findViewById(R.id.ahp);
        this.mCouponRl = (RelativeLayout) findViewById(R.id.ah9);
        this.mQuanotoBeanRl = (RelativeLayout) findViewById(R.id.aha);
        this.mAddViewLl = (LinearLayout) findViewById(R.id.ai1);
        this.mAllItemLl = (LinearLayout) findViewById(R.id.agy);
        this.mPayContainerLl = (LinearLayout) findViewById(R.id.af4);
        this.mInboxLayoutScrollView = (InboxLayoutScrollView) findViewById(R.id.ai0);
        InboxBackgroundScrollView inboxBackgroundScrollView = (InboxBackgroundScrollView) findViewById(R.id.bb);
        this.mInboxLayoutScrollView.setBackgroundScrollView(inboxBackgroundScrollView);
        this.mAllPopLl = (LinearLayout) findViewById(R.id.agw);
        ((LinearLayout) findViewById(R.id.agz)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Close button: refreshes the cart, sets RESULT_OK (-1) only while the pay-way
                // view has not flagged a failed jump, and then finishActivity either closes the
                // sheet or shows the abandon warning.
                PayPopWindowActivity.this.refreshCartEvent(9901, 11);
                if (!PayPopWindowActivity.this.mPayWaysView.isJumpFail()) {
                    PayPopWindowActivity.this.setResult(-1);
                }
                PayPopWindowActivity.this.finishActivity();
            }
        });
        // Consumes taps on the item list so they do not reach mOutLl's close handler through it.
        this.mAllItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        this.mOutLl = (LinearLayout) findViewById(R.id.agv);
        this.mOutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A tap outside the sheet closes it, then records an outer-close click. The click
                // is recorded only when no position was stored yet, so a close already marked by
                // the result or pay-way view is not reported twice.
                PayPopWindowActivity.this.refreshCartEvent(9901, 11);
                PayPopWindowActivity.this.finishActivity();
                if (ObjectUtil.isEmpty(PayPopWindowActivity.this.baseDotBuilder.attributeMap.get("position"))) {
                    PayPopWindowActivity.this.baseDotBuilder.attributeMap.put("position", "outer");
                    PayPopWindowActivity.this.baseDotBuilder.attributeMap.put("actionType", "");
                    // The result view's version is attached only while that view is showing
                    // (mJudgePay 1).
                    if (PayPopWindowActivity.this.mJudgePay == 1 && ObjectUtil.isNotEmpty(PayPopWindowActivity.this.mPaySuccessView.getVersion())) {
                        PayPopWindowActivity.this.baseDotBuilder.attributeMap.put("Structure", PayPopWindowActivity.this.mPaySuccessView.getVersion());
                    }
                    PayPopWindowActivity.this.baseDotBuilder.clickDot(PayPopWindowActivity.this.getStatisticPageType());
                }
            }
        });
    }

    /**
     * Looks up the loading view; its empty listener swallows taps, and its retry re-runs the
     * preview.
     */
    private void initLoadingView() {
        this.mLoadingLv = (LoadingView) findViewById(R.id.agx);
        this.mLoadingLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
        this.mLoadingLv.setOnNetWrongRefreshListener(new LoadingView.OnNetWrongRefreshListener() {
            @Override
            public final void onRefresh() {
                PayPopWindowActivity.this.gainOrder();
            }
        });
    }

    /**
     * Creates the pay manager and gives it this page's callbacks; initView's branches and
     * gainOrder depend on it existing.
     */
    private void initPayManager() {
        this.mPayManager = new PayManager(this);
        PayManager payManager = this.mPayManager;
        PayManager.PayCallback payCallback = new PayManager.PayCallback() {
            @Override
            public final void onPayResult(int payWay) {
                PayPopWindowActivity.this.getPayResult(payWay);
            }

            @Override
            public final void onRetry() {
                // Retry and cancel both return to the pay-way view, retitle it and reload its pay
                // ways.
                PayPopWindowActivity.this.showPayMethodView();
                PayPopWindowActivity.this.mPayWaysView.setTitle(PayPopWindowActivity.this.getString(R.string.os));
                PayPopWindowActivity.this.mPayWaysView.getPayWay();
            }

            @Override
            public final void onCancel() {
                PayPopWindowActivity.this.showPayMethodView();
                PayPopWindowActivity.this.mPayWaysView.setTitle(PayPopWindowActivity.this.getString(R.string.os));
                PayPopWindowActivity.this.mPayWaysView.getPayWay();
            }
        };
        // The callback is wrapped in the manager's inner adapter before being stored.
        payManager.payCallback = payManager.new PayCallbackAdapter(payCallback);
    }

    /**
     * Queries the result of a payment made with the given pay way (-1 is passed for a zero-pay
     * order) and routes on it. Version 3 refreshes the order status and closes the page. Display
     * type 1 opens the result web page and finishes. Any other result, and a failed query, shows
     * the in-sheet result view.
     */
    private void getPayResult(int payWay) {
        OrderActionReporter.report(14);
        // payState is reset to 0 before the query; finish reports it in the H5 broadcast.
        this.mPayManager.payState = 0;
        DialogUtil.showDialog(this.mDialog);
        this.mPayManager.queryPayResult(this.mOrder.getgOrderId(), new BrickCallbacks.ResultCallback() {
            @Override
            public final void onSuccess(Object obj) {
                PayResult payResult = (PayResult) obj;
                DialogUtil.dismissDialog(PayPopWindowActivity.this.mDialog);
                if (payResult != null) {
                    PayPopWindowActivity.this.mOrder.setPayResult(payResult);
                }
                if (ObjectUtil.isNotEmpty(payResult) && payResult.getVersion() == 3) {
                    OrderEvent.refreshOrderStatus(PayPopWindowActivity.this.mOrder.getgOrderId(), 12);
                    PayPopWindowActivity.this.closeActivity();
                } else if (ObjectUtil.isNotEmpty(payResult) && payResult.getPayResultDisplayType() == 1) {
                    // Display type 1 hands the result to the web page linked in the pay result;
                    // this activity finishes right after starting it.
                    OrderEvent.refreshOrderStatus(PayPopWindowActivity.this.mOrder.getgOrderId(), 12);
                    new WebRouterInternal(PayPopWindowActivity.this).realWebView(PayPopWindowActivity.this.mOrder.getPayResult().getPayResultPageH5Link()).data("send_broadcast_on_finish", Boolean.TRUE).start(null);
                    PayPopWindowActivity.this.finish();
                } else {
                    // Covers a null result as well, since both checks above need a non-empty
                    // result.
                    PayPopWindowActivity.this.showSuccessView(payWay);
                }
                DialogUtil.dismissDialog(PayPopWindowActivity.this.mDialog);
            }

            @Override
            public final void onFailure(int code, String message) {
                // A failed query still falls through to the result view for the same pay way.
                DialogUtil.dismissDialog(PayPopWindowActivity.this.mDialog);
                PayPopWindowActivity.this.showSuccessView(payWay);
            }
        });
    }

    /**
     * Builds the result view. Its close callback records the close position before finishing.
     */
    private void initPaySuccessView() {
        this.mPaySuccessView = new PaySuccessView(this);
        this.mPaySuccessView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mPaySuccessView.setPaySucccessCallBack(new PaySuccessView.PaySuccessCallback() {
            @Override
            public final void close() {
                // mOutLl's handler reports an outer close only while this position is still empty,
                // so this stops a second report.
                PayPopWindowActivity.this.baseDotBuilder.attributeMap.put("position", "close");
                PayPopWindowActivity.this.finishActivity();
            }
        });
    }

    /**
     * Builds the pay-way view that showPayMethodView adds. Its close callback ends the sheet the
     * same way as the result view's.
     */
    private void initPayFailView() {
        this.mPayWaysView = new PayWaysView(this);
        this.mPayWaysView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mPayWaysView.setPayFailCallBack(new PayWaysView.PayFailCallback() {
            @Override
            public final void close() {
                PayPopWindowActivity.this.baseDotBuilder.attributeMap.put("position", "close");
                PayPopWindowActivity.this.finishActivity();
            }
        });
    }

    /**
     * Builds the member row and panel. The panel's close goes through closeItem(9), which also
     * swaps the member label.
     */
    private void initMemberView() {
        this.mMemberRl = (RelativeLayout) findViewById(R.id.ahd);
        this.mMemberTv = (TextView) findViewById(R.id.ahg);
        this.mMemberDescTv = (TextView) findViewById(R.id.ahe);
        this.mMemberCb = (CheckBox) findViewById(R.id.ahf);
        this.mMemberView = new MemberView(this);
        this.mMemberView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mMemberRl.setOnClickListener(this);
        this.mMemberView.setCallBack(new MemberView.CloseCallback() {
            @Override
            public final void close() {
                PayPopWindowActivity.this.closeItem(9);
            }
        });
    }

    /**
     * Builds the recharge row and panel. Picking an account satisfies goToPay's recharge check and
     * closes the panel.
     */
    private void initRechargeView() {
        this.mRechargeTv = (TextView) findViewById(R.id.ah2);
        this.mRechargeRl = (RelativeLayout) findViewById(R.id.ah0);
        this.mRechargeCb = (CheckBox) findViewById(R.id.ah3);
        this.mRechargeView = new RechargeView(this);
        this.mRechargeView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mRechargeView.setRechargeViewCallback(new RechargeView.RechargeAccountCallback() {
            @Override
            public final void onAccountSelected(String account) {
                // Marking the order edited makes the following closeItem(6) re-run the preview
                // with the chosen account.
                PayPopWindowActivity.this.isRechargeAdd = true;
                PayPopWindowActivity.this.isOrderEdit = true;
                PayPopWindowActivity.this.mAccount = account;
                PayPopWindowActivity.this.mRechargeTv.setText(account);
                TextView textView = PayPopWindowActivity.this.mRechargeTv;
                PayPopWindowActivity payPopWindowActivity = PayPopWindowActivity.this;
                // -16777216 is 0xFF000000, opaque black; it is used for a chosen account, and the
                // placeholder color otherwise.
                textView.setTextColor(PayPopWindowActivity.this.isRechargeAdd ? -16777216 : payPopWindowActivity.getResources().getColor(R.color.ga));
                PayPopWindowActivity.this.closeItem(6);
            }
        });
        this.mRechargeRl.setOnClickListener(this);
    }

    /**
     * Builds the invoice row and panel. The panel reports the invoice, whether one is wanted and
     * the section id to close.
     */
    private void initInvoiceView() {
        this.mInvoiceRl = (RelativeLayout) findViewById(R.id.ahh);
        this.mInvoiceTv = (TextView) findViewById(R.id.ahj);
        this.mInvoiceCb = (CheckBox) findViewById(R.id.ahk);
        this.mInvoiceView = new InvoiceView(this);
        // When an invoice is wanted the row shows its header; otherwise invoice type 0 shows one
        // fixed text and any other case another. The reported index is then closed.
        this.mInvoiceView.setInvoiceViewCallBack((orderInvoiceBean, isNeed, index) -> {
            if (isNeed && ObjectUtil.isNotEmpty(orderInvoiceBean)) {
                setInvoiceHeader(orderInvoiceBean);
            } else if (ObjectUtil.isNotEmpty(orderInvoiceBean) && orderInvoiceBean.getInvoiceType() == 0) {
                this.mInvoiceTv.setText(R.string.ku);
            } else {
                this.mInvoiceTv.setText(R.string.et);
            }
            closeItem(index);
        });
        this.mInvoiceRl.setOnClickListener(this);
    }

    /**
     * Joins the type name at the panel's lastPos plus a dash with the invoice title and passes
     * both to String.format. Each part is empty when its list is empty; lastPos must index into
     * the invoice types list.
     */
    private void setInvoiceHeader(AppOrderInvoicePreview appOrderInvoicePreview) {
        String str = ObjectUtil.isNotEmpty(appOrderInvoicePreview.getInvoiceTypes())
                ? appOrderInvoicePreview.getInvoiceTypes().get(this.mInvoiceView.lastPos).getTypeName() + "-"
                : "";
        String str2 = ObjectUtil.isNotEmpty(appOrderInvoicePreview.getTitleTypes()) ? appOrderInvoicePreview.getInvoiceTitle() : "";
        this.mInvoiceTv.setText(String.format("", str, str2));
    }

    /**
     * Also looks up the pay button and the deposit controls, so initPayBtn must run after this.
     */
    private void initAmountView() {
        this.mAmountTv = (TextView) findViewById(R.id.ahv);
        this.mPayBtn = (Button) findViewById(R.id.agu);
        this.mAmountCb = (CheckBox) findViewById(R.id.ahs);
        this.mShowAmountTv = (TextView) findViewById(R.id.ahz);
        this.mAmountPriceLl = (LinearLayout) findViewById(R.id.ahr);
        this.mDiminishedTv = (TextView) findViewById(R.id.ahu);
        this.mPayPreDealTv = (TextView) findViewById(R.id.agn);
        this.mPayPreSw = (SwitchButton) findViewById(R.id.ago);
        this.mPayPreLl = (RelativeLayout) findViewById(R.id.agm);
        this.mPayPreAmountTv = (TextView) findViewById(R.id.ahx);
        this.mPayPreDepositTipTv = (TextView) findViewById(R.id.agq);
        this.mPayDealLl = (LinearLayout) findViewById(R.id.agr);
        this.mPayAmountBLl = (LinearLayout) findViewById(R.id.ahw);
        this.mComLableTv = (TextView) findViewById(R.id.aht);
        this.mAmountView = new AmountView(this);
        this.mAmountView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mAmountRl.setOnClickListener(this);
    }

    /**
     * Builds the address row and panel; choosing an address makes it the submit contact and closes
     * section 1.
     */
    private void initAddressView() {
        this.mAddressRl = (RelativeLayout) findViewById(R.id.af5);
        this.mAddressTv = (TextView) findViewById(R.id.af6);
        this.mAdressCb = (CheckBox) findViewById(R.id.af7);
        this.mAddressTitle = (TextView) findViewById(R.id.ah4);
        this.mAddressView = new AddressView(this);
        this.mAddressView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.mAddressView.setAddressViewCallBack(new AddressView.AddressViewCallBack() {
            @Override
            public final void onAddressChosen() {
                // The chosen address becomes both mContact and the order's contact. Because
                // isOrderEdit is set first, the close re-runs the preview with it.
                PayPopWindowActivity.this.mContact = PayPopWindowActivity.this.mAddressView.getContact();
                PayPopWindowActivity.this.mOrder.setContact(PayPopWindowActivity.this.mContact);
                PayPopWindowActivity.this.isOrderEdit = true;
                PayPopWindowActivity.this.closeItem(1);
                PayPopWindowActivity.this.isAddressAdd = true;
            }

            @Override
            public final void close() {
                PayPopWindowActivity.this.closeItem(1);
            }

            @Override
            public final void updateTitle() {
                // The address view's mode names the sheet: 2 the address list, 1 a new address,
                // 0 editing one.
                int optType = PayPopWindowActivity.this.mAddressView.getOptType();
                String title = optType == 2 ? "选择收货地址" : optType == 1 ? "新增收货地址" : "编辑收货地址";
                // The title only changes while a section is open.
                if (PayPopWindowActivity.this.isOpen) {
                    PayPopWindowActivity.this.mAddressTitle.setText(title);
                }
            }
        });
        this.mAddressRl.setOnClickListener(this);
    }

    /**
     * Reads all launch extras, only while mOrder is still null. Any exception is printed and the
     * extras after the failing read stay unread.
     */
    private void initDate() {
        if (this.mOrder == null) {
            try {
                this.mOrder = (Order) getIntent().getSerializableExtra("order");
                // from defaults to 1 when absent.
                this.mFrom = UrlUtils.getIntExtra(getIntent(), "from", 1);
                this.isH5 = UrlUtils.getBooleanExtra(getIntent(), "", false);
                this.mPayInfo = (PayInfo) getIntent().getSerializableExtra(PAY_INFO);
                this.mOrderResp = (SubmitOrderResp) getIntent().getSerializableExtra(SUBMIT_ORDER_RESP);
                this.mMessageId = getIntent().getIntExtra(MESSAGE_ID, 0);
                // The hk_domain extra sets the host for preview requests.
                PayManager.setApiHost("/api/user/order/preview?V3120", getIntent().getStringExtra("hk_domain"));
                if (this.mOrder != null) {
                    this.mOrderform = this.mOrder.getOrderForm();
                    this.mOrder.setOrderSource(String.valueOf(this.mFrom));
                    // submitFrom is 1 for a flow started from H5 and 0 otherwise; bindRechargeData
                    // hides the recharge row for 1.
                    this.mOrder.setSubmitFrom(this.isH5 ? 1 : 0);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Shows the entrust agreement title only when the preview has one. A tap opens its link, or
     * the site's default entrust page when no link is given; with no title the view keeps its old
     * text and listener.
     */
    public void bindDealData(TextView textView, final OrderPreview orderPreview) {
        if (ObjectUtil.isNotEmpty(orderPreview) && ObjectUtil.isNotEmpty(orderPreview.getEntrustAgreementTitle())) {
            textView.setText(orderPreview.getEntrustAgreementTitle());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (ObjectUtil.isNotEmpty(orderPreview)) {
                        String url = ObjectUtil.isNotEmpty(orderPreview.getEntrustAgreementLink()) ? orderPreview.getEntrustAgreementLink()
                                : NetUrls.baseUrl + "/agreement/entrust.html";
                        Router.with(PayPopWindowActivity.this).openUrl(url).start();
                    }
                }
            });
        }
    }

    /**
     * Switches from the order sheet to the pay-way view. It hides the deal row, empties the item
     * list, hides loading and the scroll view, and makes the container wrap its content.
     */
    public void showPayMethodView() {
        this.mPayDealView.setVisibility(8);
        this.mAllItemLl.removeAllViews();
        this.mLoadingLv.setVisibility(8);
        if (!this.mPayWaysView.isJumpFail()) {
            // Reports leaving the current layer before mJudgePay changes, so the old page type is
            // used.
            this.baseDotBuilder.flowDotByLayer(getStatisticPageType(), false);
        }
        this.mInboxLayoutScrollView.setVisibility(8);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.mPayContainerLl.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        this.mPayWaysView.setOrderDate(this.mOrder.getgOrderId(), this.mOrder.getTitle(), this.mPayManager);
        if (!this.mPayWaysView.isJumpFail()) {
            this.mJudgePay = 2;
            // The view is removed before being added, so a second call never adds it twice. While
            // a failed jump is flagged the view is left as is and mJudgePay is not changed.
            this.mPayContainerLl.removeView(this.mPayWaysView);
            this.mPayContainerLl.addView(this.mPayWaysView);
        }
    }

    /**
     * Shows the result view in the item list and hides the scroll view and pay-way view. It uses
     * its own BaseDotBuilder: the old layer is reported as left, mJudgePay becomes 1, and the new
     * layer is reported with the order id.
     */
    public void showSuccessView(int payWay) {
        BaseDotBuilder baseDotBuilder = new BaseDotBuilder();
        this.mAllItemLl.removeAllViews();
        this.mOrder.setPayWay(payWay);
        this.mPayContainerLl.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        this.mInboxLayoutScrollView.setVisibility(8);
        this.mPayWaysView.setVisibility(8);
        this.mAllItemLl.addView(this.mPaySuccessView);
        baseDotBuilder.flowDotByLayer(getStatisticPageType(), false);
        this.mJudgePay = 1;
        // The source passed to the result view is the PayInfo's, or 1 when there is none.
        this.mPaySuccessView.setPaySuccessDate(this.mOrder, this.mPayInfo != null ? this.mPayInfo.getFrom() : 1, this.mPayManager);
        baseDotBuilder.attributeMap.put("", this.mOrder.getgOrderId());
        baseDotBuilder.flowDotByLayer(getStatisticPageType(), true);
        // Clearing the failed-jump flag lets finishActivity close without the abandon warning.
        this.mPayWaysView.setJumpFail(false);
    }

    /**
     * Arms the pay button for one tap. The listener removes itself before goToPay, so a double tap
     * cannot submit twice, and each failure path re-arms it by calling initPayBtn again.
     */
    private void initPayBtn() {
        this.mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PayPopWindowActivity.this.mPayBtn.setOnClickListener(null);
                PayPopWindowActivity.this.goToPay();
            }
        });
    }

    /**
     * Checks, in order, login, recharge account, address and the deal checkbox, toasting and
     * re-arming the button at the first one missing. If the order has deposit tips and the deposit
     * switch is off, it shows the deposit dialog instead; otherwise it submits.
     */
    private void goToPay() {
        DepositShowInfoView depositShowInfoView = this.mOrder.getDepositShowInfoView();
        String depositTipsInfo = ObjectUtil.isNotEmpty(depositShowInfoView) ? depositShowInfoView.getDepositTipsInfo() : null;
        if (!ServiceManager.getService(KulaAccountService.class).isLogin()) {
            ToastUtils.showToast(getString(R.string.w0));
            initPayBtn();
        } else if (!this.isRechargeAdd) {
            ToastUtils.showToast(getString(R.string.vs));
            initPayBtn();
        } else if (!this.isAddressAdd) {
            ToastUtils.showToast(getString(R.string.vm));
            initPayBtn();
        } else if (!this.mDealCb.isChecked()) {
            ToastUtils.showToast(getString(R.string.vk));
            initPayBtn();
        } else if (ObjectUtil.isNotEmpty(depositTipsInfo) && !this.mPayPreSw.isChecked()) {
            showPrePayDealDialog(depositTipsInfo, depositShowInfoView.getDepositTitle());
            initPayBtn();
        } else {
            submitOrder();
        }
    }

    /**
     * Joins the deposit title and tips, each with its own color, into one message. Cancel and
     * confirm are both reported, and confirm resumes goToPay.
     */
    private void showPrePayDealDialog(String deposTip, String deposTitle) {
        Spannable buildSpannable = StringUtils.buildSpannable(this, "\n" + deposTitle, R.color.a2, 14);
        Spannable buildSpannable2 = StringUtils.buildSpannable(this, "\n" + deposTip + "\n", R.color.f4, 12);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(buildSpannable);
        spannableStringBuilder.append(buildSpannable2);
        DialogFactory.init();
        DialogFactory.create(this, spannableStringBuilder, "", "", "").setCancelListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                PayPopWindowActivity.this.baseDotBuilder.clickDot("popup", new DotAttributeCallback() {
                    @Override
                    public final void fillAttributes(Map<String, String> map) {
                        super.fillAttributes(map);
                        map.put("", "");
                        map.put("zone", "");
                    }
                });
            }
        }).setConfirmListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                if (PayPopWindowActivity.this.mPayPreSw != null) {
                    PayPopWindowActivity.this.mPayPreSw.setChecked(true);
                }
                PayPopWindowActivity.this.goToPay();
                PayPopWindowActivity.this.baseDotBuilder.clickDot("popup", new DotAttributeCallback() {
                    @Override
                    public final void fillAttributes(Map<String, String> map) {
                        super.fillAttributes(map);
                        map.put("", "");
                        map.put("zone", "");
                    }
                });
            }
        }).show();
        // Reports the popup as shown.
        this.baseDotBuilder.blockviewPopupDot("", null);
    }

    /**
     * Toggles the section with the given id through optCheck; it opens the section when none is
     * open and closes the open one otherwise. Ids without a case are ignored.
     */
    public void closeItem(int i) {
        switch (i) {
            case 1:
                optAddressItem();
                return;
            case 3:
                optCheck(this.mRlRedEnvelope, this.mRedPackageView, 3, this.mCbEnvelope, this.mTvEnvelopeName);
                return;
            case 4:
                optCheck(this.mAmountRl, this.mAmountView, 4, this.mAmountCb, this.mAmountTv);
                return;
            case 5:
                optCheck(this.mInvoiceRl, this.mInvoiceView, 5, this.mInvoiceCb, this.mInvoiceTv);
                return;
            case 6:
                optCheck(this.mRechargeRl, this.mRechargeView, 6, this.mRechargeCb, this.mRechargeTv);
                return;
            case 8:
                optCheck(this.mDeliveryRl, this.mDeliveryView, 8, this.mDeliveryCb, this.mDeliveryTv);
                return;
            case 9:
                optCheck(this.mMemberRl, this.mMemberView, 9, this.mMemberCb, this.mMemberTv);
                return;
            default:
                return;
        }
    }

    /**
     * Picks a zone for the section and reports the click only when that zone is non-empty. For the
     * invoice section the bean and invoice-type attributes are added to the shared attribute map
     * whether or not the click is reported.
     */
    private void itemClickDot(int i) {
        String str = "";
        switch (i) {
            case 1:
                str = "";
                break;
            case 3:
                str = "";
                break;
            case 4:
                str = "";
                break;
            case 5:
                str = "";
                this.baseDotBuilder.attributeMap.putAll(PayDotHelper.addQuanotoBeanInfo(this.mOrder));
                this.baseDotBuilder.attributeMap.putAll(PayDotHelper.addInvoiceType(this.mOrder.getOrderInvoicePreview()));
                break;
            case 8:
                str = "";
                break;
            case 9:
                str = "";
                break;
            default:
                break;
        }
        // The zone and actionType stay in the shared attribute map after the report.
        if (ObjectUtil.isNotEmpty(str)) {
            this.baseDotBuilder.attributeMap.put("zone", str);
            this.baseDotBuilder.attributeMap.put("actionType", "");
            this.baseDotBuilder.clickDot(getStatisticPageType());
        }
    }

    /**
     * Flag 2 is HIDE_NOT_ALWAYS; nothing happens when no view has focus.
     */
    public void hideSoftkeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * The single open/close toggle for every section. With nothing open it puts the section's
     * panel at the top of mAddViewLl and animates it open from its header row. Otherwise it
     * removes the panel at index 0 and animates closed. Then it reports the click, flips the open
     * state and checkbox, updates the deal row, summary text and member label, and re-runs the
     * preview if the order was edited. Called for another section while one is open, it closes the
     * open one.
     */
    private void optCheck(View view, View view2, int i, CheckBox checkBox, TextView textView) {
        hideSoftkeyboard();
        if (!this.isOpen) {
            // Index 0 here and in removeViewAt keeps the open panel at a known place, so closing
            // never needs to know which section is open.
            this.mAddViewLl.addView(view2, 0);
            this.mInboxLayoutScrollView.openWithAnim(view, view2, this.mPayContainerLl, 50);
            openItemDot(view2, i);
        } else {
            this.mAddViewLl.removeViewAt(0);
            this.mInboxLayoutScrollView.closeWithAnim(this.mPayContainerLl);
            StatisticsTracker.trackShow("");
        }
        itemClickDot(i);
        // The state flips before the steps below, which all read the new isOpen.
        changeOpenState(i, checkBox);
        showPayDealView(i);
        optCheckAmount(i, textView);
        optCheckMember(i);
        // Shows the loading dialog before the request; the preview callbacks dismiss it and clear
        // isOrderEdit.
        if (this.isOrderEdit) {
            DialogUtil.showDialog(this.mDialog);
            gainOrder();
        }
    }

    /**
     * Example: closed, then called with 5, gives isOpen true, mIndex 5 and a checked box; the next
     * call gives isOpen false, mIndex -1 and an unchecked box.
     */
    private void changeOpenState(int i, CheckBox checkBox) {
        this.isOpen = !this.isOpen;
        int i2 = -1;
        if (this.isOpen) {
            i2 = i;
        }
        this.mIndex = i2;
        checkBox.setChecked(this.isOpen);
    }

    /**
     * Swaps the member label only for the member section and only once an order exists.
     */
    private void optCheckMember(int i) {
        if (9 == i && this.mOrder != null) {
            changeMemeberLeftTitle();
        }
    }

    /**
     * The amount section hides only its price line while open (4 is INVISIBLE, so it keeps its
     * space); other sections hide their summary text while open and show it (0) when closed.
     */
    private void optCheckAmount(int i, TextView textView) {
        int i2 = 4;
        if (4 == i) {
            this.mAmountPriceLl.setVisibility(this.isOpen ? 4 : 0);
            return;
        }
        if (!this.isOpen) {
            i2 = 0;
        }
        textView.setVisibility(i2);
    }

    /**
     * The deal row stays visible for the amount section. For any other id it is GONE (8) while
     * open and VISIBLE when closed, so parseOrder's call with -1 shows it.
     */
    private void showPayDealView(int i) {
        int i2 = 8;
        if (4 == i) {
            this.mPayDealView.setVisibility(0);
            return;
        }
        View view = this.mPayDealView;
        if (!this.isOpen) {
            i2 = 0;
        }
        view.setVisibility(i2);
    }

    /**
     * Uses the inside label while the member section itself is open and the outer label otherwise.
     * Labels are HTML, and an empty one leaves the old text.
     */
    private void changeMemeberLeftTitle() {
        AppPreviewVipInfoView vipInfoView = this.mOrder.getVipInfoView();
        if (vipInfoView != null) {
            String vipDiscountLabel;
            if (this.isOpen && this.mIndex == 9) {
                vipDiscountLabel = vipInfoView.getVipDiscountLabelInside();
            } else {
                vipDiscountLabel = vipInfoView.getVipDiscountLabel();
            }
            if (!TextUtils.isEmpty(vipDiscountLabel)) {
                this.mMemberDescTv.setText(Html.fromHtml(vipDiscountLabel));
            }
        }
    }

    /**
     * Requests a fresh preview. With no order it shows a dialog that closes the sheet and stops.
     * Success stores the response in mLastPayInfo and binds it through parseOrder; failure binds
     * the last good response and shows a dialog.
     */
    public void gainOrder() {
        if (ObjectUtil.isEmpty(this.mOrder)) {
            showDialog("", true, "");
            return;
        }
        // Puts the launch gorder id and the order form back onto mOrder before it is serialized,
        // since parseOrder may have replaced it.
        addLocalRequest();
        this.mOrder.setOrderForm(this.mOrderform);
        PayManager payManager = this.mPayManager;
        OrderPreviewJson json = this.mOrder.bulidOrder();
        String orderForm = this.mOrder.getOrderForm();
        BrickCallbacks.RequestHandler requestHandler = new BrickCallbacks.RequestHandler(new BrickCallbacks.ResultCallback() {
            @Override
            public final void onSuccess(Object obj) {
                OrderPayModel orderPayModel = (OrderPayModel) obj;
                try {
                    // Any exception while binding is printed, so a bad response leaves the
                    // sections half-bound rather than crashing.
                    PayPopWindowActivity.this.isOrderEdit = false;
                    PayPopWindowActivity.this.mLastPayInfo = orderPayModel;
                    PayPopWindowActivity.this.parseOrder(orderPayModel);
                    PayPopWindowActivity.this.closeSku();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public final void onFailure(int i, String str) {
                PayPopWindowActivity.this.dismissLoadView();
                PayPopWindowActivity.this.isOrderEdit = false;
                // On the very first preview there is no earlier response to fall back on.
                if (PayPopWindowActivity.this.mLastPayInfo != null) {
                    PayPopWindowActivity.this.parseOrder(PayPopWindowActivity.this.mLastPayInfo);
                }
                // A non-negative code or no network shows the generic network dialog. A negative
                // code with a network posts goods-refresh events and shows the server message in a
                // dialog that closes the sheet.
                if (i >= 0 || !NetworkUtil.isNetworkAvailable()) {
                    PayPopWindowActivity.this.showDialog();
                } else {
                    PayPopWindowActivity.this.updateGoodsInfo();
                    PayPopWindowActivity.this.showDialog(str, true, "");
                }
                PayPopWindowActivity.this.mLoadingLv.setVisibility(8);
                PayPopWindowActivity.this.mAllItemLl.setVisibility(0);
                PayPopWindowActivity.this.mPayDealView.setVisibility(0);
                PayPopWindowActivity.this.closeSku();
            }
        }, this);
        RequestEngine netTask = new RequestEngine();
        NetRequest<OrderPayModel> requestBuilder = new NetRequest<>();
        JSONObject buildRequestBody = PayManager.buildRequestBody(json, orderForm);
        // The URL comes from the host set for this path; initDate sets it from the hk_domain
        // extra.
        requestBuilder.url = PayManager.getApiUrl("/api/user/order/preview?V3120");
        requestBuilder.path = "/api/user/order/preview?V3120";
        requestBuilder.body = buildRequestBody.toString();
        requestBuilder.parser = new PayJsonParser<>(OrderPayModel.class);
        // PreviewEndListener wraps the handler with the pay manager, and the parser turns the body
        // into OrderPayModel.
        requestBuilder.callback = new PreviewEndListener(payManager, requestHandler);
        netTask.post(requestBuilder);
    }

    /**
     * Puts back the gorder id kept from launch; with none kept, mOrder keeps its own.
     */
    private void addLocalRequest() {
        if (this.gorderId != null) {
            this.mOrder.setGorderId(this.gorderId);
        }
    }

    /**
     * Posts the source-2 goods message, then a cart refresh.
     */
    private void updateGoodsInfo() {
        sendSubmitErroEvent();
        refreshCartEvent(9900, 3);
    }

    /**
     * Posts a message with the given what and arg1 on the app event bus. This class uses (9901,
     * 11) when the sheet is dismissed and (9900, 3) after a submit or a rejected preview or
     * submit.
     */
    private void refreshCartEvent(int state, int what) {
        QuanotoMessage quanotoMessage = new QuanotoMessage();
        quanotoMessage.mWhat = what;
        quanotoMessage.mArg1 = state;
        HTApplication.getEventBus().post(quanotoMessage);
    }

    /**
     * Only dismisses while the activity is alive; network callbacks call it.
     */
    private void dismissLoadView() {
        if (isAlive()) {
            DialogUtil.dismissDialog(this.mDialog);
        }
    }

    /**
     * Only for source 2. It reads the goods at index 0, so the order must have at least one goods
     * entry.
     */
    private void sendSubmitErroEvent() {
        if (this.mFrom == 2) {
            QuanotoMessage quanotoMessage = new QuanotoMessage();
            quanotoMessage.mWhat = 5;
            quanotoMessage.mObj = this.mOrder.getAllOrderFormGoods().get(0).getGoodsId();
            HTApplication.getEventBus().post(quanotoMessage);
        }
    }

    /**
     * Replaces mOrder with the server's order form and, when it is present, rebinds every section.
     * bindInitData comes first because it sets orderPreview, which the deal and recharge binders
     * read. The page view is reported once, the submit API is pointed at the order's domain, and
     * the hide flags are applied. The VIP banner and the deal row are updated outside that check.
     */
    private void parseOrder(OrderPayModel orderPayModel) {
        this.mOrder = orderPayModel.getOrderForm();
        if (ObjectUtil.isNotEmpty(this.mOrder)) {
            bindInitData(orderPayModel);
            bindAddressData(orderPayModel, false);
            bindAmountData();
            bindDealData(this.mDealTv, this.orderPreview);
            bindInvoiceData(this.mOrder);
            bindReductionData();
            // Must follow bindAddressData: for a virtual order it forces isAddressAdd to true
            // after the address binder has set it.
            bindRechargeData();
            bindDeliveryData(this.mOrder);
            bindMemberData(this.mOrder.getVipInfoView());
            bindRedPackageData(this.mOrder.getAppOrderRedPacket());
            this.mLoadingLv.setVisibility(8);
            this.mAllItemLl.setVisibility(0);
            dismissLoadView();
            trackAmountViewShow(this.baseDotBuilder, getStatisticPageType(), this.mOrder);
            PayManager.setApiHost("/api/user/order?V387", this.mOrder.getMedicineHKDomain());
            // Runs after the section binders so the server's hide flags override the visibility
            // they set.
            bindPayItemData();
            // Cleared after the first successful bind.
            this.mOrder.isRequestFirst = 0;
        }
        // Reads mOrder's deposit amounts too, so it expects the order form set above.
        buildVipInfoView(orderPayModel);
        showPayDealView(this.mIndex);
    }

    /**
     * A red package status of 1 turns useRedPacket on and any other status off; with no red
     * package the row is hidden.
     */
    private void bindRedPackageData(final RedPackageModel redPackageModel) {
        if (redPackageModel != null) {
            this.mOrder.useRedPacket = redPackageModel.getRedPacketStatus() == 1 ? 1 : 0;
            this.mRlRedEnvelope.setVisibility(0);
            this.mTvEnvelopeName.setText(redPackageModel.getRedPacketDesc());
            this.mRedPackageView.setData(redPackageModel);
            if (this.baseDotBuilder != null) {
                this.baseDotBuilder.responseDot(getStatisticPageType(), new DotAttributeCallback() {
                    @Override
                    public final void fillAttributes(Map<String, String> map) {
                        super.fillAttributes(map);
                        map.put("zone", "");
                        map.put("position", String.valueOf(redPackageModel.getRedPacketStatus()));
                    }
                });
            }
            return;
        }
        this.mRlRedEnvelope.setVisibility(8);
    }

    /**
     * Only hides rows; a row hidden after one preview is not shown again by this method.
     */
    private void bindPayItemData() {
        ShowItemInfo showItemInfo = this.mOrder.getShowItemInfo();
        if (ObjectUtil.isNotEmpty(showItemInfo)) {
            if (showItemInfo.isHideCoupon()) {
                this.mCouponRl.setVisibility(8);
            }
            if (showItemInfo.isHideAddress()) {
                this.mAddressRl.setVisibility(8);
            }
            if (showItemInfo.isHideInvoice()) {
                this.mInvoiceRl.setVisibility(8);
            }
            if (showItemInfo.isHideQuanotoBean()) {
                this.mQuanotoBeanRl.setVisibility(8);
            }
            if (showItemInfo.isHideDispatch()) {
                this.mDeliveryRl.setVisibility(8);
            }
        }
    }

    /**
     * Fills the VIP banner from the response, or hides it when there is none. The plain amount
     * text is hidden when VIP info or deposit amounts exist and shown otherwise.
     */
    private void buildVipInfoView(OrderPayModel orderPayModel) {
        final OrderVipInfoView orderVipInfoView = orderPayModel.getOrderVipInfoView();
        if (orderVipInfoView != null) {
            final String vipMsg = orderVipInfoView.getVipMsg();
            String vipIcon = orderVipInfoView.getVipIcon();
            // The aspect ratio is taken from the icon URL before loading, so the view is sized
            // ahead of the image.
            this.mVipIcon.setAspectRatio(StringUtils.imageAspectRatio(vipIcon));
            ImageLoadRequest imageLoadRequest = new ImageLoadRequest();
            imageLoadRequest.url = vipIcon;
            imageLoadRequest.target = this.mVipIcon;
            ImageLoader.load(imageLoadRequest);
            this.mPayVipLeftDescTv.setText(ObjectUtil.isNotEmpty(vipMsg) ? Html.fromHtml(vipMsg) : "");
            this.mPayVipRightDescTv.setText(orderVipInfoView.getClickMsg());
            // A tap opens the banner's link, closes the sheet, and reports the flow with the link
            // and message.
            this.mPayVipNotivceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Router.with(PayPopWindowActivity.this).openUrl(orderVipInfoView.getClickUrl()).start();
                    PayPopWindowActivity.this.finishActivity();
                    PayPopWindowActivity.this.baseDotBuilder.flowDotByLayer("submitLayer", false, new DotAttributeCallback() {
                        @Override
                        public final void fillFlowAttributes(Map<String, String> map) {
                            super.fillFlowAttributes(map);
                            map.put("nextUrl", orderVipInfoView.getClickUrl());
                            map.put("zone", "");
                            map.put("content", vipMsg);
                        }
                    });
                }
            });
            this.mPayVipNotivceRl.setVisibility(0);
        } else {
            this.mPayVipNotivceRl.setVisibility(8);
        }
        if (ObjectUtil.isNotEmpty(orderVipInfoView) || ObjectUtil.isNotEmpty(this.mOrder.getDepositAmountList())) {
            this.mShowAmountTv.setVisibility(8);
        } else {
            this.mShowAmountTv.setVisibility(0);
        }
    }

    /**
     * Reports the amount view once; flipping isPageViewDot blocks later calls.
     */
    public void trackAmountViewShow(BaseDotBuilder baseDotBuilder, String str, Order order) {
        if (!this.isPageViewDot) {
            baseDotBuilder.flowDotByLayer(str, true, PayDotHelper.getSubmitLayerAction(order));
            this.isPageViewDot = !this.isPageViewDot;
        }
    }

    /**
     * An isNeedAuth of 1 marks the order as needing real-name verification.
     */
    private void bindInitData(OrderPayModel orderPayModel) {
        this.mOrder.setCouponId(orderPayModel.getCouponId());
        this.orderPreview = orderPayModel.getOrderPreview();
        this.mOrder.setNeedRealName(orderPayModel.getIsNeedAuth() == 1);
    }

    /**
     * Hidden when the order has no packages; otherwise the panel gets the packages and their
     * description and the row shows their label.
     */
    private void bindDeliveryData(Order order) {
        if (!ObjectUtil.isNotEmpty(order) || !ObjectUtil.isNotEmpty(order.getOrderFormPackages())) {
            this.mDeliveryRl.setVisibility(8);
            return;
        }
        this.mDeliveryRl.setVisibility(0);
        this.mDeliveryView.setData(order.getOrderFormPackages(), order.getDeliveryPackagesDesc());
        this.mDeliveryTv.setText(order.getDeliveryPackagesLabel());
        PayDotHelper.trackItemShow(this.baseDotBuilder, getStatisticPageType(), "");
    }

    /**
     * With member info the row shows the total discount and the matching label and fills the
     * panel; without it the row is hidden.
     */
    private void bindMemberData(AppPreviewVipInfoView appPreviewVipInfoView) {
        if (ObjectUtil.isNotEmpty(appPreviewVipInfoView)) {
            this.mMemberRl.setVisibility(0);
            this.mMemberTv.setText(appPreviewVipInfoView.getVipDiscountALLAmount());
            changeMemeberLeftTitle();
            this.mMemberView.setData(appPreviewVipInfoView);
            PayDotHelper.trackItemShow(this.baseDotBuilder, getStatisticPageType(), "");
            return;
        }
        this.mMemberRl.setVisibility(8);
    }

    /**
     * For credits states 2, 3 and 4 the bean row is shown, and beans count as added only for 2 or
     * 4. For any other state the row shows only while the bean section (7) is open.
     */
    private void bulidQuanotoBeanItem(int i) {
        if (isSpecialState(i)) {
            this.mQuanotoBeanRl.setVisibility(0);
            boolean z = false;
            if (i == 4 || i == 2) {
                z = true;
            }
            this.isQuanotoBeanAdd = z;
            return;
        }
        this.mQuanotoBeanRl.setVisibility((!this.isOpen || 7 != this.mIndex) ? 8 : 0);
    }

    /**
     * A virtual preview (showVirtualPreview 1) needs no address, so isAddressAdd is forced true
     * and the address row hidden; an H5 submission also skips the recharge account. Otherwise the
     * recharge row lists the preview's accounts, with mAccount preselected once one was chosen.
     * Non-virtual orders satisfy the recharge check and show the address row.
     */
    private void bindRechargeData() {
        if (this.mOrder.getShowVirtualPreview() == 1) {
            this.isAddressAdd = true;
            if (this.mOrder.getSubmitFrom() == 1) {
                this.isRechargeAdd = true;
                this.mRechargeRl.setVisibility(8);
                this.mAddressRl.setVisibility(8);
            } else {
                this.mRechargeRl.setVisibility(0);
                this.mAddressRl.setVisibility(8);
                // An empty account list leaves the row text and panel as they were.
                if (ObjectUtil.isNotEmpty(this.orderPreview.getRechargeAccountList())) {
                    if (!this.isRechargeAdd) {
                        this.mRechargeTv.setText("");
                        this.mRechargeView.setDate(this.orderPreview.getRechargeAccountList(), null);
                    } else {
                        this.isRechargeAdd = true;
                        this.mRechargeTv.setText(this.mAccount);
                        this.mRechargeView.setDate(this.orderPreview.getRechargeAccountList(), this.mAccount);
                    }
                }
                TextView textView = this.mRechargeTv;
                textView.setTextColor(this.isRechargeAdd ? -16777216 : getResources().getColor(R.color.ga));
            }
        } else {
            this.isRechargeAdd = true;
            this.mAddressRl.setVisibility(0);
            this.mRechargeRl.setVisibility(8);
        }
        // The checkbox drawable shows whether a recharge account is set.
        this.mRechargeCb.setButtonDrawable(this.isRechargeAdd ? R.drawable.l6 : R.drawable.l7);
    }

    /**
     * The reduction label shows only when the first-order reduction is non-zero; its text is
     * replaced only when a string is given.
     */
    private void bindReductionData() {
        if (ObjectUtil.isEmpty(this.mOrder)) {
            return;
        }
        this.mDiminishedTv.setVisibility(this.mOrder.getAppFirstOrderReduction() != 0.0d ? 0 : 8);
        if (!ObjectUtil.isEmpty(this.mOrder.getAppFirstOrderReductionStr())) {
            this.mDiminishedTv.setText(this.mOrder.getAppFirstOrderReductionStr());
        }
    }

    /**
     * Invoice type 0 shows one fixed text, an opened invoice (isOpenInvoice 1) shows its header,
     * and anything else the other fixed text. Without invoice info the row is hidden.
     */
    private void bindInvoiceData(Order order) {
        AppOrderInvoicePreview orderInvoicePreview = order.getOrderInvoicePreview();
        if (ObjectUtil.isNotEmpty(orderInvoicePreview)) {
            this.mInvoiceRl.setVisibility(0);
            if (orderInvoicePreview.getInvoiceType() == 0) {
                this.mInvoiceTv.setText(R.string.ku);
            } else if (orderInvoicePreview.getIsOpenInvoice() == 1) {
                setInvoiceHeader(order.getOrderInvoicePreview());
            } else {
                this.mInvoiceTv.setText(R.string.et);
            }
        } else {
            this.mInvoiceRl.setVisibility(8);
        }
        // The panel gets the order even when the row is hidden.
        this.mInvoiceView.setData(order);
    }

    /**
     * Formats amounts with the pattern ##0.00, so 5 becomes 5.00 and 1234.5 becomes 1234.50.
     * Deposit info shows the deposit switch and rule link and keeps the switch state in the info
     * object. Deposit amounts are joined into the pre-amount text; otherwise the total is followed
     * by the logistics amount in a styled span.
     */
    private void bindAmountData() {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String depositTips = this.mOrder.getDepositTips();
        this.mAmountView.setData(this.mOrder, this);
        this.mTotalPay = this.mOrder.getOrderPayAmount();
        final DepositShowInfoView depositShowInfoView = this.mOrder.getDepositShowInfoView();
        if (depositShowInfoView != null) {
            this.mPayPreLl.setVisibility(0);
            this.mPayPreSw.setCheckedImmediatelyNoEvent(depositShowInfoView.isHasCheck());
            this.mPayPreDealTv.setText(depositShowInfoView.getDepositLeftInfo());
            this.mPayPreDealTv.append(StringUtils.buildSpannable(this, depositShowInfoView.getDepositCenterInfo(), R.color.a0, 14));
            this.mPayPreSw.setThumbDrawableRes(R.drawable.a7_);
            this.mPayPreSw.setBackDrawableRes(R.drawable.ld);
            this.mPayPreDealTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Router.with(PayPopWindowActivity.this).openUrl(depositShowInfoView.getRuleH5Url()).start();
                }
            });
            // The listener is attached after the server's switch state is applied, so that state
            // is not reported as a click; turning the switch on is.
            this.mPayPreSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    depositShowInfoView.setHasCheck(isChecked);
                    if (isChecked) {
                        PayPopWindowActivity.this.baseDotBuilder.clickDot(PayPopWindowActivity.this.getStatisticPageType(), new DotAttributeCallback() {
                            @Override
                            public final void fillAttributes(Map<String, String> map) {
                                super.fillAttributes(map);
                                map.put("zone", "");
                            }
                        });
                    }
                }
            });
        } else {
            this.mPayPreLl.setVisibility(8);
        }
        String str = "";
        List depositAmountList = this.mOrder.getDepositAmountList();
        if (ObjectUtil.isNotEmpty(depositAmountList)) {
            // Joins the entries with a separator between each pair and none after the last; three
            // entries give a, sep, b, sep, c.
            for (int i = 0; i < depositAmountList.size(); i++) {
                str = str + (String) depositAmountList.get(i);
                if (i < depositAmountList.size() - 1) {
                    str = str + "";
                }
            }
            // With deposit amounts the total gets an extra prefix and no logistics line.
            this.mAmountTv.setText(getString(R.string.p3) + getString(R.string.uz) + decimalFormat.format(this.mTotalPay));
        } else {
            this.mAmountTv.setText(getString(R.string.uz) + decimalFormat.format(this.mTotalPay));
            String format = String.format(getString(R.string.jw), decimalFormat.format(this.mOrder.getLogisticsAmount()));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole logistics text.
            spannableStringBuilder.setSpan(new TextAppearanceSpan(this, R.style.mr), 0, format.length(), 33);
            this.mAmountTv.append(spannableStringBuilder);
        }
        ViewUtils.setTextOrHide(str, this.mPayPreAmountTv);
        ViewUtils.setTextOrHide(depositTips, this.mPayPreDepositTipTv);
        // Deposit tips take the place of the deal row.
        if (ObjectUtil.isNotEmpty(depositTips)) {
            this.mPayDealLl.setVisibility(8);
        } else {
            this.mPayDealLl.setVisibility(0);
        }
        ViewUtils.setTextOrHide(this.mOrder.getBgLabel(), this.mComLableTv);
    }

    /**
     * With a default contact, it becomes the submit contact and the row text, the panel opens in
     * list mode (2) and the auto-fill dialog is offered. For credits states 2, 3 and 4 that dialog
     * needs the tour_quanoto_bean_can_use switch. Without a default contact, the panel is
     * prefilled from the auto-complete contact in add style.
     */
    private void bindAddressData(final OrderPayModel orderPayModel, boolean isInit) {
        Contact defaultContact = orderPayModel.getDefaultContact();
        final Contact autoCompleteContact = orderPayModel.getAutoCompleteContact();
        if (ObjectUtil.isNotEmpty(defaultContact)) {
            this.mContact = new Contact();
            this.mContact = defaultContact;
            this.mOrder.setContact(this.mContact);
            this.mAddressTv.setText(this.mContact.getName() + "" + this.mContact.getAddress());
            this.mAddressView.setAddressViewInfo(2, this.mOrder.getContact(), isInit);
            if (isSpecialState(this.mOrder.getCreditsCostStatus())) {
                if (SwitchConfig.INSTANCE.isSwitchOn("tour_quanoto_bean_can_use")) {
                    showAutoFillAddressDialog(orderPayModel);
                }
            } else {
                showAutoFillAddressDialog(orderPayModel);
            }
            this.isAddressAdd = true;
        } else {
            this.mAddressView.initAddressView(autoCompleteContact);
            this.mAddressView.changeAddStyle();
            this.isAddressAdd = false;
        }
        // The row text is bold and in the placeholder color while no address is set.
        this.mAddressTv.getPaint().setFakeBoldText(!this.isAddressAdd);
        TextView textView = this.mAddressTv;
        textView.setTextColor(this.isAddressAdd ? getResources().getColor(R.color.hx) : getResources().getColor(R.color.ga));
        this.mAdressCb.setButtonDrawable(this.isAddressAdd ? R.drawable.l6 : R.drawable.l7);
    }

    /**
     * Shows only when an auto-complete contact exists, with its HTML message if one is given.
     * Confirm opens the address section and fills the panel with that contact in add style.
     */
    private void showAutoFillAddressDialog(OrderPayModel orderPayModel) {
        final Contact autoCompleteContact = orderPayModel.getAutoCompleteContact();
        String contactNotMatchedMsg = orderPayModel.getContactNotMatchedMsg();
        if (ObjectUtil.isNotEmpty(autoCompleteContact)) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dh, null);
            TextView textView = (TextView) inflate.findViewById(R.id.r1);
            if (ObjectUtil.isNotEmpty(contactNotMatchedMsg)) {
                textView.setText(Html.fromHtml(contactNotMatchedMsg));
            }
            DialogFactory.init();
            AlertDialog dialog = DialogFactory.create(this, "", "", inflate, getString(R.string.cz), getString(R.string.on));
            // Not cancelable, so back or an outside tap cannot dismiss it.
            dialog.setCancelable(false);
            dialog.setConfirmListener(new BaseDialog.DialogClickListener() {
                @Override
                public final void onClick() {
                    PayPopWindowActivity.this.optAddressItem();
                    PayPopWindowActivity.this.mAddressView.initAddressView(autoCompleteContact);
                    PayPopWindowActivity.this.mAddressView.changeAddStyle();
                }
            }).show();
        }
    }

    /**
     * Submits the current order. Offline it toasts and re-arms the button. Otherwise it shows
     * loading, restores the gorder id, and builds the body with the contact, both force flags and,
     * for a virtual order, the recharge account. Success refreshes the cart and continues in
     * processSubmitOrderResp.
     */
    private void submitOrder() {
        BrickCallbacks.OrderCallback orderCallback = new BrickCallbacks.OrderCallback() {
            @Override
            public final void onSuccess(Object obj) {
                SubmitOrderResp submitOrderResp = (SubmitOrderResp) obj;
                PayPopWindowActivity.this.refreshCartEvent(9900, 3);
                ToastUtils.showToast(PayPopWindowActivity.this.getString(R.string.ph));
                // Set before processing so a finish during it still reports that an order exists.
                PayPopWindowActivity.this.isSubmitOrder = true;
                PayPopWindowActivity.this.processSubmitOrderResp(submitOrderResp);
                PayPopWindowActivity.this.dismissLoadView();
            }

            @Override
            public final void onFailure(int i, String str) {
                PayPopWindowActivity.this.dismissLoadView();
            }

            @Override
            public final void onFailure(int i, String str, JSONObject jSONObject) {
                PayPopWindowActivity.this.dismissLoadView();
                PayPopWindowActivity.this.initPayBtn();
                // An error body with refresh 1 makes finish call updateGoodsInfo.
                if (jSONObject != null && jSONObject.optInt("refresh", 0) == 1) {
                    PayPopWindowActivity.this.refresh = 1;
                }
                // Only negative codes with a network are handled by code; anything else refreshes
                // the cart and shows the network dialog.
                if (i < 0 && NetworkUtil.isNetworkAvailable()) {
                    switch (i) {
                        // Refreshes the order status, then shows the message in a dialog that
                        // closes the sheet.
                        case -2007:
                            OrderEvent.refreshOrderStatus(PayPopWindowActivity.this.mOrder.getGorderId(), 12);
                            PayPopWindowActivity.this.showDialog(str, true, PayPopWindowActivity.this.getString(R.string.k_));
                            return;
                        case -1708:
                        case -1707:
                        case -1706:
                        case -1705:
                        case -1245:
                            PayPopWindowActivity.this.showGoodHoldUpDialog(jSONObject, i);
                            return;
                        case -1504:
                            PayPopWindowActivity.this.showGeneralTradeFreeDialog(str);
                            return;
                        case -1401:
                            PayPopWindowActivity.this.showAddressInterceptDialog(str, jSONObject);
                            PayDotHelper.trackAddressHoldUpErro(PayPopWindowActivity.this.baseDotBuilder, str, PayPopWindowActivity.this.getStatisticPageType(), PayPopWindowActivity.this.mOrder);
                            return;
                        case -1301:
                            PayPopWindowActivity.this.showInvoiceErroDialog(str);
                            return;
                        // These codes re-run the preview instead of showing a dialog.
                        case -1082:
                        case -1081:
                        case -1080:
                            PayPopWindowActivity.this.gainOrder();
                            return;
                        case -987:
                            PayPopWindowActivity.this.showNameAuthOverTimeDialog(str);
                            return;
                        case -942:
                            PayPopWindowActivity.this.showViewGoodsDialog(str, true, jSONObject);
                            return;
                        case -917:
                            PayPopWindowActivity.this.showDialog(str, true, PayPopWindowActivity.this.getString(R.string.k_));
                            return;
                        case -916:
                            PayPopWindowActivity.this.showSeckillGoodsDialog(str, jSONObject);
                            return;
                        case -913:
                            PayPopWindowActivity.this.showGiftLackDialog(str);
                            return;
                        case -600:
                            PayPopWindowActivity.this.showNameAuthDialog(jSONObject);
                            return;
                        // Unknown codes report the error with the order and show the message in a
                        // dialog that closes the sheet.
                        default:
                            PayDotHelper.trackSubmitOrderErro(PayPopWindowActivity.this.baseDotBuilder, str, PayPopWindowActivity.this.getStatisticPageType(), PayPopWindowActivity.this.mOrder);
                            PayPopWindowActivity.this.showDialog(str, true, PayPopWindowActivity.this.getString(R.string.k_));
                            return;
                    }
                }
                PayPopWindowActivity.this.refreshCartEvent(9900, 3);
                PayPopWindowActivity.this.showDialog();
            }
        };
        // The network is checked before the loading dialog is shown, so the offline path needs no
        // dismiss.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(getString(R.string.n6));
            initPayBtn();
            return;
        }
        DialogUtil.showDialog(this.mDialog);
        // Must run before submitOrder builds the body, so the launch gorder id goes out with it.
        addLocalRequest();
        OrderPreviewJson submitOrder = this.mOrder.submitOrder(this.mContact);
        // Both force flags are read as they stand; the retry dialogs set them and call this method
        // again.
        submitOrder.setMustCreateOrder(this.mForceCommitOrder ? 1 : 0);
        submitOrder.setForceCreateOrder(this.mforceCreateOrder);
        this.mOrder.setOrderForm(this.mOrderform);
        // Only a virtual order carries the recharge account.
        if (this.mOrder.getIsVirtualOrder() == 1) {
            submitOrder.getOrderForm().setRechargeAccount(this.mAccount);
        }
        PayManager payManager = this.mPayManager;
        String orderForm = this.mOrder.getOrderForm();
        RequestEngine netTask = new RequestEngine();
        NetRequest<SubmitOrderResp> requestBuilder = new NetRequest<>();
        requestBuilder.url = PayManager.getApiUrl("/api/user/order?V387");
        requestBuilder.path = "/api/user/order?V387";
        requestBuilder.body = PayManager.buildRequestBody(submitOrder, orderForm).toString();
        requestBuilder.parser = new PayJsonParser<>(SubmitOrderResp.class);
        requestBuilder.callback = new SubmitEndListener(payManager, orderCallback);
        netTask.post(requestBuilder);
    }

    /**
     * Stores the new gorder id and refreshes its status, then picks the next step. A null response
     * does nothing.
     */
    public void processSubmitOrderResp(SubmitOrderResp submitOrderResp) {
        if (submitOrderResp != null) {
            OrderEvent.refreshOrderStatus(submitOrderResp.getGorderId(), 12);
            this.mOrder.setgOrderId(submitOrderResp.getGorderId());
            // A zero-pay order (1) skips choosing a pay way and queries the result with pay way
            // -1.
            if (submitOrderResp.getZeroPayOrder() == 1) {
                this.mLoadingLv.setVisibility(8);
                getPayResult(-1);
            } else if (submitOrderResp.getHoneyPayUrl() != null) {
                // A honey pay URL is opened instead of the pay-way view, and the sheet finishes.
                Router.with(this).openUrl(submitOrderResp.getHoneyPayUrl()).start();
                finish();
            } else {
                showPayMethodView();
            }
        }
    }

    /**
     * An error body with expandAddress 1 makes the button open the address panel in edit style and
     * report it; otherwise the button closes the sheet. A missing body counts as 0.
     */
    private void showAddressInterceptDialog(final String str, JSONObject jSONObject) {
        final int optInt = ObjectUtil.isNotEmpty(jSONObject) ? jSONObject.optInt("expandAddress", 0) : 0;
        AlertDialogs.create(this, str, optInt == 0 ? "" : "", () -> {
            if (optInt == 1) {
                optAddressItem();
                this.mAddressView.changeEditStyle();
                PayDotHelper.trackAddressHoldUpClickErro(this.baseDotBuilder, str, getStatisticPageType(), this.mOrder);
            } else {
                finishActivity();
            }
        }).show();
    }

    private void optAddressItem() {
        optCheck(this.mAddressRl, this.mAddressView, 1, this.mAdressCb, this.mAddressTv);
    }

    /**
     * The button opens the invoice section and focuses its title field.
     */
    private void showInvoiceErroDialog(String str) {
        AlertDialogs.create(this, str, "", () -> {
            optCheck(this.mInvoiceRl, this.mInvoiceView, 5, this.mInvoiceCb, this.mInvoiceTv);
            this.mInvoiceView.addTitleFocuse();
        }).show();
    }

    /**
     * Turns the error body into a map, appends its content to the message, and on confirm opens
     * goods detail for its goodsId and finishes. With no body nothing is shown.
     */
    private void showSeckillGoodsDialog(String str, JSONObject jSONObject) {
        if (jSONObject != null) {
            final Map map = JSON.parseObject(jSONObject.toString(), Map.class);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dh, null);
            ((TextView) inflate.findViewById(R.id.r1)).setText(str + map.get("content"));
            DialogFactory.init();
            DialogFactory.create(this, "", "", inflate, "", "").setConfirmListener(new BaseDialog.DialogClickListener() {
                @Override
                public final void onClick() {
                    Intent intent = new Intent(PayPopWindowActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", map.get("goodsId").toString());
                    PayPopWindowActivity.this.startActivity(intent);
                    PayPopWindowActivity.this.finish();
                }
            }).show();
        }
    }

    /**
     * Not cancelable; confirm sets mForceCommitOrder and submits again.
     */
    private void showNameAuthOverTimeDialog(String str) {
        AlertDialog create = AlertDialogs.create(this, str, getString(R.string.kf), () -> {
            this.mForceCommitOrder = true;
            submitOrder();
        });
        create.setCancelable(false);
        create.show();
    }

    /**
     * Not cancelable. Confirm resubmits with forceCreateOrder 1, and both buttons report the
     * choice.
     */
    private void showGiftLackDialog(String str) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dh, null);
        ((TextView) inflate.findViewById(R.id.r1)).setText(str);
        DialogFactory.init();
        AlertDialog create = DialogFactory.create(this, "", "", inflate, getString(R.string.cq), getString(R.string.iy))
                .setConfirmListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                // The flag must be set before submitOrder reads it.
                PayPopWindowActivity.this.mforceCreateOrder = 1;
                PayPopWindowActivity.this.submitOrder();
                PayDotHelper.trackGiftErro(PayPopWindowActivity.this.baseDotBuilder, "", PayPopWindowActivity.this.mOrder, PayPopWindowActivity.this.getStatisticPageType());
            }
        }).setCancelListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                PayDotHelper.trackGiftErro(PayPopWindowActivity.this.baseDotBuilder, "", PayPopWindowActivity.this.mOrder, PayPopWindowActivity.this.getStatisticPageType());
            }
        });
        create.setCancelable(false);
        create.show();
        PayDotHelper.trackZeroPayErro(this.baseDotBuilder, "content", str, "", "", getStatisticPageType(), this.mOrder);
    }

    /**
     * Parses authPrompt from the error body into the name-auth dialog. A submitted ID number of
     * length 15 or 18 gets the contact id and name attached, is encrypted with AES and sent
     * through submitIdentify. Any other length offers paying without verifying, and cancelling
     * closes the sheet.
     */
    private void showNameAuthDialog(JSONObject jSONObject) {
        if (isAlive()) {
            final AppNameAuthPrompt appNameAuthPrompt = JSON.parseObject(jSONObject.optJSONObject("authPrompt").toString(), AppNameAuthPrompt.class);
            if (ObjectUtil.isEmpty(appNameAuthPrompt)) {
                return;
            }
            // Verify level 2 turns on two-level verification, which also requires both ID photos
            // before submitting.
            final boolean z = appNameAuthPrompt.getNeedVerifyLevel() == 2;
            appNameAuthPrompt.getHasAuthInfo().setNeedVerifyLevel(appNameAuthPrompt.getNeedVerifyLevel());
            appNameAuthPrompt.getHasAuthInfo().authType = appNameAuthPrompt.getNeedVerifyLevel();
            this.mNameAuthDialog = new NameAuthDialog(this, appNameAuthPrompt, new NameAuthDialog.NameAuthListener() {
                @Override
                public final void onShow() {
                }

                @Override
                public final void onDismiss() {
                    PayPopWindowActivity.this.mOutLl.setBackgroundResource(R.color.iu);
                    PayPopWindowActivity.this.mAllItemLl.setVisibility(0);
                }

                @Override
                public final void onSubmit(NameAuthApi nameAuthApi) {
                    // With two-level verification, checkNeedPhoto returns true and shows its own
                    // dialog when a photo is missing, so nothing else happens here.
                    if (!z || !PayPopWindowActivity.this.checkNeedPhoto(nameAuthApi)) {
                        if (nameAuthApi.getIdCardNum().length() == 15 || nameAuthApi.getIdCardNum().length() == 18) {
                            if (ObjectUtil.isNotEmpty(PayPopWindowActivity.this.mContact)) {
                                // A non-numeric contact id is logged and skipped; the name is
                                // still attached.
                                try {
                                    String id = PayPopWindowActivity.this.mContact.getId();
                                    if (ObjectUtil.isNotEmpty(id)) {
                                        nameAuthApi.setContactId(Integer.valueOf(id));
                                    }
                                } catch (Exception e) {
                                    LogUtil.error("nameAuth", e);
                                }
                                nameAuthApi.setContactName(PayPopWindowActivity.this.mContact.getName());
                            }
                            try {
                                nameAuthApi.setIdCardNum(EncryptUtil.encryptForAES(nameAuthApi.getIdCardNum(), EncryptUtil.MOBILE_AES_KEY));
                            } catch (Exception e2) {
                                ThrowableExtension.printStackTrace(e2);
                            }
                            PayPopWindowActivity.this.submitIdentify(nameAuthApi);
                            return;
                        }
                        // Any other ID length ends here, with a dialog offering to pay now.
                        DialogFactory.init();
                        AlertDialog create = DialogFactory.create((Context) PayPopWindowActivity.this, (CharSequence) PayPopWindowActivity.this.getString(R.string.vt), "", "", "");
                        PayPopWindowActivity.this.showTryAndPayDialog(create, nameAuthApi.getNeedVerifyLevel());
                        create.show();
                    }
                }
            });
            // Cancelling the name-auth dialog closes the whole sheet.
            this.mNameAuthDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    PayPopWindowActivity.this.finishActivity();
                }
            });
            this.mNameAuthDialog.setTwoLevelVerify(z).authReason = appNameAuthPrompt.getAuthReason();
            DialogUtil.showDialog(this.mNameAuthDialog);
            // While the auth dialog is up, the item list is hidden and the outer background
            // changes; onDismiss restores both.
            this.mOutLl.setBackgroundResource(R.color.ir);
            this.mAllItemLl.setVisibility(8);
        }
    }

    /**
     * Adds a left button that force-submits the order without verification and reports it with the
     * verify level.
     */
    private void showTryAndPayDialog(final AlertDialog dialog, final int type) {
        dialog.setRightText(getString(R.string.iw));
        dialog.setLeftButton(getString(R.string.kf), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PayPopWindowActivity.this.forceSubmitOrder(dialog);
                PayDotHelper.trackAuthErro(PayPopWindowActivity.this.baseDotBuilder, null, type, "");
            }
        });
    }

    /**
     * Sends the verification behind the dialog's loading state. On success, unless the dialog says
     * it is verified, it closes the dialog, shows the container and submits the order again. On
     * failure, no network or -90006 only toasts.
     */
    private void submitIdentify(final NameAuthApi nameAuthApi) {
        this.mNameAuthDialog.showLoading();
        final int needVerifyLevel = nameAuthApi.getNeedVerifyLevel();
        new IdentifyRequest().submit(nameAuthApi, new BrickCallbacks.ApiCallback() {
            @Override
            public final void onSuccess(Object obj) {
                PayPopWindowActivity.this.mNameAuthDialog.hideLoading();
                // The order is resubmitted only from this branch; a verified dialog stays open.
                if (!PayPopWindowActivity.this.mNameAuthDialog.isVerified()) {
                    PayPopWindowActivity.this.mNameAuthDialog.dismiss();
                    PayPopWindowActivity.this.mPayContainerLl.setVisibility(0);
                    ToastUtils.showToast("实名信息提交成功");
                    PayPopWindowActivity.this.submitOrder();
                }
            }

            @Override
            public final void onFailure(final int code, String message, boolean canSubmitPhoto) {
                PayPopWindowActivity.this.mNameAuthDialog.hideLoading();
                if (!NetworkUtil.isNetworkAvailable() || code == -90006) {
                    ToastUtils.showToastMessage(PayPopWindowActivity.this.getString(R.string.n3));
                    return;
                }
                if (PayPopWindowActivity.this.isAlive()) {
                    DialogFactory.init();
                    final AlertDialog create = DialogFactory.create((Context) PayPopWindowActivity.this, (CharSequence) message, "", "", "");
                    // By code: -9972 offers paying now; -9971 offers a photo resend when
                    // canSubmitPhoto, otherwise paying now; -992 and -993 offer the photo resend;
                    // -980, -985 and -986 go through showTryAndPayDialog; others put force submit
                    // on the right button.
                    switch (code) {
                        case -9972:
                            create.setTitle(PayPopWindowActivity.this.getString(R.string.cg));
                            create.setLeftText(PayPopWindowActivity.this.getString(R.string.kf)).setConfirmListener(new BaseDialog.DialogClickListener() {
                                @Override
                                public final void onClick() {
                                    PayPopWindowActivity.this.forceSubmitOrder(create);
                                }
                            }).setRightText(PayPopWindowActivity.this.getString(R.string.iw));
                            break;
                        case -9971:
                            create.setTitle(PayPopWindowActivity.this.getString(R.string.cf));
                            // The photo resend calls submitIdentify again with
                            // setForceSubmitPhoto(true) on the same request object.
                            if (!canSubmitPhoto) {
                                create.setLeftText(PayPopWindowActivity.this.getString(R.string.kf)).setConfirmListener(new BaseDialog.DialogClickListener() {
                                    @Override
                                    public final void onClick() {
                                        PayPopWindowActivity.this.forceSubmitOrder(create);
                                    }
                                }).setRightText(PayPopWindowActivity.this.getString(R.string.iw));
                                break;
                            } else {
                                create.setLeftText(PayPopWindowActivity.this.getString(R.string.er)).setConfirmListener(new BaseDialog.DialogClickListener() {
                                    @Override
                                    public final void onClick() {
                                        NameAuthApi nameAuthApi2 = nameAuthApi;
                                        nameAuthApi2.setForceSubmitPhoto(true);
                                        PayPopWindowActivity.this.submitIdentify(nameAuthApi2);
                                    }
                                }).setRightText(PayPopWindowActivity.this.getString(R.string.iw));
                                break;
                            }
                        case -993:
                        case -992:
                            create.setLeftText(PayPopWindowActivity.this.getString(R.string.er)).setConfirmListener(new BaseDialog.DialogClickListener() {
                                @Override
                                public final void onClick() {
                                    NameAuthApi nameAuthApi2 = nameAuthApi;
                                    nameAuthApi2.setForceSubmitPhoto(true);
                                    PayPopWindowActivity.this.submitIdentify(nameAuthApi2);
                                }
                            }).setRightText(PayPopWindowActivity.this.getString(R.string.iw));
                            break;
                        case -986:
                        case -985:
                        case -980:
                            PayPopWindowActivity.this.showTryAndPayDialog(create, needVerifyLevel);
                            break;
                        default:
                            create.setRightText(PayPopWindowActivity.this.getString(R.string.kf)).setConfirmListener(new BaseDialog.DialogClickListener() {
                                @Override
                                public final void onClick() {
                                    PayPopWindowActivity.this.forceSubmitOrder(create);
                                }
                            });
                            break;
                    }
                    create.show();
                }
            }

            @Override
            public final void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Returns false only when both the front and back photo URLs are set. Otherwise it shows a
     * dialog naming the missing side, checking the front first, with a button to pay now, and
     * returns true.
     */
    private boolean checkNeedPhoto(NameAuthApi nameAuthApi) {
        boolean z = true;
        DialogFactory.init();
        final AlertDialog create = DialogFactory.create((Context) this, (CharSequence) "", "", "", "");
        create.setLeftButton(getString(R.string.kf), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PayPopWindowActivity.this.forceSubmitOrder(create);
            }
        });
        if (!ObjectUtil.isEmpty(nameAuthApi.getIdCardFrontUrl())) {
            if (!ObjectUtil.isEmpty(nameAuthApi.getIdCardOppositeUrl())) {
                z = false;
            } else {
                create.setTitle("请上传身份证反面照片，若身份证不在身边，可先付款，再去订单中心认证");
                create.show();
            }
        } else {
            create.setTitle("请上传身份证正面照片，若身份证不在身边，可先付款，再去订单中心认证");
            create.show();
        }
        return z;
    }

    /**
     * Sets mForceCommitOrder, closes the given dialog and the name-auth dialog, shows the
     * container and resubmits. mNameAuthDialog must already exist, which holds on every path that
     * reaches here.
     */
    private void forceSubmitOrder(DialogInterface dialogInterface) {
        this.mForceCommitOrder = true;
        if (ObjectUtil.isNotEmpty(dialogInterface)) {
            dialogInterface.dismiss();
        }
        this.mNameAuthDialog.dismiss();
        this.mPayContainerLl.setVisibility(0);
        submitOrder();
    }

    /**
     * The generic network error dialog. Its button refreshes the cart and closes the sheet unless
     * the bean section (7) is open.
     */
    private void showDialog() {
        if (isAlive()) {
            final AlertDialog create = AlertDialogs.create(this, getString(R.string.n3), "", null);
            create.setCancelable(false);
            create.setRightButton(getString(R.string.ek), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PayPopWindowActivity.this.refreshCartEvent(9901, 11);
                    create.dismiss();
                    if (!PayPopWindowActivity.this.isOpen || 7 != PayPopWindowActivity.this.mIndex) {
                        PayPopWindowActivity.this.finishActivity();
                    }
                }
            });
            create.show();
        }
    }

    /**
     * Saves the last edited address first. Then it either shows the abandon warning, while the
     * pay-way view flags a failed jump, or closes through closeActivity on the pop layout.
     */
    private void finishActivity() {
        if (ObjectUtil.isNotEmpty(this.mAddressView)) {
            this.mAddressView.saveLastModifiyAddress();
        }
        if (this.mPayWaysView.isJumpFail()) {
            showAbandonWarnDialog();
        } else {
            closeActivity(this.mAllPopLl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. Back behaves like the close button and consumes the event.
        if (keyCode == 4) {
            if (!this.mPayWaysView.isJumpFail()) {
                setResult(-1);
            }
            refreshCartEvent(9901, 11);
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the inherited static flag while this page is in the foreground.
        sCanOpenPush = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the pay manager only if it is on the bus, then clears the pay manager cache,
        // removes this page from the bus and clears the Alipay leaks.
        if (!ObjectUtil.isEmpty(this.mPayManager) && HTApplication.getEventBus().isRegistered(this.mPayManager)) {
            this.mPayManager.unregister();
        }
        PayManager.clearCache();
        HTApplication.getEventBus().unregister(this);
        fixAlipayLeaks();
    }

    private void fixAlipayLeaks() {
        AlipayHelper.fixAlipayLeaks();
    }

    /**
     * Posts the message once per activity; isInit stays true afterwards.
     */
    private void closeSku() {
        if (!this.isInit) {
            QuanotoMessage quanotoMessage = new QuanotoMessage();
            quanotoMessage.mWhat = 7;
            HTApplication.getEventBus().post(quanotoMessage);
        }
        this.isInit = true;
    }

    @Override
    public void onClick(View view) {
        // ignore clicks that follow the previous one within 500 ms
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - ViewUtils.lastClickTime;
        boolean isFastClick;
        // A zero or negative interval counts as a normal click.
        if (0L < interval && interval < 500L) {
            isFastClick = true;
        } else {
            // Only an accepted click stores its time, so a burst of taps keeps measuring from the
            // first accepted one.
            ViewUtils.lastClickTime = currentTimeMillis;
            isFastClick = false;
        }
        if (!isFastClick) {
            switch (view.getId()) {
                case R.id.af5:
                    hideSoftkeyboard();
                    // While the address section is open, a header tap is ignored when the panel's
                    // isBack is true. Otherwise it closes the section, marking an edit so the
                    // preview refreshes, or opens it.
                    if (!this.isOpen || !this.mAddressView.isBack()) {
                        if (this.isOpen) {
                            this.isOrderEdit = true;
                        }
                        optAddressItem();
                        return;
                    }
                    return;
                case R.id.ah0:
                    optCheck(this.mRechargeRl, this.mRechargeView, 6, this.mRechargeCb, this.mRechargeTv);
                    return;
                case R.id.ah5:
                    optCheck(this.mDeliveryRl, this.mDeliveryView, 8, this.mDeliveryCb, this.mDeliveryTv);
                    return;
                case R.id.ahd:
                    optCheck(this.mMemberRl, this.mMemberView, 9, this.mMemberCb, this.mMemberTv);
                    return;
                case R.id.ahh:
                    // While open, a tap on the invoice header submits the panel, whose callback
                    // closes the section; when closed it opens it.
                    if (this.isOpen) {
                        this.mInvoiceView.submitInvoice();
                        return;
                    } else {
                        optCheck(this.mInvoiceRl, this.mInvoiceView, 5, this.mInvoiceCb, this.mInvoiceTv);
                        return;
                    }
                case R.id.ahl:
                    optCheck(this.mRlRedEnvelope, this.mRedPackageView, 3, this.mCbEnvelope, this.mTvEnvelopeName);
                    return;
                case R.id.ahp:
                    openAndCloseAmountView();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * When opening, it reports the fee dot. It shows the payment row only when the section was
     * open before the toggle, that is when it is about to close, and then toggles through
     * optCheck.
     */
    private void openAndCloseAmountView() {
        hideSoftkeyboard();
        if (!this.isOpen && ObjectUtil.isNotEmpty(this.mOrder) && ObjectUtil.isNotEmpty(this.orderPreview)) {
            PayDotHelper.dotAskMarkFee(this.baseDotBuilder, this.mOrder, this.orderPreview);
        }
        // 0 is VISIBLE and 8 is GONE, chosen before optCheck flips isOpen.
        this.mPayAmountBLl.setVisibility(this.isOpen ? 0 : 8);
        optCheck(this.mAmountRl, this.mAmountView, 4, this.mAmountCb, this.mAmountTv);
    }

    /**
     * Saves the order under mOrder; the restore puts it back only when one was saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("mOrder", this.mOrder);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle.getSerializable("mOrder") != null) {
            this.mOrder = (Order) bundle.getSerializable("mOrder");
        }
    }

    /**
     * Reports a panel shown. For the address panel in list mode (2) it reports the address-select
     * layer, otherwise it sets addressAddFlag to 1. Only ids 1, 2 and 4 report.
     */
    public void openItemDot(View view, int i) {
        if (i == 1) {
            if (((AddressView) view).getOptType() == 2) {
                StatisticsTracker.trackShow("选择地址浮层");
            } else {
                StatisticsState.addressAddFlag = 1;
                StatisticsTracker.trackShow("");
            }
        }
        if (i == 2) {
            StatisticsTracker.trackShow("");
        }
        if (i == 4) {
            StatisticsTracker.trackShow("");
        }
    }

    /**
     * Serializes the goods list, keeping only the filtered properties, into the common attributes
     * and adds the origin. Errors are printed and the method still returns true.
     */
    @Override
    public boolean buildCommDotMap() {
        try {
            String sourceOrigin = StatisticsTracker.getSource().equals("") ? "" : StatisticsTracker.getSourceOrigin();
            // Only the listed properties of GoodEntity are written.
            SimplePropertyPreFilter filter = new SimplePropertyPreFilter(GoodEntity.class, "goodsId", "", "comboId");
            this.baseDotBuilder.commAttributeMap.put("", JSON.toJSONString(this.mOrder.getAllOrderFormGoods(), filter, new SerializerFeature[0]));
            this.baseDotBuilder.commAttributeMap.put("origin", sourceOrigin);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        return true;
    }

    /**
     * The pay-way layer is reported as repayLayer when the pay-way view marks a second payment.
     */
    @Override
    public String getStatisticPageType() {
        if (this.mJudgePay == 1) {
            return "";
        }
        if (this.mJudgePay == 2) {
            return !this.mPayWaysView.isSencondPay() ? "payWayLayer" : "repayLayer";
        }
        return "";
    }

    /**
     * Reports leaving the current layer, refreshes goods if a failed submit asked for it, and for
     * an H5 flow broadcasts the result.
     */
    @Override
    public void finish() {
        super.finish();
        this.baseDotBuilder.flowDotByLayer(getStatisticPageType(), false);
        if (this.refresh == 1) {
            updateGoodsInfo();
        }
        // The broadcast carries pay state, whether an order was submitted, the message id, the
        // gorder id and openH5.
        if (this.isH5) {
            LogUtil.info(getPackageName());
            Intent intent = new Intent();
            intent.putExtra("payState", this.mPayManager.payState);
            intent.putExtra("orderResult", this.isSubmitOrder);
            intent.putExtra(MESSAGE_ID, this.mMessageId);
            intent.putExtra("gOrderId", this.mOrder.getgOrderId());
            intent.putExtra("openH5", this.openH5WhenFinish);
            intent.setAction("com.quanoto.pay.result");
            // setPackage limits the broadcast to receivers in this app's own package.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }

    /**
     * Bean event type 0 shows loading and re-runs the preview; when credit details come with it,
     * the click is reported and the selection recorded. Type 1 passes section 7 to closeItem.
     * Other types are ignored.
     */
    public void onEvent(QuanotoBeanEvent quanotoBeanEvent) {
        if (ObjectUtil.isNotEmpty(quanotoBeanEvent)) {
            switch (quanotoBeanEvent.getOptType()) {
                case 0:
                    DialogUtil.showDialog(this.mDialog);
                    gainOrder();
                    if (ObjectUtil.isNotEmpty(quanotoBeanEvent.getAppOrderFormGoodsCreditsDetailView())) {
                        AppOrderFormGoodsCreditsDetailView appOrderFormGoodsCreditsDetailView = quanotoBeanEvent.getAppOrderFormGoodsCreditsDetailView();
                        PayDotHelper.trackBeanClick(this.baseDotBuilder, appOrderFormGoodsCreditsDetailView, getStatisticPageType(), this.mOrder);
                        // A creditsSelected value of 1 counts as selected.
                        this.isQuanotoBeanCheck = appOrderFormGoodsCreditsDetailView.getOrderFormGoodsCreditsDetailView().getCreditsSelected() == 1;
                        return;
                    }
                    return;
                case 1:
                    closeItem(7);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The page's dot builder, for the views of this page that dot on its behalf.
     */
    @Override
    public BaseDotBuilder getDotBuilder() {
        return baseDotBuilder;
    }

    /**
     * Applies the keyboard fix only when the title bar is immersive.
     */
    @Override
    public boolean shouldFixKeyboard() {
        return StatusBarUtils.isImmersiveTitle();
    }

    /**
     * Credits cost states 2, 3 and 4 share handling in bindAddressData and bulidQuanotoBeanItem.
     */
    private boolean isSpecialState(int i) {
        return i == 2 || i == 3 || i == 4;
    }

    /**
     * Parses appCheckLimitRegions into a hold-up dialog and sets its buttons by code, then reports
     * the response with the code as zone. With no body nothing is shown.
     */
    public void showGoodHoldUpDialog(JSONObject jSONObject, final int code) {
        if (jSONObject != null) {
            final List regions = JSON.parseArray(jSONObject.optJSONArray("appCheckLimitRegions").toString(), AppCheckLimitRegion.class);
            final GoodsHoldUpDialog goodsHoldUpDialog = new GoodsHoldUpDialog(this);
            goodsHoldUpDialog.setRegions(regions);
            // For -1245, -1705, -1707 and -1708 one button closes the sheet, except -1707, which
            // only dismisses; -1705 also posts the regions as an event.
            switch (code) {
                case -1708:
                case -1707:
                case -1705:
                case -1245:
                    goodsHoldUpDialog.setLeftButton(getString(R.string.ow), new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            DialogUtil.dismissDialog(goodsHoldUpDialog);
                            switch (code) {
                                case -1708:
                                case -1245:
                                    PayPopWindowActivity.this.closeActivity();
                                    break;
                                case -1705:
                                    PayPopWindowActivity.this.closeActivity();
                                    PayEvent.sendOrderCompartLimiEvent(regions);
                                    break;
                                default:
                                    break;
                            }
                            PayDotHelper.trackHoldUpErrorCode(PayPopWindowActivity.this.baseDotBuilder, PayPopWindowActivity.this.getString(R.string.ow), code);
                        }
                    });
                    break;
                // For -1706 the buttons either close the sheet or resubmit with forceCreateOrder
                // 1.
                case -1706:
                    goodsHoldUpDialog.setLeftButton(getString(R.string.ov), new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            DialogUtil.dismissDialog(goodsHoldUpDialog);
                            PayPopWindowActivity.this.closeActivity();
                            PayDotHelper.trackHoldUpErrorCode(PayPopWindowActivity.this.baseDotBuilder, PayPopWindowActivity.this.getString(R.string.ov), code);
                        }
                    }).setRightButton(getString(R.string.ox), new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The flag is set before submitOrder reads it, then the dialog is
                            // dismissed.
                            PayPopWindowActivity.this.mforceCreateOrder = 1;
                            PayPopWindowActivity.this.submitOrder();
                            DialogUtil.dismissDialog(goodsHoldUpDialog);
                            PayDotHelper.trackHoldUpErrorCode(PayPopWindowActivity.this.baseDotBuilder, PayPopWindowActivity.this.getString(R.string.ox), code);
                        }
                    });
                    break;
                default:
                    break;
            }
            this.baseDotBuilder.responseDot(getStatisticPageType(), new DotAttributeCallback() {
                @Override
                public final void fillAttributes(Map map) {
                    super.fillAttributes(map);
                    map.put("zone", String.valueOf(code));
                    map.put("actionType", "");
                }
            });
            DialogUtil.showDialog(goodsHoldUpDialog);
        }
    }

    /**
     * Confirm resubmits with forceCreateOrder 2; both choices and the showing are reported.
     */
    public void showGeneralTradeFreeDialog(String str) {
        DialogFactory.init();
        DialogFactory.create((Context) this, (CharSequence) str, "", getString(R.string.pg), getString(R.string.pf)).setCancelListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                PayPopWindowActivity.this.baseDotBuilder.clickDot("", new DotAttributeCallback() {
                    @Override
                    public final void fillAttributes(Map map) {
                        super.fillAttributes(map);
                        map.put("actionType", "");
                        map.put("zone", "");
                    }
                });
            }
        }).setConfirmListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                PayPopWindowActivity.this.mforceCreateOrder = 2;
                PayPopWindowActivity.this.submitOrder();
                PayPopWindowActivity.this.baseDotBuilder.clickDot("", new DotAttributeCallback() {
                    @Override
                    public final void fillAttributes(Map map) {
                        super.fillAttributes(map);
                        map.put("actionType", "");
                        map.put("zone", "");
                    }
                });
            }
        }).show();
        this.baseDotBuilder.responseDot("", new DotAttributeCallback() {
            @Override
            public final void fillAttributes(Map map) {
                super.fillAttributes(map);
                map.put("actionType", "");
            }
        });
    }

    /**
     * Confirm only reports and keeps the sheet; cancel reports and then closes through
     * closeActivity.
     */
    private void showAbandonWarnDialog() {
        DialogFactory.init();
        DialogFactory.create((Context) this, (CharSequence) getString(R.string.ou), (CharSequence) getString(R.string.p8), getString(R.string.ot), getString(R.string.om)).setConfirmListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                PayPopWindowActivity.this.mPayWaysView.payFailDot("");
            }
        }).setCancelListener(new BaseDialog.DialogClickListener() {
            @Override
            public final void onClick() {
                PayPopWindowActivity.this.mPayWaysView.payFailDot("");
                PayPopWindowActivity.this.closeActivity(PayPopWindowActivity.this.mAllPopLl);
            }
        }).show();
    }

    /**
     * When singleGoods is false, lists memberExclusiveResult in a hold-up dialog whose button
     * re-arms the pay button and closes the sheet. For a single goods item, a plain dialog
     * refreshes the cart and then closes the sheet, or opens the amount section if nothing is open
     * and re-arms the pay button.
     */
    private void showViewGoodsDialog(final String str, final boolean quitActivity, JSONObject jSONObject) {
        if (isAlive()) {
            if (!jSONObject.optBoolean("singleGoods")) {
                List results = JSON.parseArray(jSONObject.optJSONArray("memberExclusiveResult").toString(), CheckLimitResult.class);
                final GoodsHoldUpDialog goodsHoldUpDialog = new GoodsHoldUpDialog(this);
                goodsHoldUpDialog.setLeftButton(getString(R.string.k_), new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PayPopWindowActivity.this.initPayBtn();
                        goodsHoldUpDialog.dismiss();
                        PayPopWindowActivity.this.finishActivity();
                    }
                }).setResults(results).setMessage(str).show();
                return;
            }
            final AlertDialog create = AlertDialogs.create(this, str, "", null);
            create.setCancelable(false);
            create.setRightButton(getString(R.string.k_), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PayPopWindowActivity.this.refreshCartEvent(9901, 11);
                    create.dismiss();
                    // Opens the amount section only when staying on the sheet with nothing
                    // expanded.
                    if (!PayPopWindowActivity.this.isOpen && !quitActivity) {
                        PayPopWindowActivity.this.openAndCloseAmountView();
                    }
                    if (quitActivity) {
                        PayPopWindowActivity.this.finishActivity();
                    } else {
                        PayPopWindowActivity.this.initPayBtn();
                    }
                }
            });
            create.show();
        }
    }

    /**
     * A message dialog that cannot be cancelled. Its button refreshes the cart, then closes the
     * sheet or re-arms the pay button; the popup is reported with its message.
     */
    private void showDialog(final String str, final boolean quitActivity, final String sureStr) {
        if (isAlive()) {
            final AlertDialog create = AlertDialogs.create(this, str, "", null);
            create.setCancelable(false);
            create.setRightButton(sureStr, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PayPopWindowActivity.this.refreshCartEvent(9901, 11);
                    create.dismiss();
                    if (quitActivity) {
                        PayPopWindowActivity.this.finishActivity();
                    } else {
                        PayPopWindowActivity.this.initPayBtn();
                    }
                }
            });
            create.show();
            this.baseDotBuilder.blockviewPopupDot(str, null);
        }
    }
}
