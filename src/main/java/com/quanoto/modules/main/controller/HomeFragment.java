/*
 * Shows the home page as a brick list whose rows come from a HomeTabManager, and keeps two tab
 * navigators in step with scrolling: the one inside the list and a pinned copy shown over it.
 * Loads start in initData, on pull-to-refresh or on a personal event, and both manager callbacks
 * end in getDataSuccess or getDataFail. Those either push mManager.dataList to the adapter or
 * switch to the loading view's no-network state. Scroll callbacks work out the current tab from
 * the first visible position, select it in both navigators through updateNavigator, and pass it to
 * the manager. Goods shelf events from the event bus edit loaded rows in place and rebind them.
 */
package com.quanoto.modules.main.controller;

import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanoto.base.app.HTApplication;
import com.quanoto.base.async.SafeHandler;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.ViewUtils;
import com.quanoto.base.util.ScreenUtils;
import app.collection.CollectionUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderEventListener;
import com.quanoto.modules.brick.base.ui.list.BrickListFragment;
import com.quanoto.modules.brick.base.ui.list.ListItem;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.main.manager.HomeTabManager;
import com.quanoto.modules.main.model.kula.HomeFooterRowModel;
import com.quanoto.modules.main.model.kula.HomeNaviTabGoodsRow;
import com.quanoto.modules.main.model.kula.HomeNaviTabRow;
import com.quanoto.modules.main.model.kula.HomeNaviTabRowModel;
import com.quanoto.modules.main.model.kula.HomeNaviTabViewModel;
import com.quanoto.modules.main.model.kula.HomeRowModel;
import com.quanoto.modules.main.widget.kula.DoubleScaleImageHolder;
import com.quanoto.modules.main.widget.kula.FifthScaleImageHolder;
import com.quanoto.modules.main.widget.kula.FourScaleImageHolder;
import com.quanoto.modules.main.widget.kula.HomeFooterHolder;
import com.quanoto.modules.main.widget.kula.HomeNaviTabRowHolder;
import com.quanoto.modules.main.widget.kula.HomeNaviTabViewHolder;
import com.quanoto.modules.main.widget.kula.HomeTabNavigatorWidget;
import com.quanoto.modules.main.widget.kula.LoopBannerHolder;
import com.quanoto.modules.main.widget.kula.NavigatorLoadingHolder;
import com.quanoto.modules.main.widget.kula.SingleScaleImageHolder;
import com.quanoto.modules.main.widget.kula.ThreeScaleImageHolder;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.track.ClickAction;
import com.quanoto.modules.track.ResponseAction;
import com.quanoto.modules.track.SkipAction;
import com.quanoto.modules.track.TrackActionMotion;
import com.quanoto.modules.track.exposure.ExposureFacade;
import com.bradelor.refresh.SmartRefreshLayout;
import app.refresh.RefreshLayout;
import refresh.OnStateChangedListener;
import com.bradelor.refresh.constant.RefreshState;
import com.bradelor.title.TitleLayout;
import com.allania.base.event.BizEvent;
import com.allania.base.event.PersonalEvent;
import com.allania.base.service.raiselayer.event.UpdateGoods;
import com.allania.base.service.raiselayer.event.UpdateGoodsModel;
import com.zalmefen.yiupin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Position helpers dereference mRecyclerView, so they rely on bindListView having run first.
 */
public class HomeFragment extends BrickListFragment<HomeRowModel> implements SafeHandler.OnHandleMsgListener {
    private static final String TAG = "HomeFragment";
    private View mRootView;
    private HomeTabManager mManager;
    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private View mBackTopIcon;
    private SafeHandler mHandler;
    private FrameLayout mNavigatorPinnedContainer;
    private HomeTabNavigatorWidget mPinnedNavigatorWidget;
    /**
     * Fixed 50dp pinned-navigator height. It is the threshold for deciding whether the first
     * visible row is hidden under the navigator, and the offset used when jumping to a tab row.
     */
    private int navigatorHeight = ScreenUtils.dp2px(50f);
    /**
     * Last tab index reported by tabResponseTrack, used to report a selection only when it
     * changes.
     */
    private int selectTabIndex;
    /**
     * Held weakly so this fragment does not keep the list's navigator widget alive after its
     * holder lets it go.
     */
    private WeakReference<HomeTabNavigatorWidget> mNavigatorRef;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set once the first load has been requested, so initData loads only once and bindView shows
     * the loading animation only before that.
     */
    boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the manager needs the tab callback at construction, and registering on
        // the event bus last means events only reach a fragment whose handler and manager already
        // exist.
        mHandler = new SafeHandler(this);
        // Tab loads report through their own callback, which on failure only toasts and keeps the
        // current list.
        mManager = new HomeTabManager(buildTabDataCallback());
        // Sticky registration, so an event already posted as sticky can be delivered right away;
        // onDestroy undoes it.
        registerListener();
        // Turns on tracking for this page's dot builder.
        baseDotBuilder.track = true;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

