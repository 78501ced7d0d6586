/*
 * Shows the result layer after a payment and lets the user view the order, share, or complete
 * real-name verification. setPaySuccessDate hands in the order, the caller flag and a PayManager,
 * then buildSuccessView either uses a pay result the order already holds with status 1 or queries
 * one while a loading view is shown. selectVersionView then closes the layer, routes to an H5
 * page, or builds layout A or layout B. Both layouts fill the same shared Order, set mOrderId, and
 * wire buttons to share panels, routes, order events and click statistics. Closing always goes
 * through the PaySuccessCallback set by the host.
 */
package com.quanoto.modules.pay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import app.share.AppContextHolder;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.ui.image.CircleImageView;
import com.quanoto.base.util.BitmapUtils;
import com.quanoto.base.util.DialogUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import app.image2.QrCodeEncoder;
import com.quanoto.core.center.gaia.GaiaResponse;
import com.quanoto.core.center.router.Router;
import com.quanoto.core.context.AliveContext;
import com.quanoto.core.async.LifefulRunnable;
import com.quanoto.core.task.TaskScheduler;
import com.quanoto.core.util.ErrorReporter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.authentication.request.IdentifyRequest;
import com.quanoto.modules.authentication.widget.NameAuthDialog;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.brick.ShareView;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.LoadingDialogFactory;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.JsonResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.OrderEvent;
import com.quanoto.modules.order.activity.OrderListActivity;
import com.quanoto.modules.order.helper.OrderApi;
import com.quanoto.modules.pay.activity.PayPopWindowActivity;
import com.quanoto.modules.pay.manager.PayManager;
import com.quanoto.modules.pay.model.AppNameAuthPrompt;
import com.quanoto.modules.pay.model.Order;
import com.quanoto.modules.pay.model.PayResult;
import com.quanoto.modules.pay.model.PayResultActionPoint;
import com.quanoto.modules.share.core.log.ShareStatisticsHelper;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.newarch.ShareHelper;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.DotBuilderProvider;
import com.quanoto.modules.statistics.StatisticsTracker;
import com.allania.base.dialog.AlertDialogs;
import com.allania.star.personalcenter.modules.address.widget.AuthReasonDialog;
import com.allania.star.sdk.webview.utils.WebViewUtils;
import com.allania.star.share.yiupin.newarch.image.ShareImageGenerator;
import com.allania.star.share.yiupin.newarch.image.ShareImageTask;
import com.allania.star.share.yiupin.newarch.model.ShareOrderImageInfo;
import com.allania.star.share.yiupin.newarch.model.ShareOrderInfo;
import com.allania.star.share.yiupin.newarch.window.ShareWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Inflates one layout that holds the loading view and both result layouts. It keeps the current
 * Order, its order id, the real-name flag and the statistics builder as state shared by every
 * build and click handler.
 */
public class PaySuccessView extends LinearLayout {

    private Button mActionFirstBtn;
    private Button mActionSencondBtn;
    private QuanotoImageView mBannerFirstKv;
    private QuanotoImageView mBannerSencondKv;
    private Button mClose;
    private LinearLayout mPayViewA;
    private LinearLayout mPayViewB;
    private QuanotoImageView mPayWayIconKv;
    /**
     * Caller flag. Only the value 1 makes jumpToOrder open the order list before closing.
     */
    private int mFrom;
    private QuanotoImageView mInviteFriend;
    /**
     * Starts as an empty Order so getVersion and the build steps have an object before
     * setPaySuccessDate replaces it.
     */
    private Order mOrder = new Order();
    /**
     * True only while the pay result asks for verify level 1 or 2. It decides between the
     * real-name style and the normal style of layout A, and whether the share banner is set up.
     */
    private boolean mNeedRealName;
    /**
     * Empty until bulidViewA or bulidViewB copies the order id. refreshOrderStatus and jumpToOrder
     * do nothing useful while it is empty.
     */
    private String mOrderId;
    private OrderApi mOrderManager;
    private NameAuthDialog mNameAuthDialog;
    private PaySuccessCallback paySucccessCallBack;
    private LayoutInflater inflater;
    /**
     * Replaced in initMainView by the host's builder when the host provides one, so the attributes
     * put here also land in the host's builder.
     */
    public BaseDotBuilder mBaseDotBuilder = new BaseDotBuilder();
    View payMethodView;
    private TextView mPayState;
    private TextView orderId;
    private TextView orderMoney;
    private TextView orderWay;

    private TextView mPayTitle;
    private TextView mRealNameTv;
    private TextView orderTipTv;
    private TextView outView;
    private TextView mJumpOrderTv;
    private TextView mPayAmountTv;
    private LoadingView loadingView;
    private Activity mContext;
    private PayManager mPayManager;

