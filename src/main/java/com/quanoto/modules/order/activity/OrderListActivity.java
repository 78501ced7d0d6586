/*
 * Screen that lists orders under one "all" tab and four status tabs, fetched page by page from
 * "/api/user/order" with pull-to-refresh and load-more. A tab click runs through changeTo and
 * changeTab, which reset the paging state. getOrderList then requests a page, and refreshView
 * writes the response into the shared adapter, the tab count badges and the notice banner. Order
 * events from the application event bus patch, remove or refetch single rows in the adapter's
 * dataList, or trigger a first-page reload. One self-reposting runnable refreshes the countdown
 * views of visible rows every second, and the list state is saved to the instance-state bundle and
 * rebuilt from it without a network request.
 */
package com.quanoto.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.ui.loading.TouchLinerLayout;
import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase;
import com.quanoto.base.ui.pulltorefresh.PullToRefreshLoadMoreListView;
import com.quanoto.base.util.NetworkUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.core.context.ContextRunnable;
import com.quanoto.core.task.TaskScheduler;
import com.quanoto.modules.brick.NoticeView;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.OrderEvent;
import com.quanoto.modules.order.adapter.OrderListAdapter;
import com.quanoto.modules.order.helper.OrderApi;
import com.quanoto.modules.order.helper.OrderHelper;
import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.IOrderItem;
import com.quanoto.modules.order.model.NoticeItem;
import com.quanoto.modules.order.model.OrderItemHeader;
import com.quanoto.modules.order.model.OrderItemList;
import com.quanoto.modules.order.model.OrderManagerModel;
import com.quanoto.modules.order.model.OrderSaveModel;
import com.quanoto.modules.order.model.StatusStatic;
import com.quanoto.modules.order.model.detail.OrderDetail;
import com.quanoto.modules.statistics.StatisticsTracker;
import com.quanoto.modules.statistics.track.ListViewExposureTracker;
import com.quanoto.modules.track.BaseAction;
import com.quanoto.modules.track.ClickAction;
import com.quanoto.modules.track.MonitorAction;
import com.quanoto.modules.track.SkipAction;
import app.track.TrackDispatcher;
import com.bradelor.title.TitleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@com.quanoto.annotation.activity.ActivityRoute
public class OrderListActivity extends BaseActivity {
    /**
     * Intent parameter key holding one of the TAB_* values below; onCreate reads it with
     * TAB_ALL_ORDER as the default.
     */
    public static final String INTENT_IN_INT_START_TAB = "start_tab";
    /**
     * Tab indexes double as request filters: every tab except TAB_ALL_ORDER sends tradeStatus =
     * index - 1, so TAB_WAITING_FOR_PAY sends "0" and TAB_WAITING_FOR_COMPLETE sends "3".
     */
    public static final int TAB_ALL_ORDER = 0;
    public static final int TAB_WAITING_FOR_PAY = 1;
    public static final int TAB_WAITING_FOR_SENDER = 2;
    public static final int TAB_WAITING_FOR_RECEIVER = 3;
    public static final int TAB_WAITING_FOR_COMPLETE = 4;
    public static final String INSTANCE_STATE_OBJ_ORDER_MODEL = "order_model";

    private TitleLayout mLlSearch;
    private EditText mEtSearch;
    private View mTvCancel;
    private View mEmptyView;
    private ListView mListView;
    private RadioButton mTabAllTv;
    private RadioButton mTabPayingTv;
    private RadioButton mTabDeliveringTv;
    private RadioButton mTabReceivingTv;
    private RadioButton mTabCompleteTv;
    private RadioButton mLastCheckedBtn;
    private boolean isLoading;
    private TextView mWaitingPayedLabel;
    private TextView mWaitingSentLabel;
    private TextView mWaitingReceivedLabel;
    private TextView mHasCompleteLabel;
    private PullToRefreshLoadMoreListView mPullToRefreshListView;
    private TouchLinerLayout mAllTabContainLl;
    private OrderListAdapter mOrderAdapter;
    private List<IOrderItem> mOrderListData;
    /**
     * -1 means no tab is shown yet, so the first changeTo call with any TAB_* value always passes
     * its same-tab check.
     */
    private int mCurrentTab = -1;
    /**
     * Cleared by the first changeTo call so that only later tab switches send a page-view event
     * from dotPageView.
     */
    private boolean mFirstEnter = true;
    private NoticeView mTvImportNotice;
    private int mCurrentPage; // 当前页
    private int mTotalPage; // 总页数
    private StatusStatic mStatusStatic;// 订单状态实体
    private NoticeItem mNoticeItem;
    private OrderSaveModel mOrderSaveModel;
    /**
     * Adapter position passed in by an order event; -1 means unset. refreshView reads it to decide
     * whether to jump back to the top of the list after a reload.
     */
    private int mListAnchor = -1;

