/*
 * Shows the details of one order group. onCreate reads the group id, order id and merged flag from
 * the intent, and OrderApi fetches the detail. Each successful load clears the single ListView
 * adapter and refills it, in a fixed order, with status header, address, goods, amounts, invoice,
 * payment info, and either a gift note or the bottom action bar. OrderEvent posts from the event
 * bus reload the page, close it or defer a reload to onResume; OrderItemList posts patch one goods
 * row in place. A scroll listener times how long each row stays on screen through the tracker of
 * the current OrderApi, and a CountDownTimer drives the unpaid countdown.
 */
package com.quanoto.modules.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.NetworkUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.TimeFormatUtil;
import com.quanoto.base.util.ToastUtils;
import app.collection.CollectionUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter2;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.OrderActionReporter;
import com.quanoto.modules.order.OrderEvent;
import com.quanoto.modules.order.holder.OrderAmountItem;
import com.quanoto.modules.order.holder.OrderBottomItem;
import com.quanoto.modules.order.holder.OrderDivideItem;
import com.quanoto.modules.order.holder.OrderEmptyItem;
import com.quanoto.modules.order.holder.OrderInvoiceItem;
import com.quanoto.modules.order.holder.OrderPayInfoItem;
import com.quanoto.modules.order.holder.OrderTextItem;
import com.quanoto.modules.order.holder.OrderWareHouseItem;
import com.quanoto.modules.order.helper.OrderApi;
import com.quanoto.modules.order.helper.OrderHelper;
import com.quanoto.modules.order.helper.RefundCheckConverter;
import com.quanoto.modules.order.model.DivideLineModel;
import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.IOrderItem;
import com.quanoto.modules.order.model.OrderFailApply;
import com.quanoto.modules.order.model.OrderItemGoods;
import com.quanoto.modules.order.model.OrderItemList;
import com.quanoto.modules.order.model.OrderList;
import com.quanoto.modules.order.model.TextModel;
import com.quanoto.modules.order.model.detail.GorderInvoiceInfo;
import com.quanoto.modules.order.model.detail.InvoiceInfoModel;
import com.quanoto.modules.order.model.detail.OrderDetail;
import com.quanoto.modules.order.model.detail.OrderDetailInfoModel;
import com.quanoto.modules.order.model.detail.OrderInfoCopyModel;
import com.quanoto.modules.order.model.detail.OrderWareHouseModel;
import com.quanoto.modules.order.model.detail.WayBill;
import com.quanoto.modules.order.model.detail.WayBill4View;
import com.quanoto.modules.order.widget.OrderBottomView;
import com.quanoto.modules.order.widget.OrderConfirmAddress;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.statistics.track.ExposureTracker;
import com.quanoto.modules.track.SkipAction;
import com.bradelor.title.TitleLayout;
import com.allania.base.dialog.AlertDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Keys for the intent extras. onCreate reads the same literal strings instead of these
     * constants, so a change to a value here must also be made there.
     */
    public static final String INTENT_IN_INT_MERGED_STATUS = "merged_status";
    public static final String INTENT_IN_STRING_GORDER_ID = "gorder_id";
    public static final String INTENT_IN_STRING_ORDER_ID = "order_id";
    /**
     * Created only for order state 0 by showRemainingTime. It is cancelled before every request
     * and in onDestroy, so an earlier countdown cannot keep writing into the header after a
     * reload.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set once from the intent in onCreate. It serves as the statistics page ID, filters incoming
     * OrderEvents and feeds the reload in onResume. initData runs again after each successful
     * load, and only then does the tracker receive this value instead of null.
     */
    String mGorderId;
    private ImageView mIvOrderStatus;
    private LinearLayout mLlLogisticsPanel;
    private ListView mLvRecommendItemList;
    private OrderBottomView mOrderBottomView;
    private OrderConfirmAddress mOrderConfirmAddress;
    /**
     * Holds the last detail that loaded successfully and stays null until the first success.
     * buildPage, the event handlers, the click handlers and the statistics hooks all read it.
     */
    private OrderDetail mOrderDetail;
    private String mOrderId;
    private OrderApi mOrderManager;
    private View mOrderStatusView;
    private BrickAdapter2 mRecommendAdapter;
    private TextView mTvIntroduction;
    private TextView mTvLogisticContent;
    private TextView mTvLogisticsTime;
    private TextView mTvOrderStatus;
    private View mViewRightArrow;
    private final OrderHelper mOrderItemManager = new OrderHelper();
    /**
     * Set by an OrderEvent with optType 14. onResume performs one reload and then clears it, so
     * the reload is postponed until the page is visible again.
     */
    boolean refreshOnResume = false;
    private View.OnClickListener mCheckLogisticsListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // 0 is View.VISIBLE. Logistics opens only when both the panel and the arrow are
            // visible, and setTopStatus and buildLogistic decide that for each load.
            if (OrderDetailActivity.this.mLlLogisticsPanel.getVisibility() == 0 && OrderDetailActivity.this.mViewRightArrow.getVisibility() == 0) {
                // The listener removes itself, so quick repeated taps start only one logistics
                // screen. onResume attaches it again when the page returns.
                v.setOnClickListener(null);
                OrderList gorderFirst = OrderDetailActivity.this.mOrderDetail.getGorder().getOrderListFirst();
                // Passes the group id and the id of the first order in the group; the remaining
                // orders of a merged group are not passed.
                Router.from(OrderDetailActivity.this).toActivity(LogisticsActivity.class).putExtra("gid", OrderDetailActivity.this.mGorderId).putExtra("orderId", gorderFirst.getOrderId()).putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("\u67e5\u770b\u7269\u6d41").commit()).start();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData clears the adapter that initView
        // creates. initListener needs the ListView found in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        HTApplication.getEventBus().register(this);
        initView();
        initData();
        initListener();
        // The extras are read and the request is sent only when the user is logged in. Otherwise a
        // toast is shown and the list is never filled.
        if (ServiceManager.getService(KulaAccountService.class).isLogin()) {
            this.mGorderId = getIntent().getStringExtra("gorder_id");
            this.mOrderId = getIntent().getStringExtra("order_id");
            boolean merged = getIntent().getBooleanExtra("merged_status", false);
            // A blank group id gives a toast and no request, so mGorderId stays blank for the
            // event handlers.
            if (StringUtils.isNotBlank(this.mGorderId)) {
                getOrderById(this.mGorderId, this.mOrderId, merged);
            } else {
                ToastUtils.show(getText(R.string.nt));
            }
        } else {
            ToastUtils.show(getText(R.string.w0));
        }
    }

    private void initView() {
        // mTitleLayout and mLoadingView are assigned without a declaration in this class, so they
        // are fields inherited from BaseActivity.
        this.mTitleLayout = (TitleLayout) findViewById(R.id.ig);
        this.mLoadingView = (LoadingView) findViewById(R.id.ik);
        // The status header is inflated without a parent and added as a ListView header, so it
        // scrolls together with the rows.
        this.mOrderStatusView = LayoutInflater.from(this).inflate(R.layout.m5, null);
        buildHeaderOrder(this.mOrderStatusView);
        this.mOrderBottomView = (OrderBottomView) findViewById(R.id.ih);
        this.mOrderBottomView.setLoadingListener(this);
        this.mLvRecommendItemList = (ListView) findViewById(R.id.ij);
        this.mOrderConfirmAddress = new OrderConfirmAddress(this);
        // Two headers are added, status first and then address, so getHeaderViewsCount() is 2. The
        // scroll listener subtracts that count to turn list positions into adapter model indices.
        this.mLvRecommendItemList.addHeaderView(this.mOrderStatusView);
        this.mLvRecommendItemList.addHeaderView(this.mOrderConfirmAddress);
        // Each holder class registered here renders one of the model types that buildPage and its
        // helpers add: dividers, shop name, amounts, invoice rows, text and payment info.
        this.mRecommendAdapter = new BrickAdapter2(new AdapterConfig().register(OrderWareHouseItem.class).register(OrderAmountItem.class).register(OrderInvoiceItem.class).register(OrderBottomItem.class).register(OrderTextItem.class).register(OrderDivideItem.class).register(OrderPayInfoItem.class).register(OrderEmptyItem.class));
        this.mRecommendAdapter.context = this;
        this.mLvRecommendItemList.setAdapter(this.mRecommendAdapter);
    }

    private void initData() {
        // A new OrderApi is created on every call. The scroll listener reads mOrderManager at each
        // event, so it always uses the tracker from the most recent initData.
        this.mOrderManager = new OrderApi();
        this.mOrderManager.getTracker().id = getStatisticPageID();
        this.mOrderManager.getTracker().type = getStatisticPageType();
        BrickAdapter2 recommendAdapter = this.mRecommendAdapter;
        // buildPage only appends with addModel. Without this clear, each reload would add a second
        // copy of the page below the old rows.
        if (ObjectUtil.isNotEmpty(recommendAdapter.models)) {
            recommendAdapter.models.clear();
        }
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Attached again before super.onResume because the click handler detaches itself after one
        // use.
        this.mOrderStatusView.setOnClickListener(this.mCheckLogisticsListener);
        super.onResume();
        if (this.refreshOnResume) {
            // This is the single-argument overload, which takes the order id and merged flag from
            // the loaded detail rather than from the intent.
            getOrderById(this.mGorderId);
            this.refreshOnResume = false;
        }
    }

    private void buildHeaderOrder(View orderHeader) {
        this.mIvOrderStatus = (ImageView) orderHeader.findViewById(R.id.ae4);
        this.mTvOrderStatus = (TextView) orderHeader.findViewById(R.id.ae6);
        this.mTvIntroduction = (TextView) orderHeader.findViewById(R.id.ae7);
        this.mLlLogisticsPanel = (LinearLayout) orderHeader.findViewById(R.id.ae8);
        this.mViewRightArrow = orderHeader.findViewById(R.id.aea);
        this.mTvLogisticContent = (TextView) orderHeader.findViewById(R.id.ae9);
        this.mTvLogisticsTime = (TextView) orderHeader.findViewById(R.id.ae_);
    }

    private void buildPage() {
        // Without a loaded group there is nothing to render, so the list and bottom bar keep their
        // previous visibility.
        if (this.mOrderDetail == null || this.mOrderDetail.getGorder() == null) {
            LogUtil.d("Order detail or gorder == null?");
            return;
        }
        Gorder gorder = this.mOrderDetail.getGorder();
        if (gorder != null) {
            List<OrderList> itemList = gorder.orderList;
            // Header state comes first and logistics second. buildLogistic can therefore hide a
            // panel that setTopStatus has just shown, when no waybill exists.
            setTopStatus(gorder);
            buildLogistic(itemList);
            this.mOrderConfirmAddress.setData(this.mOrderDetail);
            this.mRecommendAdapter.addModel(new DivideLineModel());
            // The shop row and its leading divider appear only when shopName is non-empty. The
            // divider added just above is unconditional.
            if (!TextUtils.isEmpty(gorder.shopName)) {
                OrderWareHouseModel model = new OrderWareHouseModel();
                model.wareHouseName = this.mOrderDetail.gorder.shopName;
                this.mRecommendAdapter.addModel(model);
            }
            OrderDetail orderDetail = this.mOrderDetail;
            ArrayList<IOrderItem> orderItems = new ArrayList<>();
            if (orderDetail != null && orderDetail.getGorder() != null) {
                // OrderHelper fills orderItems from the group. buildWares then adds only the
                // OrderItemGoods entries to the adapter.
                OrderHelper.buildOrderItems(this, orderDetail.getGorder(), orderItems);
            }
            buildWares(orderItems);
            // The first amount entry is flagged isFirstItem and is followed by a 1-pixel divider,
            // then by the remaining entries. For example, three entries give amount0, divider,
            // amount1, amount2; with one entry the subList step is skipped.
            if (ObjectUtil.isNotEmpty(gorder.amountModelViewList)) {
                this.mRecommendAdapter.addModel(new DivideLineModel());
                int nSize = gorder.amountModelViewList.size();
                OrderDetailInfoModel amount = gorder.amountModelViewList.get(0);
                amount.isFirstItem = true;
                this.mRecommendAdapter.addModel(amount);
                DivideLineModel divide7 = new DivideLineModel();
                divide7.height = 1;
                divide7.colorId = R.color.cg;
                this.mRecommendAdapter.addModel(divide7);
                if (nSize > 1) {
                    this.mRecommendAdapter.addModels(gorder.amountModelViewList.subList(1, nSize));
                }
            }
            buildInvoiceInfo(this.mOrderDetail.gorderInvoiceInfo);
            buildOrderPayInfo(gorder.orderPayModelViewList);
            // When the owner type is 56 and the first order is in state 1 (the case handled by
            // handleWaitForSend), the gift text replaces the bottom action bar. Any other
            // combination shows the bar.
            if (gorder.ownerType == 56 && gorder.getOrderListFirst().orderStatus == 1) {
                this.mRecommendAdapter.addModel(new DivideLineModel());
                TextModel text = new TextModel(gorder.giftContent);
                text.showDivider = false;
                text.background = R.color.bq;
                this.mRecommendAdapter.addModel(text);
            } else {
                findViewById(R.id.ii).setVisibility(0);
                // The bar is set up from the first order's id with -1 as the third argument.
                this.mOrderBottomView.setData(gorder, gorder.getOrderListFirst().getOrderId(), -1);
                this.mOrderBottomView.setVisibility(0);
            }
            // The list is made visible only after all rows are added. The no-network failure path
            // hides it again.
            this.mLvRecommendItemList.setVisibility(0);
        }
    }

    private void initListener() {
        // The tracker keeps the row range seen when a touch scroll starts, in firstVisiblePos and
        // lastVisiblePos. Integer.MIN_VALUE and Integer.MAX_VALUE mean no range is held. All
        // positions are indexes into tracker.exposureTracks, reached by subtracting the header
        // count.
        this.mLvRecommendItemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                if (OrderDetailActivity.this.mOrderManager != null) {
                    ExposureTracker tracker = OrderDetailActivity.this.mOrderManager.getTracker();
                    try {
                        int headerCount = 0;
                        if (view instanceof ListView) {
                            headerCount = ((ListView) view).getHeaderViewsCount();
                        }
                        // 1 is SCROLL_STATE_TOUCH_SCROLL and 0 is SCROLL_STATE_IDLE. A fling
                        // (state 2) matches neither branch, so only a touch start and a stop
                        // update the tracker.
                        if (1 == scrollState) {
                            // Scrolling started: remember the visible range
                            tracker.firstVisiblePos = view.getFirstVisiblePosition() - headerCount;
                            tracker.lastVisiblePos = view.getLastVisiblePosition() - headerCount;
                            // The range is clamped into the track list. With 2 headers, visible
                            // positions 1..7 and 4 tracks, the raw range -1..5 becomes 0..3. An
                            // empty track list first gives -1 and then 0.
                            if (tracker.firstVisiblePos <= 0) {
                                tracker.firstVisiblePos = 0;
                            }
                            if (tracker.lastVisiblePos >= tracker.exposureTracks.size()) {
                                tracker.lastVisiblePos = tracker.exposureTracks.size() - 1;
                            }
                            if (tracker.lastVisiblePos <= 0) {
                                tracker.lastVisiblePos = 0;
                            }
                        } else if (scrollState == 0) {
                            int firstItem = view.getFirstVisiblePosition() - headerCount;
                            int lastItem = view.getLastVisiblePosition() - headerCount;
                            if (firstItem <= 0) {
                                firstItem = 0;
                            }
                            if (lastItem >= tracker.exposureTracks.size()) {
                                lastItem = tracker.exposureTracks.size() - 1;
                            }
                            if (lastItem <= 0) {
                                lastItem = 0;
                            }
                            // Scrolling stopped: report the items that were exposed long enough, then reset the ones that left the screen
                            if (Integer.MIN_VALUE != tracker.firstVisiblePos && Integer.MAX_VALUE != tracker.lastVisiblePos
                                    && (firstItem <= tracker.lastVisiblePos || lastItem >= tracker.firstVisiblePos)) {
                                // Picks which part of the current screen to check for reporting.
                                // If the held range is 2..6 and the idle range is 4..8, the first
                                // branch applies with pos 4 and count 6, so rows 4 to 6, visible
                                // at both times, are checked.
                                int count;
                                int pos;
                                if (firstItem <= tracker.lastVisiblePos) {
                                    count = tracker.lastVisiblePos;
                                    pos = firstItem;
                                } else if (lastItem >= tracker.firstVisiblePos) {
                                    pos = tracker.firstVisiblePos;
                                    count = lastItem;
                                } else {
                                    count = 0;
                                    pos = 0;
                                }
                                for (int currentPos = pos; currentPos <= count; currentPos++) {
                                    ExposureTrack track = tracker.exposureTracks.get(currentPos);
                                    if (track != null) {
                                        List<ExposureItem> exItems = track.getExContent();
                                        if (exItems != null && exItems.size() > 0) {
                                            for (ExposureItem item : exItems) {
                                                // Only a row whose timer is running and which may
                                                // still be exposed is checked. extime is the
                                                // elapsed-realtime gap in milliseconds: a start at
                                                // 5000 checked at 6200 gives 1200, which is
                                                // recorded. At 800 nothing is recorded and the timer
                                                // keeps running.
                                                if (Long.MIN_VALUE != item.lastModifyTime && item.exposure) {
                                                    item.serverTime = TimeFormatUtil.currentServerTime();
                                                    item.extime = SystemClock.elapsedRealtime() - item.lastModifyTime;
                                                    if (item.extime >= 1000L) {
                                                        item.exNum++;
                                                        // With exposeOnce set, a recorded item is switched
                                                        // off, so later passes skip it.
                                                        if (tracker.exposeOnce) {
                                                            item.exposure = false;
                                                        }
                                                        tracker.recordExposure(track, item);
                                                        // Clearing the start time lets the timing loop below
                                                        // begin a new period for the same item.
                                                        item.lastModifyTime = Long.MIN_VALUE;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Picks the rows that left the screen. In the 2..6 to 4..8
                                // example, pos becomes 2 and count becomes 3, so rows 2 and 3 lose
                                // their timers without being reported.
                                if (firstItem <= tracker.lastVisiblePos) {
                                    pos = tracker.firstVisiblePos;
                                    count = firstItem - 1;
                                } else if (lastItem >= tracker.firstVisiblePos) {
                                    pos = lastItem + 1;
                                    // Keeps pos inside the track list when the idle range already
                                    // ends at the last track.
                                    if (pos >= tracker.exposureTracks.size()) {
                                        pos = tracker.exposureTracks.size() - 1;
                                    }
                                    count = tracker.lastVisiblePos;
                                }
                                for (; pos <= count; pos++) {
                                    ExposureTrack track = tracker.exposureTracks.get(pos);
                                    if (track != null) {
                                        List<ExposureItem> exItems = track.getExContent();
                                        if (exItems != null && exItems.size() > 0) {
                                            for (ExposureItem item : exItems) {
                                                if (Long.MIN_VALUE != item.lastModifyTime) {
                                                    item.lastModifyTime = Long.MIN_VALUE;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Start timing the items now on screen
                            for (; firstItem <= lastItem && firstItem != tracker.exposureTracks.size(); firstItem++) {
                                // Only items without a running timer get a new start time. An item
                                // still being timed from an earlier idle keeps its first start, so
                                // its time adds up across small scrolls.
                                ExposureTrack track = tracker.exposureTracks.get(firstItem);
                                if (track != null) {
                                    List<ExposureItem> exItems = track.getExContent();
                                    if (exItems != null && exItems.size() > 0) {
                                        for (ExposureItem item : exItems) {
                                            if (Long.MIN_VALUE == item.lastModifyTime) {
                                                item.lastModifyTime = SystemClock.elapsedRealtime();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors in the tracking are printed rather than rethrown, so a bad index
                        // or tracker state does not interrupt scrolling.
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs for every scroll frame. It acts only when the held range no longer overlaps
                // the visible one. With the sentinel values neither comparison can be true, so
                // nothing happens until a touch scroll stores a range again.
                if (OrderDetailActivity.this.mOrderManager != null) {
                    ExposureTracker tracker = OrderDetailActivity.this.mOrderManager.getTracker();
                    try {
                        if (view != null && tracker.exposureTracks != null && tracker.exposureTracks.size() > 0) {
                            int headerCount;
                            if (view instanceof ListView) {
                                headerCount = ((ListView) view).getHeaderViewsCount();
                            } else {
                                headerCount = 0;
                            }
                            int firstItem = view.getFirstVisiblePosition() - headerCount;
                            int lastItem = view.getLastVisiblePosition() - headerCount;
                            // The remembered range has scrolled out of view completely: report it and forget it
                            if ((firstItem < 0 ? 0 : firstItem) > tracker.lastVisiblePos || lastItem < tracker.firstVisiblePos) {
                                for (int pos = tracker.firstVisiblePos; pos <= tracker.lastVisiblePos; pos++) {
                                    ExposureTrack track = tracker.exposureTracks.get(pos);
                                    if (track != null) {
                                        List<ExposureItem> exItems = track.getExContent();
                                        if (exItems != null && exItems.size() > 0) {
                                            for (ExposureItem item : exItems) {
                                                if (Long.MIN_VALUE != item.lastModifyTime && item.exposure) {
                                                    item.serverTime = TimeFormatUtil.currentServerTime();
                                                    item.extime = SystemClock.elapsedRealtime() - item.lastModifyTime;
                                                    if (item.extime >= 1000L) {
                                                        item.exNum++;
                                                        if (tracker.exposeOnce) {
                                                            item.exposure = false;
                                                        }
                                                        tracker.recordExposure(track, item);
                                                    }
                                                    // Unlike the idle pass, the timer is cleared even
                                                    // when the row was seen for under 1000 ms, so a
                                                    // short view is dropped rather than carried over.
                                                    item.lastModifyTime = Long.MIN_VALUE;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Resetting to the sentinels stops further flushes here and skips
                                // the overlap pass at the next idle.
                                tracker.lastVisiblePos = Integer.MAX_VALUE;
                                tracker.firstVisiblePos = Integer.MIN_VALUE;
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        });
    }

    private void buildWares(List<IOrderItem> iOrderItems) {
        for (int i = 0; i < iOrderItems.size(); i++) {
            IOrderItem item = iOrderItems.get(i);
            if (item instanceof OrderItemGoods) {
                final OrderItemGoods model = (OrderItemGoods) item;
                // position is the index in the full item list, including entries that are not
                // goods, not the row index in the adapter.
                model.position = i;
                model.onAfterSaleClick = view -> {
                    // The view is disabled first so repeated taps cannot start a second check or
                    // open a second screen while one is under way.
                    view.setEnabled(false);
                    int mBackMoneyStatus = model.getBackMoneyStatus();
                    // A refund status of 0 or -2 needs the server check first. Any other status
                    // opens the stored refund detail page directly.
                    if (mBackMoneyStatus == 0 || mBackMoneyStatus == -2) {
                        OrderDetailActivity.this.showLoadingTranslate();
                        String orderItemId = model.getOrderItemId();
                        RequestEngine.Callback2 callback = new RequestEngine.Callback2() {
                            @Override
                            public final void onSuccess(Object obj) {
                                String targetUrl = (String) obj;
                                OrderDetailActivity.this.endLoading();
                                // An empty target URL from the check opens nothing and only
                                // enables the view again.
                                if (!TextUtils.isEmpty(targetUrl)) {
                                    Router.from(OrderDetailActivity.this).toUrl(targetUrl).putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildID(OrderDetailActivity.this.mOrderDetail.getGorder().getOrderListFirst().getOrderId()).buildStatus(OrderDetailActivity.this.mOrderDetail.getGorder().gorderStatusTitle).buildZone("\u5546\u54c1").buildPosition("\u552e\u540e").commit()).start();
                                }
                                view.setEnabled(true);
                            }

                            @Override
                            public final void onFailure(int errorCode, String msg, Object extra) {
                                OrderDetailActivity.this.endLoading();
                                // On failure the view stays disabled here; it is passed to the
                                // confirm dialog's ViewRestoreListener instead.
                                AlertDialogs.createConfirmDialog(OrderDetailActivity.this, msg, OrderDetailActivity.this.getString(R.string.ne), new ViewRestoreListener(view)).show();
                            }
                        };
                        RequestEngine task = new RequestEngine();
                        Map<String, String> params = new HashMap<>();
                        params.put("orderItemId", orderItemId);
                        NetRequest<String> request = new NetRequest<>();
                        // A GET to the base host with the item id. RefundCheckConverter turns the
                        // response into the target URL string that onSuccess receives.
                        request.path = "/api/user/refund/check";
                        request.params = params;
                        request.parser = new RefundCheckConverter();
                        request.callback = callback;
                        task.getWithBaseHost(request);
                        // Returning skips the re-enable below, because the request is asynchronous
                        // and its callbacks handle the view.
                        return;
                    }
                    // With no refund detail URL, nothing opens and the view is simply enabled
                    // again.
                    if (!TextUtils.isEmpty(model.getOrderItemList().refundDetailUrl)) {
                        Router.from(OrderDetailActivity.this).toUrl(model.getOrderItemList().refundDetailUrl).putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildID(OrderDetailActivity.this.mOrderDetail.getGorder().getOrderListFirst().getOrderId()).buildStatus(OrderDetailActivity.this.mOrderDetail.getGorder().gorderStatusTitle).buildZone("\u5546\u54c1").buildPosition("\u552e\u540e").commit()).start();
                    }
                    view.setEnabled(true);
                };
                this.mRecommendAdapter.addModel(model);
            }
        }
    }

    private void buildInvoiceInfo(GorderInvoiceInfo gorderInvoiceInfo) {
        // The invoice block appears only when getShowInvoice() is 1. It holds a title row (type
        // 0), one type 1 row per invoice title, an optional note row (type 2) and a closing
        // 1-pixel divider.
        if (gorderInvoiceInfo.getShowInvoice() == 1) {
            this.mRecommendAdapter.addModel(new DivideLineModel());
            InvoiceInfoModel titleInfo = new InvoiceInfoModel(0);
            titleInfo.setLeftTitle(getString(R.string.nu));
            this.mRecommendAdapter.addModel(titleInfo);
            DivideLineModel divideLine = new DivideLineModel();
            divideLine.height = 1;
            divideLine.colorId = R.color.ev;
            List<String> titles = gorderInvoiceInfo.getInvoiceInfo();
            if (!CollectionUtils.isEmpty(titles)) {
                for (int i = 0; i < titles.size(); i++) {
                    String title = titles.get(i);
                    InvoiceInfoModel model = new InvoiceInfoModel(1);
                    model.setLeftTitle(title);
                    if (i == 0) {
                        // Only the first title row carries the electronic invoice list and the
                        // flag for unsupported invoices.
                        model.electronicInvoices = gorderInvoiceInfo.getInvoiceDTOList();
                        model.nonSupportInvoice = gorderInvoiceInfo.nonSupportInvoice;
                    }
                    this.mRecommendAdapter.addModel(model);
                }
                // With no note, the closing divider gets 14 dp of top padding instead of a note
                // row. With no titles at all, the divider follows the title row without padding.
                if (TextUtils.isEmpty(gorderInvoiceInfo.getInvoiceNote())) {
                    divideLine.topPadding = ScreenUtils.dpToPx(14);
                } else {
                    InvoiceInfoModel invoiceNoteModel = new InvoiceInfoModel(2);
                    invoiceNoteModel.setLeftTitle(gorderInvoiceInfo.getInvoiceNote());
                    this.mRecommendAdapter.addModel(invoiceNoteModel);
                }
            }
            this.mRecommendAdapter.addModel(divideLine);
        }
    }

    private void buildOrderPayInfo(List<OrderInfoCopyModel> mList) {
        // An empty or null list adds nothing. Otherwise the payment rows are framed by a plain
        // divider and two colored dividers, one on each side.
        if (ObjectUtil.isNotEmpty(mList)) {
            this.mRecommendAdapter.addModel(new DivideLineModel());
            DivideLineModel model = new DivideLineModel();
            model.colorId = R.color.j9;
            this.mRecommendAdapter.addModel(model);
            this.mRecommendAdapter.addModels(mList);
            model = new DivideLineModel();
            model.colorId = R.color.j9;
            this.mRecommendAdapter.addModel(model);
        }
    }

    private void buildLogistic(List<OrderList> itemList) {
        // Only the first order's waybill is shown. A null wayBill4View leaves the panel as
        // setTopStatus set it, and an empty waybill list hides the panel and the arrow.
        if (!CollectionUtils.isEmpty(itemList)) {
            WayBill4View bill4View = itemList.get(0).wayBill4View;
            if (bill4View != null) {
                List<WayBill> billList = bill4View.getWayBill();
                if (CollectionUtils.isEmpty(billList)) {
                    this.mLlLogisticsPanel.setVisibility(8);
                    this.mViewRightArrow.setVisibility(8);
                    return;
                }
                WayBill bill = billList.get(0);
                // Shows the first waybill entry, with its text inserted into a format string and
                // its time in a separate view.
                this.mTvLogisticContent.setText(getString(R.string.nv, bill.getContext()));
                this.mTvLogisticsTime.setText(bill.getTime());
            }
        }
    }

    private void setTopStatus(Gorder gorder) {
        if (gorder != null && gorder.orderList != null && gorder.orderList.size() > 0) {
            int orderState = gorder.getOrderListFirst().orderStatus;
            String orderStatusTitle = this.mOrderDetail.getGorder().gorderStatusTitle;
            String introduction = this.mOrderDetail.getGorder().gorderStatusPrompt;
            this.mTvOrderStatus.setText(orderStatusTitle);
            this.mTvOrderStatus.setVisibility(4);
            this.mTvOrderStatus.setVisibility(0);
            setNormalHeaderInfo(orderState, introduction);
            handleNormalLogisticsLayout(orderState);
        }
    }

    private void setNormalHeaderInfo(int orderState, String introduction) {
        // Each known state sets its own icon. State 0 starts the countdown from remainSecond,
        // where 900 seconds give 900000 ms; state 1 adds the shipping checks; states 2 to 5 show
        // the prompt. Any other state leaves the icon and prompt from the previous load.
        switch (orderState) {
            case 0:
                this.mIvOrderStatus.setImageResource(R.drawable.a4p);
                showRemainingTime(this.mTvIntroduction, this.mOrderDetail.getGorder().remainSecond * 1000);
                return;
            case 1:
                this.mIvOrderStatus.setImageResource(R.drawable.a4q);
                handleWaitForSend(introduction);
                return;
            case 2:
                this.mIvOrderStatus.setImageResource(R.drawable.a4o);
                buildOrderIntroduce(introduction);
                return;
            case 3:
                this.mIvOrderStatus.setImageResource(R.drawable.a4m);
                buildOrderIntroduce(introduction);
                return;
            case 4:
                this.mIvOrderStatus.setImageResource(R.drawable.a4n);
                buildOrderIntroduce(introduction);
                return;
            case 5:
                this.mIvOrderStatus.setImageResource(R.drawable.a4l);
                buildOrderIntroduce(introduction);
                return;
            default:
                return;
        }
    }

    private void buildOrderIntroduce(String introduction) {
        if (ObjectUtil.isEmpty(introduction)) {
            this.mTvIntroduction.setVisibility(8);
            return;
        }
        this.mTvIntroduction.setVisibility(0);
        this.mTvIntroduction.setText(introduction);
    }

    private void handleWaitForSend(String introduction) {
        // The panel and arrow are shown only when no failure apply exists or its status is 4, and
        // certification is not needed. Otherwise both are hidden.
        boolean isNeedNameCheck = isNeedCertification(this.mOrderDetail);
        int verifyStatus = getCancelOrderStatus(this.mOrderDetail);
        buildOrderIntroduce(introduction);
        if (4 == verifyStatus || -1 == verifyStatus) {
            this.mLlLogisticsPanel.setVisibility(isNeedNameCheck ? 8 : 0);
            View view = this.mViewRightArrow;
            if (isNeedNameCheck) {
                verifyStatus = 8;
            } else {
                verifyStatus = 0;
            }
            view.setVisibility(verifyStatus);
            return;
        }
        this.mLlLogisticsPanel.setVisibility(8);
        this.mViewRightArrow.setVisibility(8);
    }

    private int getCancelOrderStatus(OrderDetail orderDetail) {
        // Gives -1 when the first order has no failure apply or the apply has no status, and that
        // -1 is treated the same as status 4.
        OrderFailApply orderFailApply = orderDetail.getGorder().getOrderListFirst().orderFailApply;
        return orderFailApply != null && orderFailApply.applyStatus != null ? orderFailApply.applyStatus.intValue() : -1;
    }

    private boolean isNeedCertification(OrderDetail orderDetail) {
        // A group verifyStatus of 1, 3 or 4 counts as needing certification, and this hides the
        // logistics panel for state 1.
        return 1 == orderDetail.getGorder().verifyStatus || 3 == orderDetail.getGorder().verifyStatus || 4 == orderDetail.getGorder().verifyStatus;
    }

    final void getOrderById(String gorderId, String orderId, boolean isMerged) {
        // The running countdown is stopped before the request, so the old timer cannot fire
        // onFinish while the new detail loads.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
        OrderApi.requestGorderDetail(gorderId, isMerged, orderId, new RequestEngine.Callback2() {
            @Override
            public final void onSuccess(Object obj) {
                OrderDetail retOrderDetail = (OrderDetail) obj;
                // On success the loading view is hidden, the detail is stored, initData empties
                // the adapter and installs a new tracker, and buildPage rebuilds every row.
                OrderDetailActivity.this.findViewById(R.id.ik).setVisibility(8);
                OrderDetailActivity.this.mOrderDetail = retOrderDetail;
                OrderDetailActivity.this.initData();
                OrderDetailActivity.this.buildPage();
            }

            @Override
            public final void onFailure(int errorCode, String msg, Object extra) {
                OrderDetailActivity.this.endLoading();
                // With a network available, only an error toast with the code and message is shown
                // and the current page stays. Without one, the list and bottom bar are hidden and
                // a retry listener keeps the same three arguments.
                if (NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.showError("code=" + errorCode + ",msg=" + msg);
                    return;
                }
                OrderDetailActivity.this.mLvRecommendItemList.setVisibility(8);
                OrderDetailActivity.this.findViewById(R.id.ii).setVisibility(8);
                OrderDetailActivity.this.mOrderBottomView.setVisibility(8);
                OrderDetailActivity.this.setLoadingNoNetworkListener(new NoNetworkRetryListener(OrderDetailActivity.this, gorderId, orderId, isMerged));
                OrderDetailActivity.this.showLoadingNoNetwork();
            }
        });
    }

    private void refreshOrderDetail() {
        // Works only once a detail is loaded. The ids come from the loaded group rather than the
        // intent, and merged is true when the group has more than one order: 3 orders give true, 1
        // gives false.
        boolean z = true;
        if (this.mOrderDetail != null) {
            String gorderId = this.mOrderDetail.getGorder().gorderId;
            String orderId = this.mOrderDetail.getGorder().getOrderListFirst().getOrderId();
            if (this.mOrderDetail.getGorder().orderList.size() <= 1) {
                z = false;
            }
            getOrderById(gorderId, orderId, z);
        }
    }

    private void getOrderById(String gorderId) {
        // Uses the same merged rule as refreshOrderDetail. If no detail is loaded yet, the order
        // id is null and merged is false.
        boolean z = false;
        String orderId = null;
        if (this.mOrderDetail != null) {
            if (this.mOrderDetail.getGorder().orderList.size() > 1) {
                z = true;
            }
            orderId = this.mOrderDetail.getGorder().getOrderListFirst().getOrderId();
        }
        getOrderById(gorderId, orderId, z);
    }

    private void showRemainingTime(final TextView textView, long timeMillis) {
        // Ticks every 1000 ms and rewrites the header text on each tick. The bottom bar shows the
        // countdown only in the last 1800000 ms, which is 30 minutes.
        this.mCountDownTimer = new CountDownTimer(timeMillis, 1000) {
            @Override
            public final void onTick(long millisUntilFinished) {
                textView.setText(OrderDetailActivity.this.getString(R.string.ns, TimeFormatUtil.formatRemainingTime(millisUntilFinished)));
                if (millisUntilFinished <= 1800000) {
                    OrderDetailActivity.this.mOrderBottomView.showCountDown(millisUntilFinished);
                }
            }

            @Override
            public final void onFinish() {
                textView.setText(OrderDetailActivity.this.getString(R.string.ns, TimeFormatUtil.formatRemainingTime(0)));
                // A reload and the report with code 14 happen only when remainSecond is between 1
                // and 1800. For example, 1200 seconds trigger the reload after 20 minutes, while
                // 3600 seconds only show zero.
                if (OrderDetailActivity.this.mOrderDetail.getGorder().remainSecond > 0 && OrderDetailActivity.this.mOrderDetail.getGorder().remainSecond <= 1800) {
                    OrderDetailActivity.this.mOrderBottomView.showCountDown(0);
                    OrderDetailActivity.this.refreshOrderDetail();
                    OrderActionReporter.sendEvent(14);
                }
            }
        };
        this.mCountDownTimer.start();
    }

    private void handleNormalLogisticsLayout(int orderState) {
        // States 2 and 3 show the logistics panel and arrow. Other states keep whatever the
        // earlier steps set.
        switch (orderState) {
            case 2:
            case 3:
                this.mLlLogisticsPanel.setVisibility(0);
                this.mViewRightArrow.setVisibility(0);
                return;
            default:
                return;
        }
    }

    private void changeOrderState(OrderEvent orderEvent) {
        int optType = orderEvent.getOptType();
        // optType 16 is ignored. An event with an empty group id is treated as belonging to this
        // page, and one for another group is ignored.
        if (optType != 16) {
            String gOrderId = orderEvent.getgOrderId();
            if (this.mGorderId.equals(gOrderId) || !ObjectUtil.isNotEmpty(gOrderId)) {
                gOrderId = this.mGorderId;
                // Types 2 and 5 close the page, 6 and 7 do nothing, and 14 waits for onResume.
                // Types 1, 9 and 10 and any unlisted type reload with ids from the loaded detail;
                // the rest reload by mGorderId.
                switch (optType) {
                    case 0:
                    case 11:
                    case 13:
                    case 15:
                        getOrderById(gOrderId);
                        return;
                    case 1:
                        refreshOrderDetail();
                        return;
                    case 2:
                        finish();
                        return;
                    case 3:
                        getOrderById(gOrderId);
                        return;
                    case 4:
                        getOrderById(gOrderId);
                        return;
                    case 5:
                        finish();
                        return;
                    case 6:
                    case 7:
                        return;
                    case 8:
                        getOrderById(gOrderId);
                        return;
                    case 9:
                        refreshOrderDetail();
                        return;
                    case 10:
                        refreshOrderDetail();
                        return;
                    case 12:
                        getOrderById(gOrderId);
                        return;
                    case 14:
                        this.refreshOnResume = true;
                        return;
                    default:
                        refreshOrderDetail();
                        return;
                }
            }
        }
    }

    /**
     * Called by the event bus on the main thread between register in onCreate and unregister in
     * onDestroy. A null event is ignored.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent != null) {
            changeOrderState(orderEvent);
        }
    }

    public void onEventMainThread(OrderItemList orderItem) {
        if (this.mRecommendAdapter != null) {
            // Only the first goods row whose item id matches is updated. The adapter is notified
            // even when no row matched.
            for (int i = 0; i < this.mRecommendAdapter.getCount(); i++) {
                AdapterModel model = this.mRecommendAdapter.getModelAt(i);
                if (model instanceof OrderItemGoods) {
                    OrderItemGoods goods = (OrderItemGoods) model;
                    if (TextUtils.equals(goods.getOrderItemId(), orderItem.getOrderItemId())) {
                        // The row keeps its own group id but takes the order id from the posted
                        // item.
                        goods.update(this, orderItem, goods.getGorderId(), orderItem.getOrderId());
                        break;
                    }
                }
            }
            this.mRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer and leaving the event bus here ensures that no tick or event reaches
        // a destroyed page.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
        HTApplication.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean buildCommDotMap() {
        // Adds the group id to the common statistics attributes before the base class builds them.
        this.baseDotBuilder.commAttributeMap.put("ID", this.mGorderId);
        return super.buildCommDotMap();
    }

    @Override
    public Map<String, String> buildJumpAttributeMap() {
        // The status title is added only once a detail has loaded, and it goes into the static map
        // shared through BaseDotBuilder.
        if (!(this.mOrderDetail == null || this.mOrderDetail.getGorder() == null)) {
            BaseDotBuilder.jumpAttributeMap.put("status", this.mOrderDetail.getGorder().gorderStatusTitle);
        }
        return super.buildJumpAttributeMap();
    }

    @Override
    public String getStatisticPageType() {
        return "orderDetailPage";
    }

    @Override
    public String getStatisticPageID() {
        // This is null until onCreate has read the intent.
        return this.mGorderId;
    }

    @Override
    public void menuItemClickDot(int position) {
        // The super call runs first, and then the status, group id, zone and menu position are
        // written into the static jump map, with the position as a string.
        super.menuItemClickDot(position);
        if (!(this.mOrderDetail == null || this.mOrderDetail.getGorder() == null)) {
            BaseDotBuilder.jumpAttributeMap.put("status", this.mOrderDetail.getGorder().gorderStatusTitle);
        }
        BaseDotBuilder.jumpAttributeMap.put("ID", this.mGorderId);
        BaseDotBuilder.jumpAttributeMap.put("zone", "\u5bfc\u822a\u83dc\u5355\u680f");
        BaseDotBuilder.jumpAttributeMap.put("position", String.valueOf(position));
    }
}