    /**
     * Each constructor casts the context to Activity, so inflating this view with any other kind
     * of context throws ClassCastException.
     */
    public PaySuccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = (Activity) context;
        mOrderManager = new OrderApi();
        initMainView();
    }

    public PaySuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        mOrderManager = new OrderApi();
        initMainView();
    }

    public PaySuccessView(Context context) {
        super(context);
        mContext = (Activity) context;
        mOrderManager = new OrderApi();
        initMainView();
    }

    public void setPaySucccessCallBack(PaySuccessCallback paySucccessCallBack) {
        this.paySucccessCallBack = paySucccessCallBack;
    }

    /**
     * The layout is inflated with this view as parent, so every later findViewById on this view or
     * on payMethodView searches the same tree. The loading view starts visible and stays until a
     * paid result arrives.
     */
    private void initMainView() {
        inflater = LayoutInflater.from(mContext);
        payMethodView = inflater.inflate(R.layout.q5, this);
        loadingView = payMethodView.findViewById(R.id.agl);
        loadingView.setLoadLableTv(getContext().getString(R.string.ty));
        loadingView.setStyle(R.drawable.a4t, getContext().getString(R.string.vl),
                StringUtils.buildSpannable(getContext(), getContext().getString(R.string.pe), R.color.i2, 12));
        loadingView.setVisibility(View.VISIBLE);
        // The retry action of the error state re-runs the whole build, which queries the pay
        // result again unless the order already holds a paid result.
        loadingView.setOnNetWrongRefreshListener(new LoadingView.OnNetWrongRefreshListener() {
            @Override
            public void onRefresh() {
                buildSuccessView();
            }
        });
        mPayTitle = (TextView) payMethodView.findViewById(R.id.are);
        mClose = (Button) payMethodView.findViewById(R.id.ko);
        mPayTitle.setText(R.string.vi);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                // paySuccessViewDot puts the same Structure attribute again, so this line only
                // repeats its value.
                mBaseDotBuilder.attributeMap.put("Structure", getVersion());
                paySuccessViewDot("close", null);
            }
        });

        // The host's builder replaces the default one. Dots then carry whatever attributes the
        // host already set, and the Structure, position and actionType keys written here stay in
        // it.
        if (mContext instanceof DotBuilderProvider) {
            mBaseDotBuilder = ((DotBuilderProvider) mContext).getDotBuilder();
        }
    }

    /**
     * Binds the layout A widgets and builds layout A. It is reached only from selectVersionView,
     * so it always runs after transformOrder has filled mOrder.
     */
    public void initPayViewA() {
        orderId = (TextView) payMethodView.findViewById(R.id.ars);
        orderMoney = (TextView) payMethodView.findViewById(R.id.aru);
        orderWay = (TextView) payMethodView.findViewById(R.id.arw);
        orderTipTv = (TextView) payMethodView.findViewById(R.id.arq);
        mPayState = (TextView) payMethodView.findViewById(R.id.arp);
        mRealNameTv = (TextView) payMethodView.findViewById(R.id.as1);
        mInviteFriend = (QuanotoImageView) findViewById(R.id.as3);
        outView = (TextView) findViewById(R.id.arz);
        mPayViewA = (LinearLayout) findViewById(R.id.arn);
        bulidViewA();
    }

    /**
     * Entry point and precondition for everything else. payManager must be set whenever the order
     * does not already carry a pay result with status 1, because getPayResult calls it.
     */
    public void setPaySuccessDate(Order order, int from, PayManager payManager) {
        mOrder = order;
        mFrom = from;
        mPayManager = payManager;
        buildSuccessView();
    }


    /**
     * Chooses among four outcomes from the pay result. Version 3 closes at once. Display type 1
     * opens the H5 result page and closes. Version 2 builds layout B, and any other version builds
     * layout A. For example, version 2 with display type 0 builds B, then opens the auto-jump link
     * if one is present. A null pay result does nothing.
     */
    private void selectVersionView() {
        PayResult payResult = mOrder.getPayResult();
        if (payResult != null) {

            if (payResult.getVersion() == 3) {
                close();
                return;
            }

            if (payResult.getPayResultDisplayType() == 1) {
                Router.from(getContext()).load(payResult.getPayResultPageH5Link()).start();
                close();

            } else {
                if (payResult.getVersion() == 2) {
                    initPayViewB();

                } else {
                    initPayViewA();
                }
                // The auto-jump link opens on top of an already built layout, so closing back from
                // that page returns to this layer.
                if (!ObjectUtil.isNull(payResult.getAutoJumpH5LinkView())) {
                    Router.from(getContext()).load(payResult.getAutoJumpH5LinkView().getLinkUrl()).start();
                }
            }
        }
    }

    /**
     * A null order does nothing. An order without a pay result, or with a status other than 1,
     * goes to the network query.
     */
    private void buildSuccessView() {
        if (mOrder != null) {
            if (mOrder.getPayResult() != null) {
                if (mOrder.getPayResult().getPayStatus() == 1) {
                    transformOrder(mOrder.getPayResult());
                    selectVersionView();
                    // This must follow selectVersionView, because that call sets mOrderId. On the
                    // version 3 and H5 paths mOrderId stays empty on a first build, so no event is
                    // posted.
                    refreshOrderStatus(4);
                }else {
                    getPayResult();
                }
            } else {
                getPayResult();
            }

        }
    }

    /**
     * Copies the share data and the free-postage text into the shared Order. It also marks the
     * order as merged, so every later check of getGorderMerged() == 0 on this view's paths is
     * false.
     */
    private void transformOrder(PayResult payResult) {
        mOrder.setPayResult(payResult);
        mOrder.setShareOrderInfo(payResult.getShareOrderInfoView());
        mOrder.setShareView(payResult.getShareOrderBanner());
        mOrder.setFreePostageText(payResult.getFreePostageText());
        mOrder.setGorderMerged(1);
    }

    /**
     * The callback casts its value to PayResult. Only status 1 hides the loader and continues. A
     * null result, any other status, or a failure shows the error state, whose retry runs
     * buildSuccessView again.
     */
    private void getPayResult() {
        loadingView.loadingShow();
        mPayManager.queryPayResult(mOrder.getgOrderId(), new BrickCallbacks.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                PayResult payResult = (PayResult) object;
                if (payResult != null) {
                    if (payResult.getPayStatus() == 1) {
                        loadingView.setVisibility(View.GONE);
                        transformOrder(payResult);
                        selectVersionView();
                        refreshOrderStatus(4);
                    } else {
                        loadingView.noNetworkShowV2();
                    }

                } else {
                    loadingView.noNetworkShowV2();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                loadingView.noNetworkShowV2();
            }
        });
    }

    /**
     * Posts an OrderEvent for the current merged order with the given operation type. This view
     * uses 4 after the result is shown and 3 after a successful real-name submit. Nothing is
     * posted while mOrderId is empty.
     */
    private void refreshOrderStatus(int optType) {
        if (StringUtils.isNotEmpty(mOrderId)) {
            OrderEvent event = new OrderEvent();
            event.setgOrderId(mOrderId);
            event.setMergedStatus(true);
            event.setOptType(optType);
            HTApplication.getEventBus().post(event);
        }
    }


    /**
     * Fills layout A. The body is wrapped in a try, so a null field in the pay result only prints
     * a stack trace. The order and auth click listeners below are still attached either way.
     */
    private void bulidViewA() {

        try {
            mPayViewA.setVisibility(View.VISIBLE);
            loadingView.setVisibility(GONE);
            mPayTitle.setText(mContext.getString(R.string.pc));


            mOrderId = mOrder.getgOrderId();

            orderId.setText(mOrder.getPayResult().getOrderNo());
            orderWay.setText(mOrder.getPayResult().getPayMethodDesc());


            if (ObjectUtil.isNotNull(mOrder.getPayResult().getAuthPrompt())) {
                // Verify level 1 or 2 means real-name data is still needed. For example, level 2
                // gives true and the real-name style, while level 0 or a missing prompt gives the
                // normal style.
                mNeedRealName = mOrder.getPayResult().getAuthPrompt().getNeedVerifyLevel() == 1 || mOrder.getPayResult().getAuthPrompt().getNeedVerifyLevel() == 2 ? true : false;
            } else {
                mNeedRealName = false;
            }

            if (mNeedRealName) {
                bulidAViewStyle();
            } else {
                bulidANormalStyle();
            }

            // With share info, the bottom button shows the server text and opens the share window.
            // Without it, the button shows a fixed label and just closes the layer.
            if (mOrder.getShareOrderInfo() != null) {
                outView.setText(mOrder.getShareOrderInfo().getButton());
                outView.setOnClickListener(shareRebateListener);
            } else {
                outView.setText(R.string.p6);
                outView.setOnClickListener(shoppingListener);
            }

            // Visibility uses a null check but the text uses a non-empty check. An empty string
            // therefore leaves the tip visible with its old text.
            orderTipTv.setVisibility(ObjectUtil.isNull(mOrder.getFreePostageText()) ? GONE : VISIBLE);

            if (StringUtils.isNotEmpty(mOrder.getFreePostageText())) {
                orderTipTv.setText(mOrder.getFreePostageText());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.ary).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToOrder();
            }
        });
        // The auth entry hides this whole view while the dialog is up. The dialog's onDismiss
        // makes it visible again. The prompt's verify level is copied into its auth info first, so
        // the dialog sees the required level.
        findViewById(R.id.as2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppNameAuthPrompt appNameAuthPrompt = mOrder.getPayResult().getAuthPrompt();
                if (!ObjectUtil.isNull(appNameAuthPrompt)) {
                    appNameAuthPrompt.getHasAuthInfo().setNeedVerifyLevel(appNameAuthPrompt.getNeedVerifyLevel());
                    showAuthDialog(appNameAuthPrompt);
                    payMethodView.setVisibility(GONE);
                }
            }
        });
        // The share banner is set up only when no real-name check is pending. In the real-name
        // style the banner is hidden anyway.
        if (!mNeedRealName) {
            shareActivity();
        }
    }


    /**
     * Needs a non-blank order id, otherwise it only shows a toast. On success it dots, opens the
     * order list when mFrom is 1, posts an optType 5 event, and closes the layer.
     */
    private void jumpToOrder() {
        if (StringUtils.isNotBlank(mOrderId)) {
            paySuccessViewDot("查看订单", null);
            if (mFrom == 1) {
                OrderListActivity.launch(mContext, 0);
            }
            sendPaySuccessToOrderEvent();
            close();

        } else {
            ToastUtils.show(getContext().getString(R.string.oc));
        }
    }


    private void sendPaySuccessToOrderEvent() {
        OrderEvent event = new OrderEvent();
        event.setOptType(5);
        event.setgOrderId(mOrderId);
        HTApplication.getEventBus().post(event);
    }


    /**
     * Used as the layout A bottom button when there is no share info. It closes first, then dots
     * with the button's current label as position.
     */
    OnClickListener shoppingListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            close();
            paySuccessViewDot(outView.getText().toString(), null);

        }

    };

    /**
     * Used when share info exists. It re-checks the order's share info at click time, because
     * mOrder can be replaced by a later setPaySuccessDate.
     */
    OnClickListener shareRebateListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mOrder.getShareOrderInfo() != null) {
                shareOrderAction(mOrder.getShareOrderInfo());
                paySuccessViewDot(outView.getText().toString(), null);
            }
        }
    };


    /**
     * Opens a share window with two options: the default one and one with tag 1. The handler takes
     * over only tag 1 when the share type is not 0. It then builds a poster image with a QR code
     * and returns true. Tag 2, tag 1 with type 0, and any other tag return false.
     */
    private void shareOrderAction(final ShareOrderInfo shareOrderInfo) {
        ShareHelper.ShareHandler handler = new ShareHelper.ShareHandler() {
            @Override
            public boolean handle(int shareTag, ShareMeta.BaseShareData data) {
                boolean success = false;
                // The inner test excludes tag 2, so only tag 1 reaches the image branch. For
                // example, tag 1 with circleFriendsShareType 1 builds the image, and tag 2 returns
                // false.
                if (shareTag == 2 || shareTag == 1) {
                    if (shareTag != 2 && shareOrderInfo.getCircleFriendsShareType() != 0) {//circleFriendsShareType  ===0时表示 走原有的逻辑     1 表示朋友圈分享要生成带图片
                        final Dialog dialog = LoadingDialogFactory.create(mContext, 130);
                        DialogUtil.show(dialog);
                        final String timeStamp = "create_pay_success_big_img_" + System.currentTimeMillis();
                        ShareImageGenerator generator = new ShareImageGenerator();
                        final Activity context = mContext;
                        // The host activity must implement AliveContext. The cast here and in both
                        // callbacks throws ClassCastException otherwise.
                        final AliveContext aliveContext = (AliveContext) mContext;
                        ShareOrderImageInfo shareOrderImgInfo = shareOrderInfo.getShareOrderImageInfoView();
                        ShareImageGenerator.ShareImageCallback callback = new ShareImageGenerator.ShareImageCallback() {
                            @Override
                            public void onStart() {
                                // The loading dialog is dismissed only while the host is still
                                // alive, so a finished activity is not touched when generation
                                // starts or fails late.
                                if (((AliveContext) mContext).isAlive()) {
                                    DialogUtil.dismiss(dialog);
                                }
                            }

                            @Override
                            public void onError() {
                                if (((AliveContext) mContext).isAlive()) {
                                    DialogUtil.dismiss(dialog);
                                    ToastUtils.showToast(mContext.getResources().getString(R.string.sj));
                                }
                            }
                        };
                        // Without image info, the error callback runs at once: it dismisses the
                        // dialog and shows a toast, yet the handler still returns true.
                        if (ObjectUtil.isNull(shareOrderImgInfo)) {
                            callback.onError();
                        } else {
                            // The timeout task is posted with the server-given seconds converted
                            // to milliseconds. For example, 3 gives a 3000 ms delay. The callback
                            // is assigned right after, before that delay can pass.
                            generator.handler.postDelayed(new ShareImageTask(generator), shareOrderImgInfo.getCreateImgTimeCostSecond() * 1000);
                            generator.callback = callback;
                            ScrollView createLayout = (ScrollView) LayoutInflater.from(context).inflate(com.allania.star.share.yiupin.R.layout.pay_success_share_big_img, null);
                            CircleImageView avatorIm = (CircleImageView) createLayout.findViewById(com.allania.star.share.yiupin.R.id.user_avator);
                            TextView nicknameTv = (TextView) createLayout.findViewById(com.allania.star.share.yiupin.R.id.user_nickname);
                            TextView shareTitleTv = (TextView) createLayout.findViewById(com.allania.star.share.yiupin.R.id.share_title_tv);
                            ImageView qrcodeView = (ImageView) createLayout.findViewById(com.allania.star.share.yiupin.R.id.goods_qrcode_iv);

                            nicknameTv.setText(shareOrderImgInfo.getNickName());
                            shareTitleTv.setText(shareOrderImgInfo.getFirstRowShareTitle() + "\n" + shareOrderImgInfo.getSecondRowShareTitle());

                            // The QR code encodes the activity URL at 250 by 250 pixels with the
                            // lowest error correction level. It is then compressed with 102400
                            // bytes as the size argument before being shown in the inflated
                            // layout.
                            Bitmap shareQrBitmap = QrCodeEncoder.encodeQrCode(shareOrderImgInfo.getActivityURL(), 250, 250, ErrorCorrectionLevel.L, false);
                            shareQrBitmap = BitmapUtils.compress(shareQrBitmap, 102400L);
                            qrcodeView.setImageBitmap(shareQrBitmap);
                            // The avatar is fetched at 130 by 130 pixels and handed to the
                            // generator's avatar callback, which fills the round image view in the
                            // poster layout.
                            app.image3.ImageLoader.fetchResizedBitmap(shareOrderImgInfo.getHeadImgUrl(), 130, 130,
                                    new ShareImageGenerator.AvatarLoadCallback(generator, avatorIm));

                            // Generation runs on a worker thread while aliveContext is alive,
                            // using the layout inflated above.
                            TaskScheduler.getInstance().schedule(new LifefulRunnable(new ShareImageGenerator.GenerateImage(generator, shareOrderImgInfo, context, createLayout, timeStamp), aliveContext), 0);
                        }
                        success = true;
                    }
                }
                return success;
            }
        };

        // Link and image come from the share info. The friend text is the body alone, while the
        // circle text is the body followed directly by the title with no separator.
        ShareHelper.ShareDataProvider provider = new ShareHelper.ShareDataProvider() {
            @Override
            public ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData baseShareData) {
                baseShareData.title = shareOrderInfo.getTitle();
                baseShareData.linkUrl = shareOrderInfo.getActivityURL();
                baseShareData.imageUrl = shareOrderInfo.getLogoURL();
                baseShareData.style = 0;
                baseShareData.friendDesc = shareOrderInfo.getBody();
                baseShareData.circleDesc = shareOrderInfo.getBody() + shareOrderInfo.getTitle();
                return baseShareData;
            }
        };

        // The -1 key registers the provider as the data source for every channel. The options list
        // is then cleared and refilled, so the window offers exactly the two options built here.
        ShareHelper.ShareMetaBuilder builder = new ShareHelper.ShareMetaBuilder().add(-1, provider);
        List<ShareMeta.ShareOption> options = new ArrayList<>();
        options.add(ShareHelper.defaultOption());
        Context application = AppContextHolder.sApplication;
        options.add(new ShareMeta.ShareOption(1,
                application.getResources().getString(com.quanoto.base.R.string.share_wx_circle),
                com.quanoto.base.R.drawable.share_weixin_circle));
        builder.meta.options.clear();
        builder.meta.options.addAll(options);
        final ShareMeta meta = builder.meta;

        // The first lambda fetches the order coupon and passes the JSON result or the failure to
        // the window's callback. The second lambda finishes the host when it is the pay pop-up
        // activity.
        ShareWindow shareWindow = new ShareWindow(mContext, meta, shareOrderInfo, handler, callback -> {
            if (mOrder != null) {
                String orderId = null;
                // The sub-order id is added only for an unmerged order. transformOrder sets the
                // merged flag to 1, so on this view's paths only gorderId is sent.
                if (mOrder.getGorderMerged() == 0) {
                    orderId = mOrder.getConfirmOrderSerialId();
                }
                BrickCallbacks.ResultCallback resultCallback = new BrickCallbacks.ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        JSONObject jsonObject = (JSONObject) value;
                        callback.onSuccess(jsonObject);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                };
                NetRequest<Object> request = new NetRequest<>();
                Map<String, String> params = new HashMap<>();
                params.put("gorderId", mOrder.getgOrderId());
                if (StringUtils.isNotEmpty(orderId)) {
                    params.put("orderId", orderId);
                }
                request.host = NetUrls.baseUrl;
                request.path = "/api/user/order/coupon";
                request.params = params;
                request.parser = new JsonResponseParser();
                request.callback = new OrderApi.OrderCouponCallback(mOrderManager, resultCallback);
                new RequestEngine().get2(request);
            }
            return null;
        }, () -> {
            if (mContext instanceof PayPopWindowActivity) {
                mContext.finish();
            }
            return null;
        });
        // The share window is anchored to the invite banner view with bottom-center gravity and no
        // offset.
        shareWindow.showAtLocation((View) findViewById(R.id.as3), Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Writes Structure, position and actionType into the shared builder map and sends a click dot
     * for the pay success layer. The literal label "关闭" is recorded as "close", and every other
     * label is recorded as given. The keys stay in the map between calls, so each dot overwrites
     * the previous values.
     */
    private void paySuccessViewDot(String outParam, Map<String, String> mAttributeMap) {
        mBaseDotBuilder.attributeMap.put("Structure", getVersion());
        if (outParam.equals("关闭")) {
            mBaseDotBuilder.attributeMap.put("position", "close");
        } else {
            mBaseDotBuilder.attributeMap.put("position", outParam);
        }
        mBaseDotBuilder.attributeMap.put("actionType", "点击");
        mBaseDotBuilder.clickDot("paySuccessLayer");
    }

    /**
     * Returns "B" for version 2 and "A" for any other version, including 3. It returns an empty
     * string when the order or its pay result is null.
     */
    public String getVersion() {
        if (ObjectUtil.isNotNull(mOrder) && ObjectUtil.isNotNull(mOrder.getPayResult())) {
            if (mOrder.getPayResult().getVersion() == 2) {
                return "B";
            } else {
                return "A";
            }
        } else {
            return "";
        }
    }

    /**
     * Opens the generic share panel with the given share data for every channel. The panel is
     * shown only if createWindow returns a window.
     */
    private void shareAction(ShareView shareView) {
        ShareHelper.ShareDataProvider provider = transformShareData(shareView);
        ShareHelper.ShareMetaBuilder builder = new ShareHelper.ShareMetaBuilder().add(-1, provider);
        View anchor = findViewById(R.id.as3);
        builder.window = builder.createWindow(mContext);
        if (builder.window != null) {
            builder.window.showAtLocation(anchor, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Skips the panel and launches the given channel directly. Both hooks delegate to the same
     * provider used by the panel, so the text and tracking link match.
     */
    private void shareAction(ShareView shareView, int channel) {
        final ShareHelper.ShareDataProvider provider = transformShareData(shareView);
        new ShareHelper.ShareLauncher().launch(-1, channel, new ShareHelper.ChannelShareProvider() {
            @Override
            public ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData baseShareData) {
                return provider.createBase(baseShareData);
            }

            @Override
            public ShareMeta.BaseShareData intercept(ShareMeta.BaseShareData baseShareData) {
                return provider.intercept(baseShareData);
            }
        }).open(mContext, channel, true);
    }

    /**
     * createBase builds plain share data. intercept then replaces the description with the content
     * plus a statistics URL for the activity link, built with source type 5.
     */
    private ShareHelper.ShareDataProvider transformShareData(final ShareView shareView) {
        ShareHelper.ShareDataProvider provider = new ShareHelper.ShareDataProvider() {
            @Override
            public ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData baseShareData) {
                baseShareData.title = shareView.getTitle();
                baseShareData.desc = shareView.getContent();
                baseShareData.imageUrl = shareView.getLogoURL();
                baseShareData.linkUrl = shareView.getActivityURL();
                baseShareData.style = 0;
                return baseShareData;
            }

            @Override
            public ShareMeta.BaseShareData intercept(ShareMeta.BaseShareData baseShareData) {
                baseShareData.desc = shareView.getContent() + ShareStatisticsHelper.getStatisticsUrl(5, shareView.getActivityURL());
                return baseShareData;
            }
        };
        return provider;
    }


    /**
     * Shows the invite banner loaded at 600 by 150. A click opens the banner's link when it has
     * one, otherwise it opens the share panel, and it dots "banner" either way.
     */
    private void shareActivity() {
        if (mOrder != null) {
            final ShareView shareView = mOrder.getShareView();
            if (mOrder.getShareView() != null) {
                mInviteFriend.setVisibility(VISIBLE);
                ImageLoadRequest request = new ImageLoadRequest();
                request.url = shareView.getImageURL();
                ImageLoadRequest resized = request.resize(600, 150);
                resized.target = mInviteFriend;
                ImageLoader.load(resized);

                mInviteFriend.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(shareView.getLinkURL())) {
                            Router.from(mContext).load(shareView.getLinkURL()).start();
                        } else {
                            shareAction(shareView);
                        }
                        paySuccessViewDot("banner", null);
                    }
                });
            }
        }
    }


    /**
     * Builds the real-name dialog. Verify level 2 turns the tips on, and the level is also copied
     * into authType. Cancelling the dialog closes the whole layer, while dismissing it only
     * restores this view.
     */
    private void showAuthDialog(AppNameAuthPrompt appNameAuthPrompt) {
        boolean isLevelTwo = appNameAuthPrompt.getNeedVerifyLevel() == 2;
        appNameAuthPrompt.getHasAuthInfo().authType = appNameAuthPrompt.getNeedVerifyLevel();
        mNameAuthDialog = new NameAuthDialog(mContext, appNameAuthPrompt, new NameAuthDialog.NameAuthListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onSubmit(NameAuthApi nameAuthApi) {
                // Only ID numbers of length 15 or 18 are submitted. For example, 17 digits shows
                // an alert and the dialog stays open. A number that NameAuthDialog.checkDuplicate
                // rejects is silently dropped.
                if (nameAuthApi.getIdCardNum().length() == 15 || nameAuthApi.getIdCardNum().length() == 18) {
                    if (!NameAuthDialog.checkDuplicate(nameAuthApi)) {
                        // The merged order id is always attached. The sub-order id is attached
                        // only for an unmerged order, as in the coupon request.
                        nameAuthApi.setGorderId(mOrderId);
                        if (mOrder.getGorderMerged() == 0) {
                            nameAuthApi.setOrderId(mOrder.getConfirmOrderSerialId());
                        }

                        try {
                            // The ID number is replaced by its AES-encrypted form with the mobile
                            // key before submitAuth sends it.
                            nameAuthApi.setIdCardNum(EncryptUtil.encryptForAES(nameAuthApi.getIdCardNum(), EncryptUtil.MOBILE_AES_KEY));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        submitAuth(nameAuthApi);
                    }
                } else {
                    AlertDialogs.createAlertDialog((Context) mContext, (CharSequence) mContext.getString(R.string.vt), (BaseDialog.DialogClickListener) null).show();
                }
            }

            @Override
            public void onDismiss() {
                payMethodView.setVisibility(VISIBLE);
            }
        });
        mNameAuthDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                close();
            }
        });
        mNameAuthDialog.mode = 1;
        mNameAuthDialog.setTipsVisible(isLevelTwo).authReason = appNameAuthPrompt.getAuthReason();
        DialogUtil.show(mNameAuthDialog);
    }


    /**
     * Submits the identity data with the dialog's loading state shown, and every callback hides it
     * again.
     */
    private void submitAuth(NameAuthApi nameAuthApi) {
        mNameAuthDialog.showLoading();

        nameAuthApi.getNeedVerifyLevel();

        IdentifyRequest identifyRequest = new IdentifyRequest();
        identifyRequest.submit(nameAuthApi, new BrickCallbacks.ApiCallback() {

            @Override
            public void onSuccess(Object value) {
                mNameAuthDialog.hideLoading();
                // A pending review keeps the dialog open. Otherwise the flag is cleared, so
                // bulidAViewStyle switches layout A to the normal style, and an optType 3 order
                // event is posted.
                if (!mNameAuthDialog.isAuthPending()) {
                    mNameAuthDialog.dismiss();
                    ToastUtils.showToast("提交成功!");
                    mNeedRealName = false;
                    bulidAViewStyle();
                    refreshOrderStatus(3);
                }
            }

            @Override
            public void onFailure(int code, String msg, boolean finished) {
                mNameAuthDialog.hideLoading();
                // The finished flag from the failure is stored on the dialog before the error is
                // shown, so the dialog can tell a final failure from a retryable one.
                mNameAuthDialog.finished = finished;
                mNameAuthDialog.showError(code, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


    /**
     * In the real-name style, the order rows and the banner are hidden and the auth block is
     * shown. Called with the flag false, it sets the state text and falls through to the normal
     * style.
     */
    private void bulidAViewStyle() {
        if (mNeedRealName) {
            findViewById(R.id.arx).setVisibility(mNeedRealName ? GONE : VISIBLE);
            findViewById(R.id.as0).setVisibility(VISIBLE);
            mInviteFriend.setVisibility(View.GONE);
            findViewById(R.id.aro).setVisibility(GONE);
            findViewById(R.id.arr).setVisibility(GONE);
            findViewById(R.id.arv).setVisibility(GONE);

            // append adds to the existing text rather than replacing it. For an amount "99.00" and
            // a method "X", the view gains "99.00 (X)" after whatever it already showed.
            orderMoney.append(StringUtils.buildSpannable(mContext, mOrder.getPayResult().getTotalCostAmount(),
                    R.color.i9, 13));

            if (ObjectUtil.isNotNull(mOrder.getPayResult().getPayMethodDesc())) {
                orderMoney.append(" (" + mOrder.getPayResult().getPayMethodDesc() + ")");
            }
            // The real-name label opens a dialog with the prompt's auth reason, read from the
            // order when clicked.
            mRealNameTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AuthReasonDialog reasonDialog = new AuthReasonDialog(mContext);
                    reasonDialog.setReason(mOrder.getPayResult().getAuthPrompt().getAuthReason()).reasonView.setVisibility(View.VISIBLE);
                    DialogUtil.show(reasonDialog);
                }
            });
        } else {
            mPayState.setText(R.string.kh);
            bulidANormalStyle();
        }
    }


    /**
     * Closing is delegated to the host. With no callback set, every close path, including the
     * version 3 and H5 paths, does nothing.
     */
    private void close() {
        if (paySucccessCallBack != null) {
            paySucccessCallBack.close();
        }
    }


    /**
     * Shows the order rows and hides the auth block. The pay-method row is shown only when a
     * description exists. setText replaces any amount appended by the real-name style.
     */
    private void bulidANormalStyle() {
        findViewById(R.id.aro).setVisibility(VISIBLE);
        findViewById(R.id.arx).setVisibility(VISIBLE);
        findViewById(R.id.as0).setVisibility(GONE);
        findViewById(R.id.arr).setVisibility(VISIBLE);
        if (ObjectUtil.isNotNull(mOrder.getPayResult().getPayMethodDesc())) {
            findViewById(R.id.arv).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.arv).setVisibility(GONE);
        }
        mPayTitle.setText(R.string.kg);
        orderMoney.setText(mOrder.getPayResult().getTotalCostAmount());
    }


    /**
     * Implemented by the host to remove or hide this layer. It is the single way this view closes
     * itself.
     */
    public interface PaySuccessCallback {
        void close();
    }

    /**
     * Always records the goods id. The page entry is added only on success, and the caller's map
     * is merged last, so its keys override both entries.
     */
    public void track(boolean isSuccess, String pageType, String eventType, Map<String, String> map) {
        Map<String, String> extraProperties = new HashMap<String, String>();
        extraProperties.put("商品", StatisticsTracker.getGoodsId());
        if (isSuccess) {
            extraProperties.put("页面", eventType);
        }
        if (!ObjectUtil.isNull(map)) {
            extraProperties.putAll(map);
        }
        StatisticsTracker.trackEvent("立即购买", "支付成功浮层", pageType, extraProperties);
    }

    //VIEW_B

    private void initPayViewB() {
        mPayViewB = (LinearLayout) payMethodView.findViewById(R.id.arf);
        mPayWayIconKv = (QuanotoImageView) payMethodView.findViewById(R.id.arg);
        mBannerFirstKv = (QuanotoImageView) payMethodView.findViewById(R.id.arj);
        mBannerSencondKv = (QuanotoImageView) payMethodView.findViewById(R.id.arm);
        mPayAmountTv = (TextView) payMethodView.findViewById(R.id.arh);
        mJumpOrderTv = (TextView) payMethodView.findViewById(R.id.ari);
        mActionFirstBtn = (Button) payMethodView.findViewById(R.id.arl);
        mActionSencondBtn = (Button) payMethodView.findViewById(R.id.ark);
        bulidViewB();
    }


    /**
     * Fills layout B with the paid amount, two banners, two buttons and the order link. Each slot
     * is set up by bulidAction with its own tag for the click dots. Nothing but visibility, title
     * and order id is set when the pay result is null.
     */
    private void bulidViewB() {
        mPayViewB.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        mPayTitle.setText(mContext.getString(R.string.pc));

        mOrderId = mOrder.getgOrderId();
        PayResult payResult = mOrder.getPayResult();
        if (!ObjectUtil.isNull(payResult)) {
            mPayAmountTv.setText("成功支付：");
            mPayAmountTv.append(StringUtils.buildSpannable(mContext, payResult.getTotalCostAmount(),
                    R.color.i9, 15));

            bulidAction(mBannerFirstKv, payResult.getMarjorBanner(), "主banner");
            bulidAction(mBannerSencondKv, payResult.getAccessoryBanner(), "副banner");

            bulidAction(mActionFirstBtn, payResult.getMarjorButton(), "主按钮");
            bulidAction(mActionSencondBtn, payResult.getAccessoryButton(), "副按钮");
            // The upper order link sends its own dot and then calls jumpToOrder, which sends a
            // second dot, so one click records two positions.
            mJumpOrderTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    paySuccessViewDot("查看订单上", null);
                    jumpToOrder();
                }
            });

            // The pay-method icon is loaded square at 30 by 30 pixels when present, and hidden
            // otherwise.
            if (ObjectUtil.isNotNull(payResult.getPayMethodIcon())) {
                mPayWayIconKv.setVisibility(View.VISIBLE);
                mPayWayIconKv.setAspectRatio(1.0F);
                ImageLoadRequest request = new ImageLoadRequest();
                request.url = payResult.getPayMethodIcon();
                ImageLoadRequest resized = request.resize(30, 30);
                resized.target = mPayWayIconKv;
                ImageLoader.load(resized);
            } else {
                mPayWayIconKv.setVisibility(View.GONE);
            }

        }
    }


    /**
     * A null action point hides the slot. Otherwise the view is shown and tagged with actionTag,
     * which every click reads back as the dot position. Each listener below replaces the one set
     * before it, so the last matching kind wins in this order: common share, custom share, quick
     * share, H5 link, close.
     */
    public void bulidAction(View view, final PayResultActionPoint actionPoint, final String actionTag) {
        if (ObjectUtil.isNull(actionPoint)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTag(actionTag);
            if (!ObjectUtil.isNull(actionPoint.getButtonText()) && view instanceof Button) {//按钮
                ((Button) view).setText(actionPoint.getButtonText());
            }

            if (!ObjectUtil.isNull(actionPoint.getBannerImage()) && view instanceof ImageView) {//横幅
                // The main banner keeps its own aspect ratio, taken from the image URL. The
                // secondary banner is loaded at a fixed 600 by 150.
                if (view.getId() == R.id.arj) {
                    String bannerUrl = actionPoint.getBannerImage();
                    QuanotoImageView quanotoImageView = (QuanotoImageView) view;
                    if (ObjectUtil.isNotNull(bannerUrl)) {
                        quanotoImageView.setAspectRatio(StringUtils.imageAspectRatio(bannerUrl));
                        ImageLoadRequest request = new ImageLoadRequest();
                        request.target = quanotoImageView;
                        request.url = bannerUrl;
                        ImageLoader.load(request);
                    }
                } else if (view.getId() == R.id.arm) {
                    ImageLoadRequest request = new ImageLoadRequest();
                    request.url = actionPoint.getBannerImage();
                    ImageLoadRequest resized = request.resize(600, 150);
                    resized.target = (QuanotoImageView) view;
                    ImageLoader.load(resized);
                }
            }

            // For example, an action point with a common share view and closeLayer 1 ends up with
            // only the close listener.
            if (ObjectUtil.isNotNull(actionPoint.getCommonShareView())) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareAction(actionPoint.getCommonShareView());
                        paySuccessViewDot((String) v.getTag(), null);
                    }
                });
            }

            if (ObjectUtil.isNotNull(actionPoint.getCustomizedShareView())) {
                // Images for a custom share are fetched when the slot is built, even if a later
                // listener replaces this one.
                checkIsShareBigImg(actionPoint.getCustomizedShareView());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareOrderAction(actionPoint.getCustomizedShareView());
                        paySuccessViewDot((String) v.getTag(), null);
                    }
                });
            }

            if (ObjectUtil.isNotNull(actionPoint.getQuickShareView())) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareAction(actionPoint.getQuickShareView(), 1);
                        paySuccessViewDot((String) v.getTag(), null);
                    }
                });
            }

            if (!ObjectUtil.isNull(actionPoint.getH5LinkView())) {
                view.setOnClickListener(v -> {
                    try {
                        // The route interceptor runs after the route is handled. A target that is
                        // not a web page dots and closes the layer. A web page dots with the
                        // target URL and leaves the layer open. Any exception while routing is
                        // reported instead of thrown.
                        Router.from(mContext).load(actionPoint.getH5LinkView().getLinkUrl()).intercept(chain -> {
                            GaiaResponse routeResult = chain.proceed(chain.request());
                            if (routeResult != null) {
                                if (!WebViewUtils.isWebPage(String.valueOf(routeResult.request.request))) {
                                    paySuccessViewDot((String) v.getTag(), null);
                                    close();
                                } else {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("目标url", actionPoint.getH5LinkView().getLinkUrl());
                                    paySuccessViewDot((String) v.getTag(), map);
                                }
                            }
                            return routeResult;
                        }).start();
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                });
            }
            // closeLayer 1 wins over every earlier listener. The click then only dots with the
            // slot's tag and closes the layer.
            if (actionPoint.getCloseLayer() == 1) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paySuccessViewDot((String) v.getTag(), null);
                        close();
                    }
                });
            }
        }
    }

    /**
     * Only for a share type other than 0 with image info, the background and the avatar (at 140 by
     * 140) are fetched into new image views that are never attached. These are the same images the
     * poster generation uses later.
     */
    private void checkIsShareBigImg(ShareOrderInfo shareOrderInfo) {
        if (shareOrderInfo.getCircleFriendsShareType() != 0) {
            if (shareOrderInfo.getShareOrderImageInfoView() != null) {
                ShareOrderImageInfo shareOrderImgInfo = shareOrderInfo.getShareOrderImageInfoView();
                ImageLoader.load(new ImageLoadRequest(new QuanotoImageView(getContext()), shareOrderImgInfo.getBackgroundImgUrl()));
                ImageLoader.loadResized(new ImageLoadRequest(new QuanotoImageView(getContext()), shareOrderImgInfo.getHeadImgUrl()), 140, 140);
            }
        }
    }

}
