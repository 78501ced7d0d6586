/*
 * Shows the orders that match a search key from the intent, one page at a time. The first page is
 * loaded in onCreate. Later pages are fetched when the list reaches its end, and the next page
 * number comes from mCurrentPage and mTotalPage, which each successful response updates. The
 * activity also subscribes to the application event bus for OrderEvent and OrderItemList. Those
 * events either remove a row, reload from page 1, refetch one group order, or patch the rows
 * already held by the adapter. The subscription made in initData is dropped in onDestroy.
 */
package com.quanoto.modules.order.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.annotation.router.Route;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.ui.loading.LoadFootView;
import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase;
import com.quanoto.base.ui.pulltorefresh.PullToRefreshListView;
import com.quanoto.base.util.KeyboardUtils;
import com.quanoto.base.util.NetworkUtil;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.OrderEvent;
import com.quanoto.modules.order.adapter.OrderListAdapter;
import com.quanoto.modules.order.helper.OrderApi;
import com.quanoto.modules.order.helper.OrderHelper;
import com.quanoto.modules.order.model.Gorder;
import com.quanoto.modules.order.model.OrderItemList;
import com.quanoto.modules.order.model.OrderManagerModel;
import com.quanoto.modules.order.model.detail.OrderDetail;
import com.bradelor.title.TitleLayout;

import java.util.HashMap;
import java.util.Map;

@Route
public class OrderSearchResultActivity extends BaseActivity {
    /**
     * Intent extra holding the search text; an empty value shows a toast and no request is sent.
     */
    public static final String INTENT_IN_STR_SEARCH_KEY = "search_key";

    private PullToRefreshListView mPullToRefreshListView;
    private LoadFootView mLoadFootView;//上拉刷新的脚部

    private OrderListAdapter mOrderAdapter;