    /**
     * Set by one order-event type and consumed once in onResume, which then reloads the first
     * page.
     */
    private boolean refreshOnResume = false;

    private ListViewExposureTracker mExposureManager;

    /**
     * Guards against posting countDownRunnable more than once; both refreshView overloads set it
     * before the first post.
     */
    private boolean isCounting = false;
    /**
     * Ticks once per second for the life of the screen until onDestroy removes it from the
     * scheduler handler.
     */
    private ContextRunnable countDownRunnable = new ContextRunnable(new Runnable() {
        @Override
        public final void run() {
            // The next tick is scheduled before the rows are walked, so the timer keeps running
            // even while the list has no children.
            TaskScheduler.getHandler().postDelayed(countDownRunnable, 1000L);
            // Only the currently attached row views are walked, so off-screen rows are refreshed
            // when they are bound again rather than here.
            int childCount = mListView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mListView.getChildAt(i);
                if (childAt != null && childAt.getTag() instanceof OrderListAdapter.OrderItemViewHolder) {
                    ((OrderListAdapter.OrderItemViewHolder) childAt.getTag()).countDownView.refresh(OrderListActivity.this);
                }
            }
        }
    }, this);

    /**
     * Entry point for other screens; startTab should be one of the TAB_* constants, and
     * setTabUnderLine treats any other value as the "all" tab.
     */
    public static void launch(Context context, int startTab) {
        Router.with(context).target(OrderListActivity.class).param(INTENT_IN_INT_START_TAB, startTab).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        // initView must run first because initData and initListener use the views and the adapter
        // it creates.
        initView();
        initData();
        initListener();

        // On recreation the list is rebuilt from the saved model with no request; otherwise the
        // start tab triggers the first load through changeTo.
        if (savedInstanceState != null && savedInstanceState.containsKey(INSTANCE_STATE_OBJ_ORDER_MODEL)) {
            mOrderSaveModel = (OrderSaveModel) savedInstanceState.getSerializable(INSTANCE_STATE_OBJ_ORDER_MODEL);
            refreshView(mOrderSaveModel);
        } else {
            int startTab = getIntent().getIntExtra(INTENT_IN_INT_START_TAB, TAB_ALL_ORDER);
            changeTo(startTab);
        }
    }

    @Override
    public void onTitleAction(int id) {
        switch (id) {
            // search button
            case 32768:
                TrackDispatcher.track(this, new ClickAction().startBuild().buildActionType("搜索").buildZone("搜索").commit());
                setSearchView(true);
                break;
            // back button
            case 16:
                finish();
                break;
            default:
                super.onTitleAction(id);
                break;
        }
    }

    private void initView() {
        mTitleLayout = (TitleLayout) this.findViewById(R.id.im);
        mLoadingView = (LoadingView) findViewById(R.id.ir);
        mEmptyView = findViewById(R.id.is);
        mLlSearch = (TitleLayout) this.findViewById(R.id.in);
        mTvCancel = mLlSearch.findViewWithTag(524288);
        mEtSearch = (EditText) mLlSearch.getSearchView();
        mTabAllTv = (RadioButton) this.findViewById(R.id.aeu);
        mTabPayingTv = (RadioButton) this.findViewById(R.id.aev);
        mTabDeliveringTv = (RadioButton) this.findViewById(R.id.aex);
        mTabReceivingTv = (RadioButton) this.findViewById(R.id.aez);
        mTabCompleteTv = (RadioButton) this.findViewById(R.id.af1);
        mWaitingPayedLabel = (TextView) this.findViewById(R.id.aew);
        mWaitingSentLabel = (TextView) this.findViewById(R.id.aey);
        mWaitingReceivedLabel = (TextView) this.findViewById(R.id.af0);
        mHasCompleteLabel = (TextView) this.findViewById(R.id.af2);
        mAllTabContainLl = (TouchLinerLayout) this.findViewById(R.id.io);
        mTvImportNotice = (NoticeView) this.findViewById(R.id.ip);

        mPullToRefreshListView = (PullToRefreshLoadMoreListView) this.findViewById(R.id.iq);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setLoadMoreColor(0);
        mListView.setSelector(ContextCompat.getDrawable(this, R.drawable.cj));
        mOrderAdapter = new OrderListAdapter(this);
        // The exposure tracker receives geometry from the scroll listener set up in initListener.
        mExposureManager = new ListViewExposureTracker(mListView);
    }

    private void initData() {
        // Registration is what routes the onEventMainThread handlers below; onDestroy unregisters.
        HTApplication.getEventBus().register(this);
        // 第一页
        mCurrentPage = 1;
    }

    /**
     * 设置搜索布局  1、显示隐藏的数据 2、EditText弹出输入法 3、隐藏搜索布局，EditText收起输入法。
     *
     * @param isSearch true:显示搜索布局，false:EditText收起输入法
     */
    private void setSearchView(boolean isSearch) {
        // 获得InputMethodManager对象
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示输入键盘
        if (isSearch) {
            // Opening swaps the normal title bar for the search bar and forces the keyboard up on
            // the search field.
            mTitleLayout.setVisibility(View.GONE);
            mLlSearch.setVisibility(View.VISIBLE);
            mEtSearch.requestFocus();
            imm.showSoftInput(mEtSearch, InputMethodManager.SHOW_FORCED);
            // 收起输入键盘
        } else {
            // Closing also empties the field, so any text the user typed is lost unless it was
            // read beforehand.
            mEtSearch.setText("");
            mTitleLayout.setVisibility(View.VISIBLE);
            mLlSearch.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    private void initListener() {
        mTabAllTv.setOnClickListener(mListener);
        mTabPayingTv.setOnClickListener(mListener);
        mTabDeliveringTv.setOnClickListener(mListener);
        mTabReceivingTv.setOnClickListener(mListener);
        mTabCompleteTv.setOnClickListener(mListener);
        // Retry from the no-network state reloads page 1 of whichever tab is current.
        setLoadingNoNetworkListener(() -> loadFirstPage());

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFirstPage();
            }
        });

        mPullToRefreshListView.setOnLoadMoreListener(new PullToRefreshLoadMoreListView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                loadMore();
            }
        });
        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change closes an open search bar.
                if (mLlSearch.isShown()) {
                    setSearchView(false);
                }
                if (mExposureManager != null) {
                    ListViewExposureTracker tracker = mExposureManager;
                    if (view != null) {
                        try {
                            // An empty list records nothing for the tracker.
                            if (view.getCount() != 0) {
                                switch (scrollState) {
                                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                        // Marks the end of a drag for the tracker; fling and other
                                        // states leave the tracker untouched.
                                        tracker.isTouchScrolling = false;
                                        break;
                                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                        // remember the first visible child when the user starts dragging
                                        View childAt = view.getChildAt(0);
                                        if (childAt != null) {
                                            tracker.lastFirstVisiblePosition = view.getFirstVisiblePosition();
                                            tracker.lastFirstChildTop = childAt.getTop();
                                            tracker.lastFirstChildBottom = childAt.getBottom();
                                            tracker.lastFirstChildHeight = childAt.getHeight();
                                        }
                                        tracker.isTouchScrolling = true;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Throwable e) {
                            // Errors from reading child geometry are printed and swallowed so
                            // exposure tracking cannot break scrolling.
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }

            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mExposureManager != null) {
                    // Forwards every scroll frame to the tracker with the first visible index and
                    // the total item count.
                    mExposureManager.onScrolled(absListView, firstVisibleItem, totalItemCount);
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // The event is reported as handled whenever the search action or that key code
                // arrives, even when the field is empty and nothing happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == 66)) {
                    ret = true;
                    if (!TextUtils.isEmpty(v.getText())) {
                        // The word must be read before setSearchView(false), which clears the
                        // field.
                        String searchWord = v.getText().toString();
                        setSearchView(false);
                        TrackDispatcher.track(OrderListActivity.this, new MonitorAction().startBuild().buildID("order").buildNextId("SearchResultList").buildPosition("mEtSearch").buildZone("OrderListActivity.initListener:318").buildContent("订单搜索：" + searchWord).commit());
                        Router.with(OrderListActivity.this).target(OrderSearchResultActivity.class).param("search_key", searchWord).start();
                    }
                }
                return ret;
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setSearchView(false);
            }
        });
    }

    private void loadFirstPage() {
        // Uses force so that the request is never skipped by the same-tab check in getOrderList.
        mCurrentPage = 1;
        getOrderList(mCurrentTab, true);
    }

    private void loadMore() {
        // Fetches the next page only while pages remain and no load-more is in flight; for
        // example, page 2 of 3 becomes 3 and is requested, and onFailure steps it back to 2.
        if (mCurrentPage < mTotalPage && !isLoading) {
            isLoading = true;
            mCurrentPage++;
            mPullToRefreshListView.resetFooter();
            getOrderList(mCurrentTab);
        } else if (!isLoading) {
            mPullToRefreshListView.setReachEnd();
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 切换Tab
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseAction.ActionBuilder builder = new ClickAction().startBuild().buildZone("导航栏");
            // Ends any running pull-to-refresh before the tab switch starts its own loading view.
            mPullToRefreshListView.onRefreshComplete();
            switch (v.getId()) {
                case R.id.aev:
                    builder.buildActionType("导航切换-待付款");
                    changeTo(TAB_WAITING_FOR_PAY);
                    break;
                case R.id.aex:
                    builder.buildActionType("导航切换-待发货");
                    changeTo(TAB_WAITING_FOR_SENDER);
                    break;
                case R.id.aez:
                    builder.buildActionType("导航切换-待收货");
                    changeTo(TAB_WAITING_FOR_RECEIVER);
                    break;
                case R.id.af1:
                    builder.buildActionType("导航切换-已完成");
                    changeTo(TAB_WAITING_FOR_COMPLETE);
                    break;
                case R.id.aeu:
                    builder.buildActionType("导航切换-全部");
                    changeTo(TAB_ALL_ORDER);
                    break;
                default:
                    break;
            }
            // The click event is sent even for an unmatched view id, carrying only the zone.
            TrackDispatcher.track(OrderListActivity.this, builder.commit());
        }
    };

    private void changeTo(int tabNavigationType) {
        // Clicking the tab that is already shown does nothing: no reload and no tracking of a page
        // view.
        if (mCurrentTab != tabNavigationType) {

            if (mLlSearch.isShown()) {
                setSearchView(false);
            }
            changeTab(tabNavigationType);
            mEmptyView.setVisibility(View.GONE);
            showLoadingNoTranslate();

            getOrderList(tabNavigationType);
            // The first call after creation only clears mFirstEnter; each later tab switch records
            // a page view.
            if (!mFirstEnter) {
                dotPageView();
            } else {
                mFirstEnter = false;
            }
        }
    }

    private void changeTab(int tabNavigationType) {
        // Zeroing mTotalPage blocks loadMore until the new tab's first page arrives, and it makes
        // a failure show the full-screen no-network state.
        mCurrentTab = tabNavigationType;
        mCurrentPage = 1;
        mTotalPage = 0;

        setTabUnderLine(tabNavigationType);
        initAdapter();
    }

    private void initAdapter() {
        mListView.setVisibility(View.VISIBLE);
        // Installed again on every tab change, together with the adapter; the listener reads
        // mOrderAdapter.dataList when a row is clicked.
        mOrderAdapter.itemClickListener = (v, orderItem) -> {
            setSearchView(false);
            String gorderId = orderItem.getGorderId();
            String orderId = orderItem.getOrderId();
            Gorder gorder = OrderHelper.findGorder(gorderId, orderId, mOrderAdapter.dataList);
            // When the group is found locally, merged_status is true if it holds more than one
            // order; otherwise only gorder_id is passed.
            if (gorder != null) {
                Router.with(OrderListActivity.this).target(OrderDetailActivity.class).param("gorder_id", gorderId).param("order_id", orderId).param("merged_status", gorder.orderList.size() > 1).param("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("列表").commit()).start();
            } else {
                Router.with(OrderListActivity.this).target(OrderDetailActivity.class).param("gorder_id", gorderId).param("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("列表").commit()).start();
            }
        };
        mPullToRefreshListView.setAdapter(mOrderAdapter);
    }

    /**
     * 埋点
     */
    private void dotPageView() {
        buildCommDotMap();
        // Adds isReturn "0" to the shared attribute map built by buildCommDotMap before sending
        // the page-view event.
        baseDotBuilder.attributeMap.put("isReturn", "0");
        baseDotBuilder.pageViewDot(getStatisticPageType());
    }

    private void setNoticeItem(final NoticeItem notice) {
        // A null notice hides the banner; getOrderList passes null on no network and on request
        // failure.
        if (notice != null) {
            mTvImportNotice.setVisibility(View.VISIBLE);
            // payAuth equal to 1 selects the name-authentication style with a button; any other
            // value uses the generic typed banner.
            if (notice.payAuth == 1) {
                mTvImportNotice.setNameAuthStyle(notice.text, notice.button, notice.siteUrl);
            } else {
                mTvImportNotice.setType(notice.contentType, notice.imageUrl, notice.text, notice.backColor, notice.siteUrl);
            }
            mTvImportNotice.setNoticeViewListener(new NoticeView.NoticeListener() {
                @Override
                public final void onNoticeClick() {
                    // A click with an empty siteUrl does nothing, including leaving the search bar
                    // open.
                    if (!TextUtils.isEmpty(notice.siteUrl)) {
                        Router.with(OrderListActivity.this).url(notice.siteUrl).start();
                        if (mLlSearch.isShown()) {
                            setSearchView(false);
                        }
                    }
                }
            });
        } else {
            mTvImportNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 将下划线导航至相应tab
     */
    private void setTabUnderLine(int tab) {
        // Only one tab button is checked at a time: the previously checked button is unchecked
        // first.
        if (mLastCheckedBtn != null) {
            mLastCheckedBtn.setChecked(false);
        }
        switch (tab) {
            case TAB_WAITING_FOR_PAY:
                mTabPayingTv.setChecked(true);
                mLastCheckedBtn = mTabPayingTv;
                break;
            case TAB_WAITING_FOR_SENDER:
                mTabDeliveringTv.setChecked(true);
                mLastCheckedBtn = mTabDeliveringTv;
                break;
            case TAB_WAITING_FOR_RECEIVER:
                mTabReceivingTv.setChecked(true);
                mLastCheckedBtn = mTabReceivingTv;
                break;
            case TAB_WAITING_FOR_COMPLETE:
                mTabCompleteTv.setChecked(true);
                mLastCheckedBtn = mTabCompleteTv;
                break;
            // Any value other than the four status tabs, including -1, checks the "all" tab.
            default:
                mTabAllTv.setChecked(true);
                mLastCheckedBtn = mTabAllTv;
                break;
        }
    }

    /**
     * 改变订单（仅用于更新列表数据）
     */
    private void changeOrderState(OrderEvent event) {
        // The first switch handles every tab; the second adds handling only while a filtered tab
        // is shown; updateTabNumber then runs for every event.
        int optType = event.getOptType();
        switch (optType) {
            case 2:
                removeOrder(event);
                break;

            case 3:
            case 11:
            case 16:
                loadFirstPage();
                break;

            case 13:
                mListAnchor = event.getPostInAdapter();
                loadFirstPage();
                break;

            case 14:
                refreshOnResume = true;
                break;

            case 15:
                getGorderById(event);
                break;

            // Unlisted types refetch the affected group only on the "all" tab; on filtered tabs
            // they fall through to the second switch.
            default:
                if (mCurrentTab == TAB_ALL_ORDER) {
                    getGorderById(event);
                }
                break;
        }

        // additional handling while a filtered tab is shown
        if (mCurrentTab != TAB_ALL_ORDER) {
            switch (optType) {
                // Moves one order from the unpaid count to the paid count locally, for example 3
                // and 1 become 2 and 2; updateTabNumber afterwards replaces these counts if the
                // event carries its own.
                case 4:
                    removeOrder(event);
                    if (mStatusStatic != null) {
                        mStatusStatic.statusUnpaid--;
                        mStatusStatic.statusPaid++;
                        setTabOrderNum(mStatusStatic);
                    }
                    break;
                // Jumps to the "all" tab; changeTo reloads because the current tab differs.
                case 5:
                    changeTo(TAB_ALL_ORDER);
                    break;

                case 12:
                    getGorderById(event);
                    break;

                case 1:
                    removeOrder(event);
                    break;

                // On the pay tab the order is removed; on the other filtered tabs it is refetched
                // in place.
                case 0:
                    if (mCurrentTab == TAB_WAITING_FOR_PAY) {
                        removeOrder(event);
                    } else {
                        getGorderById(event);
                    }
                    break;
                default:
                    break;
            }
        }
        // Badge counts are refreshed after the row changes, whichever branch ran.
        updateTabNumber(event);
    }

    /**
     * 删除订单
     */
    private void removeOrder(OrderEvent event) {
        List<IOrderItem> data = mOrderAdapter.dataList;
        OrderHelper.removeOrderItem(event.getgOrderId(), event.getOrderId(), event.getMergedStatus(), data);
        // After removal, a non-empty list whose first row is not an OrderItemHeader shows the
        // empty view; a fully empty list reloads page 1.
        if (ObjectUtil.isNotEmpty(data) && !(data.get(0) instanceof OrderItemHeader)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else if (ObjectUtil.isEmpty(data)) {
            // 删除了订单，更新数据
            loadFirstPage();
        }
        mOrderAdapter.notifyDataSetChanged();
    }

    /**
     * 更新tab红点数字
     */
    private void updateTabNumber(OrderEvent event) {
        // An event without statistics keeps the last known counts and reapplies them.
        if (event.getStatusStatic() != null) {
            mStatusStatic = event.getStatusStatic();
        }
        setTabOrderNum(mStatusStatic);
    }

    /**
     * 认证
     */
    private void certificateOrder(String gOrderId, String orderId, boolean certifyResult) {
        List<IOrderItem> data = mOrderAdapter.dataList;
        // Only a positive result changes the data, setting verifyStatus to 2 on the matching
        // group; the adapter is notified either way.
        if (certifyResult) {
            Gorder gorder = OrderHelper.findGorder(gOrderId, orderId, data);
            if (gorder != null) {
                gorder.verifyStatus = 2;
            }
        }
        mOrderAdapter.notifyDataSetChanged();
    }

    private void getOrderList(int tabNav) {
        getOrderList(tabNav, false);
    }

    /**
     * 得到订单总列表
     *
     * @param tabNav 导航栏类型
     */
    private void getOrderList(final int tabNav, boolean force) {
        // Requests for a tab that is no longer current are dropped unless forced.
        if (mCurrentTab != tabNav && !force) {
            return;
        }

        // Touch dispatch on the tab container is set while a request runs and cleared on the
        // no-network, success and failure paths.
        mAllTabContainLl.setIsDispatch(true);
        boolean isNetWorking = NetworkUtil.isNetworkAvailable();
        // With no network, badges, banner and rows are cleared, the list is hidden and the
        // no-network state is shown, without any request.
        if (!isNetWorking) {
            setNoticeItem(null);
            setTabOrderNum(null);
            mOrderAdapter.clear();
            mCurrentPage = 1;
            mPullToRefreshListView.onRefreshComplete();
            mPullToRefreshListView.setVisibility(View.GONE);
            mAllTabContainLl.setIsDispatch(false);
            showLoadingNoNetwork();
            return;
        }

        // Captured now so that the callback clears the adapter based on the page that was
        // requested, not on mCurrentPage when the reply arrives.
        final int pageNo = mCurrentPage;
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(mCurrentPage));
        // Example: TAB_WAITING_FOR_RECEIVER (3) sends tradeStatus "2"; the "all" tab sends no
        // tradeStatus.
        if (tabNav != TAB_ALL_ORDER) {
            // 第一个tab表示全部，对应的值为0
            params.put("tradeStatus", String.valueOf(tabNav - 1));
        }
        OrderApi.requestOrderList(params, "/api/user/order", new RequestEngine.Callback2() {
            @Override
            public void onSuccess(Object data) {
                OrderManagerModel orderManagerModel = (OrderManagerModel) data;
                isLoading = false;
                // A reply for a tab the user has already left is ignored, although isLoading is
                // still reset.
                if (tabNav != mCurrentTab) {
                    return;
                }
                // A page-1 reply, from a tab switch or a refresh, empties the list before the new
                // rows are set.
                if (pageNo == 1) {
                    mOrderAdapter.clear();
                }
                mPullToRefreshListView.onRefreshComplete();
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshView(orderManagerModel);
                mAllTabContainLl.setIsDispatch(false);
                mPullToRefreshListView.setLoadingSuccess();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                isLoading = false;
                // Rolls back the increment made by loadMore so that the same page is retried next
                // time.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                setTabOrderNum(null);
                setNoticeItem(null);
                // mTotalPage is 0 until a page of the current tab has loaded, so the full-screen no-network state
                // appears only when nothing was shown yet. Otherwise the current list stays and
                // only the toast appears.
                if (mTotalPage == 0) {
                    showLoadingNoNetwork();
                }
                mPullToRefreshListView.onRefreshComplete();
                mPullToRefreshListView.setLoadingFailed();
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mAllTabContainLl.setIsDispatch(false);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshView(OrderManagerModel orderManagerModel) {
        // A null model skips the data update but still runs the scroll-position logic below.
        if (orderManagerModel != null) {
            List<Gorder> gorderList = orderManagerModel.gorderList;
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            // Emptiness is judged only on this response's groups, so a later page with no groups
            // also shows the empty view.
            if (gorderList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }

            // Paging state comes from the server reply, and loadMore compares these two values.
            mCurrentPage = orderManagerModel.pageNo;
            mTotalPage = orderManagerModel.totalPage;

            mStatusStatic = orderManagerModel.statusStatic;
            setTabOrderNum(mStatusStatic);

            // The countdown ticker starts with the first loaded page and is never posted twice.
            if (!isCounting) {
                isCounting = true;
                TaskScheduler.getHandler().postDelayed(countDownRunnable, 0L);
            }

            // Server groups are converted into adapter rows by OrderHelper before being handed to
            // the adapter.
            mOrderListData = OrderHelper.buildOrderItems(this, orderManagerModel);
            mOrderAdapter.setData(mOrderListData);
            endLoading();

            mNoticeItem = orderManagerModel.onlineNotice;
            setNoticeItem(mNoticeItem);
        }
        // An anchor inside the new row range is consumed and keeps the list where it is; otherwise
        // a page-1 load scrolls to the top.
        if (mListAnchor >= 0 && mListAnchor < mOrderAdapter.getCount()) {
            mListAnchor = -1;
        } else if (mCurrentPage == 1) {
            mListView.setSelection(0);
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView(OrderSaveModel orderSaveModel) {
        if (orderSaveModel != null) {
            int currentTab = orderSaveModel.getCurrentTab();
            // changeTab resets the page counters and the adapter first, so the saved page and
            // total must be written after it.
            changeTab(currentTab);
            mCurrentPage = orderSaveModel.getCurrentPage();
            mStatusStatic = orderSaveModel.getStatusStatic();
            setTabOrderNum(mStatusStatic);

            mNoticeItem = orderSaveModel.getNoticeItem();
            setNoticeItem(mNoticeItem);

            OrderListAdapter adapter = mOrderAdapter;
            List<IOrderItem> list = orderSaveModel.getOrderItemLists();
            // The saved rows replace the adapter's list directly; without them the adapter keeps
            // what changeTab left.
            if (list != null) {
                adapter.dataList.clear();
                adapter.dataList = list;
                adapter.notifyDataSetChanged();
            }
            mListView.setSelection(orderSaveModel.getCurrentPosition());
            // Restoring mTotalPage lets loadMore continue paging after recreation.
            mTotalPage = orderSaveModel.getTotalPage();

            if (!isCounting) {
                isCounting = true;
                TaskScheduler.getHandler().postDelayed(countDownRunnable, 0L);
            }

            mPullToRefreshListView.setLoadingSuccess();
        }
    }

    /**
     * 获取gorder详情，并刷新列表数据
     */
    private void getGorderById(OrderEvent event) {
        String gOrderId = event.getgOrderId();
        String orderId = event.getOrderId();
        getGorderById(gOrderId, orderId);
    }

    private void getGorderById(String gOrderId, String orderId) {
        // Looks up the group in the current rows; if it is not shown, nothing is requested.
        final Gorder gorder = OrderHelper.findGorder(gOrderId, orderId, mOrderAdapter.dataList);
        if (gorder != null) {
            // Sends merged status as true when the local group holds more than one order.
            boolean mergedStatus = gorder.orderList.size() > 1;
            OrderApi.requestGorderDetail(gorder.gorderId, mergedStatus, orderId, new RequestEngine.Callback2() {
                @Override
                public final void onSuccess(Object data) {
                    OrderDetail orderDetail = (OrderDetail) data;
                    if (orderDetail != null) {
                        Gorder gorderRes = orderDetail.getGorder();
                        if (gorderRes != null) {
                            // Replaces the matching group's rows with the fresh detail, then
                            // redraws.
                            OrderHelper.updateGorder(OrderListActivity.this, gorderRes, mOrderAdapter.dataList);
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public final void onFailure(int code, String errMsg, Object data) {
                    ToastUtils.show(errMsg);
                }
            });
        }
    }


    /**
     * 设置各个tab的大于0的订单数
     */
    public void setTabOrderNum(StatusStatic staticModel) {
        // Null hides all four badges; the "all" tab has no badge.
        if (staticModel == null) {
            setTabOrderNum(mWaitingPayedLabel, 0);
            setTabOrderNum(mWaitingSentLabel, 0);
            setTabOrderNum(mWaitingReceivedLabel, 0);
            setTabOrderNum(mHasCompleteLabel, 0);
        } else {
            setTabOrderNum(mWaitingPayedLabel, staticModel.statusUnpaid);
            setTabOrderNum(mWaitingSentLabel, staticModel.statusPaid);
            setTabOrderNum(mWaitingReceivedLabel, staticModel.statusSend);
            setTabOrderNum(mHasCompleteLabel, staticModel.statusSuccess);
        }
    }

    private void setTabOrderNum(TextView textView, int num) {
        // Zero or negative counts hide the badge.
        textView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Counts of 100 or more are capped, for example 99 shows "99" and 100 shows "99+".
        textView.setText(100 <= num ? "99+" : String.valueOf(num));
    }

    /**
     * Receives order events through the bus registered in initData; null events are ignored.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent != null) {
            changeOrderState(orderEvent);
        }
    }

    /**
     * Merges updated rows into the adapter's list in place and redraws.
     */
    public void onEventMainThread(OrderItemList orderItemList) {
        if (orderItemList != null && mOrderAdapter != null) {
            OrderHelper.updateOrderItems(this, orderItemList, mOrderAdapter.dataList);
            mOrderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses the model restored in onCreate, if any, rather than creating a new one.
        if (mOrderSaveModel == null) {
            mOrderSaveModel = new OrderSaveModel();
        }
        mOrderSaveModel.setCurrentPage(mCurrentPage);
        // Only the first visible row is stored; refreshView(OrderSaveModel) scrolls back to it.
        mOrderSaveModel.setCurrentPosition(mListView.getFirstVisiblePosition());
        mOrderSaveModel.setCurrentTab(mCurrentTab);
        mOrderSaveModel.setStatusStatic(mStatusStatic);
        mOrderSaveModel.setNoticeItem(mNoticeItem);

        mOrderSaveModel.setTotalPage(mTotalPage);
        // The adapter's current rows are saved so recreation needs no network request.
        mOrderSaveModel.setOrderItemLists(mOrderAdapter.dataList);
        outState.putSerializable(INSTANCE_STATE_OBJ_ORDER_MODEL, mOrderSaveModel);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsTracker.trackPage("我的订单页");
        // A deferred reload requested by an order event runs once, then the flag is cleared.
        if (refreshOnResume) {
            loadFirstPage();
            refreshOnResume = false;
        }
    }

    @Override
    public String getStatisticPageType() {
        return "myOrderPage";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the self-reposting countdown loop.
        if (countDownRunnable != null) {
            TaskScheduler.getHandler().removeCallbacks(countDownRunnable);
        }
        HTApplication.getEventBus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