    /**
     * 处理title点击事件
     */
    @Override
    public void onTitleAction(int tag) {
        // Tags are compared as raw values; 262144 opens the classify page and 8388608 opens search
        // with a skip action zoned as search.
        super.onTitleAction(tag);
        switch (tag) {
            case 262144:
                // The path is a regex-escaped route key handed to the router as given.
                Router.with(getContext()).url("/native/youpin-classify-key\\.html").start();
                break;
            case 8388608:
                Router.with(getContext()).url("/native/youpin-search-key\\.html").putExtra("com_quanoto_modules_track_skip_action",
                        new SkipAction().startBuild().buildZone("搜索").commit()).start();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public SmartRefreshLayout bindRefreshView() {
        // Keeps the base refresh view and enables both refresh and load-more on it, then stores it
        // so load results can show or hide it.
        SmartRefreshLayout refreshLayout = super.bindRefreshView();
        if (null != refreshLayout) {
            refreshLayout.setOnMultiPurposeListener(new OnStateChangedListener() {
                @Override
                public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                }
            });
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }

        mRefreshLayout = refreshLayout;
        return refreshLayout;
    }

    /**
     * 检查位置，是否需要加载下一个tab数据
     */
    private void checkRequestTabData() {
        int position = getFirstVisibleItemPosition();
        // Tabs are assumed to span blocks of 10 positions after tabStartPosition; for example
        // position 25 with tabStartPosition 5 gives (25 - 5) / 10 = 2. Positions before the tab
        // section give a negative numerator that Java division truncates toward zero, so position
        // 3 still asks for tab 0.
        int requestTabIndex = (position - mManager.tabStartPosition) / 10;
        mManager.updateTabPosition(requestTabIndex);
    }

    @Override
    public RecyclerView bindListView() {
        RecyclerView recyclerView = super.bindListView();
        if (null != recyclerView) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Back-to-top shows after about three screens of scrolling, with 50dp taken twice
                // off each screen; a 2000px screen with 50dp = 150px gives (2000 - 300) * 3 =
                // 5100px.
                int pageScrollThreshold = (ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(50) * 2) * 3;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The pinned navigator is checked on every scroll step, including zero-delta
                    // ones.
                    showPinnedNavigator(dy);
                    if (dy == 0) {
                        //dy为0时，也要更新tabPosition
                        checkRequestTabData();
                    } else {
                        //根据下一个可见item，判断当前tab
                        int position = getFirstVisibleItemPosition();
                        int tabIndex = 0;
                        // If the first child's bottom is at or above navigatorHeight it is covered
                        // by the pinned navigator, so the tab is taken from the next position;
                        // with navigatorHeight 150 and a bottom at 120, position + 1 is used.
                        View view = mRecyclerView.getChildAt(0);
                        if (null != view) {
                            //获得第一个可见的item
                            if (view.getBottom() <= navigatorHeight) {
                                tabIndex = mManager.getTabIndexForPosition(position + 1);
                            } else {
                                tabIndex = mManager.getTabIndexForPosition(position);
                            }
                            updateNavigator(tabIndex);
                        }
                    }

                    // Uses the total scroll offset, not the visible position, so the icon follows
                    // how far the list has moved in pixels.
                    if (recyclerView.computeVerticalScrollOffset() > pageScrollThreshold) {
                        mBackTopIcon.setVisibility(View.VISIBLE);
                    } else {
                        mBackTopIcon.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Despite the name this is the first visible position, which is -1 when no
                        // layout manager or no items are available.
                        int firstCompletelyVisibleItemPosition = getFirstVisibleItemPosition();
                        checkRequestTabData();
                        // Once scrolling stops before the tab section, or with nothing visible,
                        // the pinned navigator is hidden so it cannot linger over the header rows.
                        if (-1 != firstCompletelyVisibleItemPosition &&
                                firstCompletelyVisibleItemPosition >= mManager.tabStartPosition) {
                            //do nothing
                        } else {
                            showPinnedNavigator(false);
                        }
                    }
                }
            });

            //绑定元素事件曝光统计
            ExposureFacade.registerExposure(this, recyclerView);
        }
        mRecyclerView = recyclerView;
        return recyclerView;
    }

    @Override
    public List<ListItem<?, ?>> attachFooters() {
        // A single footer row is appended after the data rows.
        List<ListItem<?, ?>> listItems = new ArrayList<>();
        HomeFooterRowModel rowModel = new HomeFooterRowModel();
        listItems.add(new ListItem<>(rowModel, HomeFooterHolder.class));
        return listItems;
    }

    @Override
    public List<Class<? extends BaseHolder<?>>> getHolders() {
        // Holder types the adapter can build; a row whose holder is not listed here cannot be
        // shown.
        List<Class<? extends BaseHolder<?>>> holders = new ArrayList<>();
        holders.add(LoopBannerHolder.class);
        holders.add(SingleScaleImageHolder.class);
        holders.add(DoubleScaleImageHolder.class);
        holders.add(ThreeScaleImageHolder.class);
        holders.add(FourScaleImageHolder.class);
        holders.add(FifthScaleImageHolder.class);
        holders.add(HomeNaviTabViewHolder.class);
        holders.add(HomeNaviTabRowHolder.class);
        holders.add(NavigatorLoadingHolder.class);
        return holders;
    }

    @Override
    public DefaultBrickAdapter attachAdapter() {
        // Reuses the current adapter when there is one, so repeated calls only replace its
        // listener.
        DefaultBrickAdapter brickAdapter3 = (getAdapter() == null) ? super.attachAdapter() : getAdapter();
        if (null != brickAdapter3) {
            brickAdapter3.holderEventListener = new HolderEventListener() {
                @Override
                public void onHolderBound(BaseHolder holder, int position) {
                    if (holder instanceof HomeNaviTabViewHolder) {
                        // Each bind of the in-list navigator replaces the stored reference, so
                        // updateNavigator always reaches the most recently bound widget.
                        mNavigatorRef = new WeakReference<>(((HomeNaviTabViewHolder) holder).getNavigatorWidget());
                    } else if (holder instanceof LoopBannerHolder) {
                        ViewPager viewPager = ((LoopBannerHolder) holder).getViewPager();
                        // The banner's pager gets its own exposure registration, since its pages
                        // are not list items.
                        ExposureFacade.registerExposure(HomeFragment.this, viewPager);
                    }
                }

                @Override
                public void onHolderClick(BaseHolder holder, int position, int data) {
                    if (holder instanceof HomeNaviTabViewHolder) {
                        // For the navigator holder, the click's data argument is the tab index.
                        onTabItemClick(data);
                    }
                }
            };
        }
        return brickAdapter3;
    }

    /**
     * 楼层tab点击事件
     */
    private void onTabItemClick(int tabIndex) {
        // Reports the click, jumps to the tab's first row, then selects the tab in both
        // navigators.
        tabClickTrack(tabIndex);
        smoothScrollToTabRow(tabIndex);
        updateNavigator(tabIndex);
    }

    /**
     * 点击事件统计
     */
    private void tabClickTrack(int tabIndex) {
        HomeNaviTabViewModel.HomeNaviTab tab = mManager.getTab(tabIndex);
        if (null != tab) {
            TrackActionMotion.sendAction(getContext(), new ClickAction().startBuild()
                    .buildActionType("楼层tab点击事件")
                    .buildZone("楼层tab")
                    .buildExtKey("tabID", tab.tabId)
                    .buildPosition((tabIndex + 1) + "")
                    .commit());
        }
    }

    /**
     * 响应事件统计
     */
    private void tabResponseTrack(int tabIndex) {
        // Skips repeated selections of the same tab, so scrolling inside one tab sends nothing.
        // After a load, getDataSuccess resets selectTabIndex to the default tab, so that tab is
        // not reported on its own.
        if (selectTabIndex != tabIndex) {
            selectTabIndex = tabIndex;
            HomeNaviTabViewModel.HomeNaviTab tab = mManager.getTab(tabIndex);
            if (null != tab) {
                TrackActionMotion.sendAction(getContext(), new ResponseAction().startBuild()
                        .buildActionType("楼层tab选中事件")
                        .buildZone("楼层tab")
                        .buildExtKey("tabID", tab.tabId)
                        .buildPosition((tabIndex + 1) + "")
                        .commit());
            }
        }
    }

    @Override
    protected void bindView() {
        super.bindView();

        View rootView = mRootView;
        // mTitleLayout is set here from the root view before the logo is looked up on it.
        mTitleLayout = rootView.findViewById(R.id.home_title_bar);
        TitleLayout titleLayouts = mTitleLayout;
        //设置title
        ImageView logo = (ImageView) titleLayouts.findViewWithTag(256);
        logo.setImageResource(R.drawable.youpin_title_logo);

        //返回顶部
        mBackTopIcon = rootView.findViewById(R.id.home_back_top);
        mBackTopIcon.setOnClickListener(v -> {
            backToTop();
        });

        //loading
        mLoadingView = rootView.findViewById(R.id.home_loading);
        // The retry action on the loading view reloads the first page.
        mLoadingView.setOnNetWrongRefreshListener(() -> getData(true));
        // The loading animation only shows before the first load has been requested; later rebinds
        // leave the view as the last result set it.
        if (!isInit) {
            mLoadingView.loadingShow();
        }
    }

    /**
     * 悬浮tab
     */
    private void showPinnedNavigator(int dy) {
        // Does nothing while tabStartPosition is negative, and nothing when there is no completely
        // visible item.
        if (null != mManager && mManager.tabStartPosition >= 0) {
            int firstCompletelyVisibleItemPosition = getFirstCompleteVisibleItemPosition();
            if (-1 == firstCompletelyVisibleItemPosition) {
                return;
            }

            // Scrolling up while the first fully visible row is at or above the in-list navigator
            // hides the pinned copy; scrolling down past it shows the copy. With no scroll delta
            // the first visible position decides.
            if (dy < 0 && firstCompletelyVisibleItemPosition <= mManager.tabStartPosition) {
                //向下滚动，第一个完整展示的item在第一个导航条上面，隐藏悬浮导航条
                showPinnedNavigator(false);
            } else if (dy > 0 && firstCompletelyVisibleItemPosition > mManager.tabStartPosition) {
                //向上滚动，第一个完整展示的item在第一个导航条下面，显示悬浮导航条
                showPinnedNavigator(true);
            } else if (dy == 0 && getFirstVisibleItemPosition() < mManager.tabStartPosition) {
                showPinnedNavigator(false);
            } else if (dy == 0) {
                showPinnedNavigator(true);
            }
        }
    }

    /**
     * 获得第一个完整展示的item
     */
    private int getFirstCompleteVisibleItemPosition() {
        LinearLayoutManager linearLayoutManager = getRecyclerViewLayoutManager();
        // Returns -1 when the layout manager is not linear, the same value the layout manager uses
        // for an empty list.
        return null == linearLayoutManager ? -1 : linearLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * 获得第一个展示的item
     */
    private int getFirstVisibleItemPosition() {
        LinearLayoutManager linearLayoutManager = getRecyclerViewLayoutManager();
        return null == linearLayoutManager ? -1 : linearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 获得RecyclerView的LayoutManager
     */
    private LinearLayoutManager getRecyclerViewLayoutManager() {
        // Any other kind of layout manager yields null, and the position helpers turn that into
        // -1.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        return null;
    }

    /**
     * 显示悬浮的Navigator
     */
    private void showPinnedNavigator(boolean show) {
        // Nothing happens when the fragment is detached. A hide request before the container has
        // been looked up is also skipped, since nothing can be showing yet.
        if (getActivity() == null || !isAlive() || (!show && null == mNavigatorPinnedContainer)) {
            return;
        }

        if (null == mNavigatorPinnedContainer) {
            // The container is found lazily under the navigator header and cached for later calls.
            mNavigatorPinnedContainer = (FrameLayout) ViewUtils.findView(mRootView, R.id.navigator_header,
                    R.id.home_navigator_container);
        }

        if (null != mNavigatorPinnedContainer) {
            if (!show) {
                mNavigatorPinnedContainer.setVisibility(View.GONE);
            } else {
                HomeNaviTabViewModel navigatorViewModel = mManager.getNavigatorViewModel();
                // Rebinds only when the container is hidden, no widget exists yet, or the widget's
                // selection differs from the model's, so steady scrolling does not reset the
                // widget on every step.
                if (null != navigatorViewModel &&
                        (mNavigatorPinnedContainer.getVisibility() != View.VISIBLE ||
                                null == mPinnedNavigatorWidget ||
                                mPinnedNavigatorWidget.getSelectedIndex() != navigatorViewModel.selectedIndex)
                        ) {
                    mNavigatorPinnedContainer.setVisibility(View.VISIBLE);

                    //第一次展示悬浮的Navigator，需要add到layout中
                    if (mNavigatorPinnedContainer.getChildCount() == 0) {
                        mPinnedNavigatorWidget = new HomeTabNavigatorWidget(getActivity());
                        //添加点击事件
                        mPinnedNavigatorWidget.setItemClickListener((v, tabIndex) -> {
                            onTabItemClick(tabIndex);
                        });
                        mNavigatorPinnedContainer.addView(mPinnedNavigatorWidget, new FrameLayout.LayoutParams(ViewGroup
                                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        //绑定曝光事件
                        ExposureFacade.registerExposure(HomeFragment.this, mPinnedNavigatorWidget);
                    } else {
                        mPinnedNavigatorWidget = (HomeTabNavigatorWidget) mNavigatorPinnedContainer.getChildAt(0);
                    }
                    // setData binds each tab's exposure track to the widget registered above.
                    mPinnedNavigatorWidget.setData(mManager.getNavigatorViewModel());
                }
            }
        }
    }

    private void backToTop() {
        // Jumps without animation, then selects tab 0 in a posted runnable so the selection runs
        // after the jump is queued.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.post(() -> updateNavigator(0));
    }

    @Override
    protected void initData() {
        if (!isInit) {
            // Only the first call loads; later calls rely on refresh, retry or events to reload.
            getData(true);
            isInit = true;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The pinned navigator is hidden before reloading, since the tab rows may change.
        showPinnedNavigator(false);
        getData(true);
    }

    private void getData(boolean firstPage) {
        BrickCallbacks.DataCallback<Void> callback = buildCallback();
        // A first-page load always runs; a next-page load is skipped unless the manager reports
        // hasMore.
        if (firstPage) {
            mManager.loadData(true, callback);
        } else if (mManager.hasMore) {
            mManager.loadData(false, callback);
        }
    }

    /**
     * 获取数据的callback
     */
    private BrickCallbacks.DataCallback<Void> buildCallback() {
        return new BrickCallbacks.DataCallback<Void>() {
            @Override
            public void onSuccess(Void data, boolean isEmptyData) {
                // Results that arrive after the activity is gone are dropped.
                if (activityIsAlive()) {
                    getDataSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg, Void data, boolean isEmptyData) {
                if (activityIsAlive()) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                    // A failure message is toasted first, then the list or the no-network view is
                    // shown.
                    getDataFail();
                }
            }
        };
    }

    /**
     * 获取tab数据的callback
     */
    private BrickCallbacks.DataCallback<Void> buildTabDataCallback() {
        return new BrickCallbacks.DataCallback<Void>() {
            @Override
            public void onSuccess(Void data, boolean isEmptyData) {
                if (activityIsAlive()) {
                    // A tab load that succeeds rebinds the whole list through getDataSuccess.
                    getDataSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg, Void data, boolean isEmptyData) {
                // A tab load failure only toasts; the shown list and loading view are left as they
                // are.
                if (activityIsAlive()) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                }
            }
        };
    }

    private void getDataFail() {
        endLoading();
        // With rows already loaded the old list stays and is rebound; with none, the no-network
        // state replaces the refresh view.
        if (!CollectionUtils.isEmpty(mManager.dataList)) {
            notifyDataChanged();
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.noNetworkShow();
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void getDataSuccess() {
        endLoading();
        // An empty successful result is treated like a failure, so it ends in the no-network view.
        if (CollectionUtils.isEmpty(mManager.dataList)) {
            getDataFail();
        } else {
            // Resets the reported tab to the manager's default before rebinding.
            selectTabIndex = mManager.defaultTabIndex;
            notifyDataChanged();
            mLoadingView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新navigator选中的tab
     */
    private void updateNavigator(int tabIndex) {
        // Both navigators are updated, either of which may not exist yet, and then the selection
        // is reported.
        if (null != mPinnedNavigatorWidget) {
            mPinnedNavigatorWidget.setSelectedIndex(tabIndex);
        }

        if (null != mNavigatorRef && null != mNavigatorRef.get()) {
            mNavigatorRef.get().setSelectedIndex(tabIndex);
        }

        tabResponseTrack(tabIndex);
    }

    /**
     * 跳转到对应tab指定的楼层
     */
    private void smoothScrollToTabRow(int tabIndex) {
        // The target is the tab's startIndex offset past tabStartPosition plus one, skipping the
        // in-list navigator row; startIndex 4 with tabStartPosition 10 gives 15. An unknown tab
        // index falls back to position 0.
        int targetPosition = mManager.mNavigatorModel != null
                && !CollectionUtils.isEmpty(mManager.mNavigatorModel.tabList)
                && mManager.mNavigatorModel.tabList.size() > tabIndex
                ? mManager.mNavigatorModel.tabList.get(tabIndex).startIndex + mManager.tabStartPosition + 1 : 0;
        LinearLayoutManager layoutManager = getRecyclerViewLayoutManager();
        if (null != layoutManager) {
            // Offsetting by navigatorHeight places the row just below the pinned navigator instead
            // of under it.
            layoutManager.scrollToPositionWithOffset(targetPosition, navigatorHeight);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration is added between rows.
        return null;
    }

    private void notifyDataChanged() {
        if (null != mManager) {
            // Passes the manager's own list to the adapter, so in-place edits to it show after
            // this call.
            setAdapterData(mManager.dataList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面不可见，清除所有消息
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A personal event reloads the first page, tabs included.
     */
    public void onEventMainThread(PersonalEvent event) {
        //tab等数据都要重新请求
        getData(true);
    }

    /** 商品上下架事件 */
    public void onEventMainThread(BizEvent bizEvent) {
        final Object data = bizEvent.getT();
        if (data instanceof UpdateGoods) {
            final UpdateGoodsModel updateGoodsModel = ((UpdateGoods) data).getData();
            // isOnShelf 0 is handled as taken off shelf; any other value is handled as back on
            // shelf with new prices.
            if (updateGoodsModel.isOnShelf == 0) {
                //下架
                String goodsId = updateGoodsModel.getGoodsId();
                if (!CollectionUtils.isEmpty(mManager.dataList)) {
                    // Every goods row is scanned, but within one row only the first item with a
                    // matching id is changed.
                    for (int i = 0; i < mManager.dataList.size(); i++) {
                        HomeRowModel rowModel = mManager.dataList.get(i);
                        if (rowModel instanceof HomeNaviTabRowModel) {
                            HomeNaviTabRow row = ((HomeNaviTabRowModel) rowModel).item;
                            if (row instanceof HomeNaviTabGoodsRow) {
                                List<HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem> items = ((HomeNaviTabGoodsRow) row).items;
                                if (!CollectionUtils.isEmpty(items)) {
                                    for (int j = 0; j < items.size(); j++) {
                                        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goodsItem = items.get(j);
                                        if (goodsItem.goodsId.equals(goodsId)) {
                                            // Off-shelf items get status -1 and fall back to the
                                            // platform price and earn price.
                                            goodsItem.shopGoodsStatus = -1;
                                            goodsItem.shopPrice = goodsItem.platformPrice;
                                            goodsItem.shopEarnPrice = goodsItem.platformEarnPrice;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Rebinds even when the list was empty or no item matched.
                notifyDataChanged();
            } else {
                if (!CollectionUtils.isEmpty(mManager.dataList)) {
                    for (int i = 0; i < mManager.dataList.size(); i++) {
                        HomeRowModel rowModel = mManager.dataList.get(i);
                        if (rowModel instanceof HomeNaviTabRowModel) {
                            HomeNaviTabRow row = ((HomeNaviTabRowModel) rowModel).item;
                            if (row instanceof HomeNaviTabGoodsRow) {
                                List<HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem> items = ((HomeNaviTabGoodsRow) row).items;
                                if (!CollectionUtils.isEmpty(items)) {
                                    for (int j = 0; j < items.size(); j++) {
                                        HomeNaviTabGoodsRow.HomeNaviTabGoodsRowItem goodsItem = items.get(j);
                                        if (goodsItem.goodsId.equals(updateGoodsModel.getGoodsId())) {
                                            // On-shelf items take the event's shop price and earn
                                            // price and get status 0.
                                            goodsItem.shopPrice = updateGoodsModel.getShopPrice();
                                            goodsItem.shopEarnPrice = updateGoodsModel.getShopEarnPrice();
                                            goodsItem.shopGoodsStatus = 0;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                notifyDataChanged();
            }

        }
    }

    @Override
    public String getStatisticPageType() {
        return "homePage";
    }

    @Override
    public boolean shouldFlowTrack() {
        return true;
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.home_fragment;
    }

    private void unregisterListener() {
        // Balances the sticky registration made in onCreate.
        HTApplication.getEventBus().unregister(this);
    }

    private void registerListener() {
        HTApplication.getEventBus().registerSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListener();
    }
}