    /**
     * Page state: mCurrentPage is set to 1 for a fresh search, raised by loadMore, lowered on
     * failure and finally overwritten with the server's pageNo. mTotalPage comes only from the
     * server.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private String mSearchKey;
    /**
     * Guards loadMore against a second request while one is pending; only loadMore sets it, and
     * both callbacks clear it.
     */
    private boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.it);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.iu);
        mLoadingView = (LoadingView) findViewById(R.id.iv);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.pw, null);
        mLoadingView.setEmptyView(emptyView);
        // Pull gestures are turned off; paging is driven only by the end-of-list listener.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mLoadFootView = new LoadFootView(this);
        mLoadFootView.setColor(Color.TRANSPARENT);
        mPullToRefreshListView.getRefreshableView().addFooterView(mLoadFootView);
        // The footer is added at once but starts hidden until a non-empty page arrives.
        mLoadFootView.hide();
    }

    private void loadFirstPage() {
        // Resetting to page 1 makes the success callback clear the adapter before filling it.
        mCurrentPage = 1;
        showLoadingNoTranslate();
        getSearchResult();
    }

    private void initData() {
        // Registers before any request is sent, so order events posted while the first page loads
        // still reach this page.
        HTApplication.getEventBus().register(this);
        mOrderAdapter = new OrderListAdapter(this);
        mPullToRefreshListView.setAdapter(mOrderAdapter);
        mSearchKey = getIntent().getStringExtra(INTENT_IN_STR_SEARCH_KEY);
        doSearch();
    }

    private void doSearch() {
        if (!TextUtils.isEmpty(mSearchKey)) {
            loadFirstPage();
        } else {
            ToastUtils.show("搜索关键字为空.");
        }
        // The keyboard is hidden whether or not the search key was empty.
        KeyboardUtils.hideSoftInput(this);
    }

    private void initListener() {
        // Retrying from the network error view always restarts from page 1.
        mLoadingView.setOnNetWrongRefreshListener(() -> loadFirstPage());
        mPullToRefreshListView.setOnEndOfListListener(() -> loadMore());
        mOrderAdapter.itemClickListener = (v, iOrderItem) -> {
            String gorderId = iOrderItem.getGorderId();
            String orderId = iOrderItem.getOrderId();

            // Looks the clicked item's group order up in the rows already loaded, to learn how
            // many sub-orders it has.
            Gorder subOrder = OrderHelper.findGorder(gorderId, orderId, mOrderAdapter.dataList);
            if (subOrder != null) {//展示订单详情页
                Router.with(OrderSearchResultActivity.this)
                        .to(OrderDetailActivity.class)
                        .putExtra("gorder_id", gorderId)
                        .putExtra("order_id", orderId)
                        .putExtra("merged_status", subOrder.orderList.size() > 1)
                        .start();
            } else {//无缓存时只传gorder_id
                Router.with(OrderSearchResultActivity.this)
                        .to(OrderDetailActivity.class)
                        .putExtra("gorder_id", gorderId)
                        .start();
            }
        };
    }

    private void loadMore() {
        // With mCurrentPage 2 and mTotalPage 3 and no request pending, page 3 is requested and the
        // footer shows loading. With mCurrentPage 3 of 3, the footer is finished instead.
        if (mCurrentPage < mTotalPage && !isLoading) {
            isLoading = true;
            mCurrentPage += 1;
            getSearchResult();
            mLoadFootView.loadMore();
        } else if(!isLoading) {
            mLoadFootView.finish();
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    //////////////////////////////////////////////////////////////////
    //  网络请求及数据刷新

    private void getSearchResult() {
        if (!NetworkUtil.isNetworkAvailable()) {
            // Offline, the old rows are dropped and the list is hidden behind the no-network view.
            mOrderAdapter.clear();
            mPullToRefreshListView.setVisibility(View.GONE);
            showLoadingNoNetwork();
        } else {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            final String searchKey = mSearchKey;
            // The key and page are copied into finals so the callback and the parameters use the
            // values from the time of the call, even if the fields change before the response
            // arrives.
            final int pageNo = mCurrentPage;
            RequestEngine.Callback2<OrderManagerModel> callback = new RequestEngine.Callback2<OrderManagerModel>() {
                @Override
                public final void onSuccess(OrderManagerModel orderManagerModel) {
                    isLoading = false;
                    // Checks the captured pageNo, not the field; results for page 1 replace the
                    // old rows.
                    if (pageNo == 1) {
                        mOrderAdapter.clear();
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    refreshView(orderManagerModel);
                }

                @Override
                public final void onFailure(int errorCode, String errorMsg, Object data) {
                    isLoading = false;
                    // Undoes the increment made by loadMore, so a failed page 3 leaves
                    // mCurrentPage at 2 and the same page is asked for next time.
                    mCurrentPage = mCurrentPage - 1;
                    mPullToRefreshListView.onRefreshComplete();
                    mLoadFootView.finish();
                    showLoadingNoNetwork();
                }
            };
            Map<String, String> params = new HashMap<String, String>();
            params.put("pageNo", String.valueOf(pageNo));
            if (ObjectUtil.isNotEmpty(searchKey)) {
                // The search condition is only sent when it is not empty, so without it the
                // request is a plain page of the order list.
                params.put("searchCond", searchKey);
            }
            OrderApi.requestOrderList(params, "/api/user/order", callback);
        }
    }

    private void refreshView(OrderManagerModel orderManagerModel) {
        if (orderManagerModel != null) {
            // The page numbers are taken from the response, replacing the local guesses made by
            // loadMore and loadFirstPage.
            mCurrentPage = orderManagerModel.pageNo;
            mTotalPage = orderManagerModel.totalPage;
            mOrderAdapter.setData(OrderHelper.buildOrderItems(this, orderManagerModel));
            // An adapter with no rows after setData shows the empty view and keeps the footer
            // hidden.
            if (mOrderAdapter.getCount() == 0) {
                mLoadFootView.hide();
                mLoadingView.emptyShow();
            } else {
                mLoadFootView.show();
                endLoading();
            }
        }
        // A single-page result has nothing more to load, so the footer is finished straight away.
        // This also runs when the model is null and mTotalPage still holds 1 from an earlier
        // response.
        if (mTotalPage == 1) {
            mLoadFootView.finish();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  EVENT BUS 更新订单

    /**
     * 处理订单,依据optType不同进行不同的操作
     */
    private void changeOrderState(OrderEvent orderEvent) {
        // Opt type 2 removes the row locally, and 3 or 11 reload the whole search from page 1. Any
        // other type refetches only the affected group order.
        switch (orderEvent.getOptType()) {
            case 2:
                removeOrder(orderEvent);
                break;
            case 3:
            case 11:
                loadFirstPage();
                break;
            default:
                getGorderById(orderEvent);
                break;
        }
    }

    /**
     * 移除订单
     */
    private void removeOrder(OrderEvent orderEvent) {
        // The merged flag is passed on together with both ids, and the adapter is redrawn after
        // its list is changed in place.
        OrderHelper.removeOrderItem(orderEvent.getgOrderId(), orderEvent.getOrderId(), orderEvent.getMergedStatus(), mOrderAdapter.dataList);
        mOrderAdapter.notifyDataSetChanged();
    }

    /**
     * 从服务器获取该订单最新状态
     */
    private void getGorderById(OrderEvent orderEvent) {
        // Events for orders that are not among the loaded rows are ignored, so no request is made.
        Gorder subOrder = OrderHelper.findGorder(orderEvent.getgOrderId(), orderEvent.getOrderId(), mOrderAdapter.dataList);
        if (subOrder != null) {
            // Merged state is worked out from the cached group, meaning more than one order,
            // rather than from the event's own mergedStatus.
            OrderApi.requestGorderDetail(subOrder.gorderId, subOrder.orderList.size() > 1, orderEvent.getOrderId(), new RequestEngine.Callback2<OrderDetail>() {
                @Override
                public final void onSuccess(OrderDetail orderDetail) {
                    if (orderDetail != null) {
                        Gorder newSubOrder = orderDetail.getGorder();
                        if (newSubOrder != null) {
                            // The fresh group order replaces its copy inside the adapter's list; a
                            // null detail or null group leaves the rows unchanged.
                            OrderHelper.updateGorder(OrderSearchResultActivity.this, newSubOrder, mOrderAdapter.dataList);
                            mOrderAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public final void onFailure(int errorCode, String errorMsg, Object data) {
                    ToastUtils.show(errorMsg);
                }
            });
        }
    }

    /**
     * Event bus handlers for events posted through HTApplication.getEventBus(), such as those from
     * OrderEvent's helpers. The method name follows the bus's main-thread naming.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent != null) {
            changeOrderState(orderEvent);
        }
    }

    public void onEventMainThread(OrderItemList orderItemList) {
        // The adapter check covers events that arrive before initData has created the adapter.
        if (orderItemList != null && mOrderAdapter != null) {
            OrderHelper.updateOrderItems(this, orderItemList, mOrderAdapter.dataList);
            mOrderAdapter.notifyDataSetChanged();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  埋点

    @Override
    public boolean buildCommDotMap() {
        // Uses the search text as the statistics ID for this page.
        baseDotBuilder.commAttributeMap.put("ID", mSearchKey);
        return super.buildCommDotMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus no longer delivers to a destroyed
        // activity.
        HTApplication.getEventBus().unregister(this);
    }

    @Override
    public String getStatisticPageType() {
        return "promptdeliveryPage";
    }
}
