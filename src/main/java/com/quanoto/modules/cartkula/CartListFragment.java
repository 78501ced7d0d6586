/*
 * Shows the shopping cart as a pull-to-refresh list and turns user actions on it into cart
 * requests, page jumps and tracking events. A CartPresenter loads and refreshes the data and calls
 * back into this fragment through the CartView methods, and those callbacks replace the adapter's
 * models and update the title, the bottom bar and the tips line. Row holders report taps through
 * one adapter listener that ends in onCartAction. Changes to selection and deletions all follow
 * the same order: show the loading view, send a CartRequestApi call, and pass it the presenter's
 * shared request callback. EventBus messages start refreshes and record purchase-limited goods in
 * the presenter.
 */
package com.quanoto.modules.cartkula;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.base.ui.listener.OnViewClickListener;
import com.quanoto.base.util.ColorUtils;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import app.collection.CollectionUtils;
import com.quanoto.center.router.url.UrlFactory;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.AdapterConfig;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.DefaultBrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderTypeFactory;
import com.quanoto.modules.brick.adapter.comm.OnAdapterActionListener;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.base.ui.BaseCompatFragment;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.cartkula.contract.CartView;
import com.quanoto.modules.cartkula.holder.CartEmptyHolder;
import com.quanoto.modules.cartkula.holder.CartFooterHolder;
import com.quanoto.modules.cartkula.holder.CartGoodsHolder;
import com.quanoto.modules.cartkula.holder.CartHeaderHolder;
import com.quanoto.modules.cartkula.holder.CartInvalidTipHolder;
import com.quanoto.modules.cartkula.holder.CartRecommendHolder;
import com.quanoto.modules.cartkula.holder.CartSuggestHolder;
import com.quanoto.modules.cartkula.holder.CartTitleHolder;
import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestGoodsItemModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestGoodsModel;
import com.quanoto.modules.cartkula.presenter.CartDataStore;
import com.quanoto.modules.cartkula.presenter.CartPresenter;
import com.quanoto.modules.cartkula.request.CartRequestApi;
import com.quanoto.modules.cartkula.widget.CartBottomSettlementView;
import com.quanoto.modules.cartkula.widget.DispatchTouchEventRelativeLayout;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.event.PayEvent;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.pay.model.AppCheckLimitRegion;
import com.quanoto.modules.pay.model.CheckLimitItem;
import com.quanoto.modules.pay.model.CheckLimitResult;
import com.quanoto.modules.pay.model.GoodEntity;
import com.quanoto.modules.pay.model.LaunchPayModel;
import com.quanoto.modules.track.ClickAction;
import com.quanoto.modules.track.ResponseAction;
import com.quanoto.modules.track.SkipAction;
import app.track.TrackDispatcher;
import com.quanoto.modules.track.exposure.ExposureFacade;
import com.quanoto.modules.weex.WeexActivity;
import com.bradelor.refresh.SmartRefreshLayout;
import com.bradelor.title.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartListFragment extends BaseCompatFragment implements CartView {
    /**
     * Argument key read in initData. If it is missing, or no arguments are set, the fragment acts
     * as a home tab.
     */
    public static final String IS_HOME_TAB = "is_home_tab";
    private TextView mBottomTipsTextView;
    private CartBottomSettlementView mBottomBar;
    private DefaultBrickAdapter mMultiTypeAdapter;
    private DispatchTouchEventRelativeLayout mDispatchTouchEventRelativeLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private ImageView mBackIcon;
    private TextView mDeleteView;
    private TextView mTitleView;
    private ImageView mUpToHeadView;
    private LinearLayoutManager mLayoutManager;

    private CartPresenter mPresenter;
    /**
     * Defaults to true, so a fragment built without arguments shows no back icon and gets the grey
     * tab background.
     */
    private boolean isInTab = true;
    /**
     * Adapter positions of rows that reported action 3. The touch-down listener notifies each one
     * and then clears the list. It is a plain list, so a position added twice is notified twice.
     */
    private List<Integer> mShowLayerPositions = new ArrayList<>();
    /**
     * Routes clicks from the bottom bar to onSingleClick, and the settlement button is handled
     * there. The anonymous override replaces the empty onViewClick of the inner class.
     */
    private ForbidFastClickListener mForbidFastClickListener = new ForbidFastClickListener() {
        @Override
        public void onViewClick(View view) {
            onSingleClick(view);
        }
    };

    /**
     * The bundle is stored as the fragment arguments, and initData reads IS_HOME_TAB from it.
     */
    public static BaseFragment newInstance(Bundle bundle) {
        CartListFragment fragment = new CartListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.bp;
    }

    @Override
    protected void bindView() {
        // The title's text, back icon and delete button are found by numeric tags. onTitleAction
        // switches on the same tag values, 16 and 524288, so the lookups and the switch must stay
        // in step.
        mTitleLayout = (TitleLayout) getMRootView().findViewById(R.id.mw);
        mTitleLayout.setOnTitleActionListener(this);
        mTitleView = (TextView) mTitleLayout.findViewWithTag(1048576);
        mBackIcon = (ImageView) mTitleLayout.findViewWithTag(16);
        mDeleteView = (TextView) mTitleLayout.findViewWithTag(524288);
        // Both controls start hidden. initData shows the back icon only outside a tab, and
        // onShowTopDelete controls the delete button.
        mBackIcon.setVisibility(View.GONE);
        mDeleteView.setVisibility(View.GONE);

        mLoadingView = getMRootView().findViewById(R.id.a0);
        mLoadingView.setLoadingTransLate();
        // A retry from the no-network state calls the full loadData again, not a refresh.
        mLoadingView.setOnNetWrongRefreshListener(new LoadingView.OnNetWrongRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadData();
            }
        });

        mDispatchTouchEventRelativeLayout = getMRootView().findViewById(R.id.mv);
        // 触摸时刷新已展示浮层的条目
        mDispatchTouchEventRelativeLayout.setOnTouchDownListener(view -> {
            if (mShowLayerPositions.size() > 0 && mMultiTypeAdapter != null) {
                for (Integer index : mShowLayerPositions) {
                    if (mMultiTypeAdapter.getItemCount() > index) {
                        mMultiTypeAdapter.notifyItemChanged(index);
                    }
                }
                mShowLayerPositions.clear();
            }
        });

        mRefreshLayout = getMRootView().findViewById(R.id.n1);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        // A pull refresh starts both the cart and the suggestion requests. The spinner only stops
        // when onCartDataRefreshSuccess or onCartDataRefreshFailed calls finishRefresh.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.refreshCart();
            mPresenter.refreshSuggestGoods();
        });
        mRecyclerView = getMRootView().findViewById(R.id.n2);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Every holder type the presenter's models can map to must be registered here, or the
        // adapter has no holder for that model.
        HolderTypeFactory config = new AdapterConfig()
                .register(CartGoodsHolder.class)
                .register(CartInvalidTipHolder.class)
                .register(CartHeaderHolder.class)
                .register(CartTitleHolder.class)
                .register(CartSuggestHolder.class)
                .register(CartRecommendHolder.class)
                .register(CartEmptyHolder.class)
                .register(CartFooterHolder.class);
        mMultiTypeAdapter = new DefaultBrickAdapter(config);
        mMultiTypeAdapter.fragment = this;
        // Both callbacks end in onCartAction, and onAction passes a null param. Actions 1 and 5
        // then return early, because TextUtils.isEmpty treats null as empty.
        mMultiTypeAdapter.actionListener = new OnAdapterActionListener() {
            @Override
            public void onAction(BaseHolder holder, int pos, int actionType) {
                onAfterAction(holder, pos, actionType, null);
            }

            @Override
            public void onAfterAction(final BaseHolder holder, final int pos, final int actionType, final Object param) {
                onCartAction(holder, pos, actionType, param);
            }
        };
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows when the first visible row is at index 10 or later,
                // or when it is an earlier row holding a suggestion item. For example, index 3
                // holding a SuggestGoodsItemModel shows it, while index 3 holding a cart goods row
                // hides it. An empty model list or an index past its end hides it too.
                int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition >= 10) {
                    mUpToHeadView.setVisibility(View.VISIBLE);
                } else {
                    if (CollectionUtils.isEmpty(mMultiTypeAdapter.models) || mMultiTypeAdapter.models.size() <= firstVisiblePosition) {
                        mUpToHeadView.setVisibility(View.GONE);
                    } else {
                        AdapterModel adapterModel = mMultiTypeAdapter.models.get(firstVisiblePosition);
                        if (adapterModel instanceof SuggestGoodsItemModel) {
                            mUpToHeadView.setVisibility(View.VISIBLE);
                        } else {
                            mUpToHeadView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        //曝光埋点
        ExposureFacade.registerExposure(this, mRecyclerView);
        mBottomTipsTextView = getMRootView().findViewById(R.id.mz);
        bindClickEvent(mBottomTipsTextView);
        mBottomBar = getMRootView().findViewById(R.id.n0);
        // Sets the bar height to 50dp in pixels. Passing the same params back through
        // setLayoutParams makes the view apply the new height.
        mBottomBar.getLayoutParams().height = ScreenUtils.dpToPx(50.0F);
        mBottomBar.setLayoutParams(mBottomBar.getLayoutParams());
        mBottomBar.setForbidFastClickListener(mForbidFastClickListener);
        mBottomBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 全选：只改变有效商品的选中状态
                for (CartGoodsModel model : mPresenter.dataStore.cartGoodsList) {
                    if (model.errType <= 0) {
                        model.selected = isChecked ? 1 : 0;
                    }
                }
                mPresenter.cartView.showLoading();
                CartRequestApi.updateSelectState(CartPresenter.buildRequestItems(mPresenter.dataStore.cartGoodsList, false),
                        mPresenter.createRequestCallback());
                TrackDispatcher.track(getContext(), new ClickAction().startBuild().buildCurrentPage(getStatisticPageType()).buildZone("全选").buildActionType("全选点击事件").commit());
            }
        });

        mUpToHeadView = getMRootView().findViewById(R.id.n3);
        bindClickEvent(mUpToHeadView);
    }

    @Override
    public void initPresenter() {
        // The presenter reaches the view only through cartView, which is set here to this
        // fragment. So every mPresenter.cartView call in this class comes back to this fragment's
        // CartView methods.
        mPresenter = new CartPresenter();
        mPresenter.cartView = this;
    }

    @Override
    protected void initData() {
        // The isRegistered check means a repeated initData does not register this subscriber
        // twice. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            isInTab = getArguments().getBoolean(IS_HOME_TAB, true);
        }
        if (isInTab) {
            getMRootView().setBackgroundColor(Color.parseColor("#F0F0F0"));
            mBackIcon.setVisibility(View.GONE);
        } else {
            mBackIcon.setVisibility(View.VISIBLE);
        }
        // initData does the first full load, and onResume later calls refresh. Both can run when
        // the fragment first appears.
        mPresenter.loadData();
    }

    @Override
    public boolean shouldFlowTrack() {
        return true;
    }

    @Override
    public String getStatisticPageType() {
        return "cartPage";
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.refresh();
    }

    /**
     * Dispatches the numbered actions sent by the row holders. Actions 2, 4, 7 and 9 read the
     * holder's model and silently return unless it is a CartGoodsModel. Each action that changes
     * the cart shows loading before its request.
     */
    private void onCartAction(BaseHolder holder, int pos, int actionType, Object param) {
        switch (actionType) {
            case 1:
                //跳转链接
                if (TextUtils.isEmpty((String) param)) {
                    return;
                }
                Router.with(getActivity()).url((String) param).start();
                break;
            case 2:
                //跳转商品详情
                if (!(holder.getT() instanceof CartGoodsModel)) {
                    return;
                }
                CartGoodsModel detailGoodsModel = (CartGoodsModel) holder.getT();
                Router.with(getContext()).url(UrlFactory.getGoodsDetailUrl(detailGoodsModel.goodsId)).start();
                break;
            case 3:
                //记录展示浮层的位置
                mShowLayerPositions.add(pos);
                break;
            case 4:
                //删除商品
                if (!(holder.getT() instanceof CartGoodsModel)) {
                    return;
                }
                CartGoodsModel delCartGoodsModel = (CartGoodsModel) holder.getT();
                mPresenter.cartView.showLoading();
                // Deletes the single goods row that sent the action. This differs from the title
                // delete, which builds its request from the whole list with flag true.
                CartRequestApi.deleteGoods(CartPresenter.buildRequestItem(delCartGoodsModel), mPresenter.createRequestCallback());
                break;
            case 5:
                //跳转链接
                if (TextUtils.isEmpty((String) param)) {
                    return;
                }
                Router.with(getActivity()).url((String) param).start();
                break;
            case 6:
                //清理失效商品回调
                showClearInvalidCartGoodsDialog();

                TrackDispatcher.track(getContext(), new ResponseAction().startBuild().buildCurrentPage(getStatisticPageType())
                        .buildZone("清理失效商品").buildActionType("清理失效商品点击事件").commit());
                break;
            case 7:
                //切换商品选中状态
                if (!(holder.getT() instanceof CartGoodsModel)) {
                    return;
                }
                CartGoodsModel cartGoodsModel = (CartGoodsModel) holder.getT();
                // Toggles between 1 and 0. Any value other than 1 becomes 1.
                cartGoodsModel.selected = cartGoodsModel.selected == 1 ? 0 : 1;
                mPresenter.cartView.showLoading();
                CartRequestApi.updateSelectState(CartPresenter.buildRequestItem(cartGoodsModel), mPresenter.createRequestCallback());
                break;
            case 8:
                //推荐商品点击，param 为 0 时是左侧商品
                SuggestGoodsItemModel suggestGoodsItemModel = (SuggestGoodsItemModel) holder.getT();
                // Param 0 picks the left goods, and any other value picks the right one. If the
                // chosen side is not a SuggestGoodsModel, nothing happens. The jump carries a skip
                // action whose position comes from CartPresenter.getSuggestGoodsPosition.
                int goodsPosition = (Integer) param;
                SuggestGoodsModel suggestItemParamGoodsModel = null;
                if (goodsPosition == 0) {
                    if (suggestGoodsItemModel.mLeftSuggestGoods instanceof SuggestGoodsModel) {
                        suggestItemParamGoodsModel = (SuggestGoodsModel) suggestGoodsItemModel.mLeftSuggestGoods;
                    }
                } else if (suggestGoodsItemModel.mRightSuggestGoods instanceof SuggestGoodsModel) {
                    suggestItemParamGoodsModel = (SuggestGoodsModel) suggestGoodsItemModel.mRightSuggestGoods;
                }
                if (suggestItemParamGoodsModel == null) {
                    return;
                }
                SkipAction skipAction = new SkipAction();
                Router.with(getContext()).url(UrlFactory.getGoodsDetailUrl(suggestItemParamGoodsModel.goodsId))
                        .putExtra("com_quanoto_modules_track_skip_action",
                                skipAction.startBuild().buildCurrentPage(getStatisticPageType()).buildZone("推荐模块")
                                        .buildPosition(CartPresenter.getSuggestGoodsPosition(suggestItemParamGoodsModel)).commit())
                        .start();
                break;
            case 9:
                if (!(holder.getT() instanceof CartGoodsModel)) {
                    return;
                }
                CartGoodsModel updateGoodsModel = (CartGoodsModel) holder.getT();
                mPresenter.cartView.showLoading();
                // Sends the holder's current model, which the holder has already changed, as an
                // update request through the shared callback.
                CartRequestApi.updateGoods(CartPresenter.buildRequestItem(updateGoodsModel), mPresenter.createRequestCallback());
                break;
            default:
                break;
        }
    }

    /**
     * Called by EventBus on the main thread. It is ignored once the fragment has no activity, and
     * only message 3 starts a refresh.
     */
    public void onEventMainThread(QuanotoMessage msg) {
        if (getActivity() == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        switch (msg.mWhat) {
            case 3:
                mPresenter.refresh();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(PayEvent payEvent) {
        if (payEvent == null) {
            return;
        }
        // For option 4, it walks regions, then results, then items, and skips null or empty
        // entries at each level. Each remaining item becomes a CartGoodsModel with only skuId and
        // goodsId set, added to the presenter's limitGoodsList. This method never clears that
        // list, so repeated events keep adding entries.
        switch (payEvent.getOptType()) {
            case 4:
                // 记录限购商品
                List<AppCheckLimitRegion> checkLimitResults = payEvent.getCheckLimitResults();
                if (!CollectionUtils.isEmpty(checkLimitResults)) {
                    for (AppCheckLimitRegion region : checkLimitResults) {
                        if (region != null && !CollectionUtils.isEmpty(region.getCheckLimitResultList())) {
                            for (CheckLimitResult result : region.getCheckLimitResultList()) {
                                if (result != null && !CollectionUtils.isEmpty(result.getCheckLimitResultItemList())) {
                                    for (CheckLimitItem item : result.getCheckLimitResultItemList()) {
                                        if (item != null) {
                                            CartGoodsModel model = new CartGoodsModel();
                                            model.skuId = item.getSkuId();
                                            model.goodsId = item.getGoodsId();
                                            mPresenter.limitGoodsList.add(model);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.n3:
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.ny: {
                // 结算：收集选中的有效商品
                CartView cartView = mPresenter.cartView;
                CartDataStore dataStore = mPresenter.dataStore;
                List<GoodEntity> list = new ArrayList<>();
                // Settlement takes only rows with selected equal to 1 and errType 0 or less, the
                // same validity rule used by select-all. An empty result is dropped in
                // onStartPayActivity, so nothing opens.
                for (CartGoodsModel model : dataStore.cartGoodsList) {
                    if (model.selected == 1 && model.errType <= 0) {
                        list.add(CartDataStore.toGoodEntity(model));
                    }
                }
                cartView.onStartPayActivity(list);
                break;
            }
            case R.id.mz:
                // The tag holds the URL set by onShowBottomTips. It is an empty string when no URL
                // was given, so the jump and its tracking event are skipped.
                String url = (String) mBottomTipsTextView.getTag();
                if (!TextUtils.isEmpty(url)) {
                    Router.with(getContext()).url(url).start();
                    TrackDispatcher.track(getContext(), new ClickAction().startBuild().buildCurrentPage(getStatisticPageType())
                            .buildZone("再逛逛凑包邮").buildActionType("再逛逛凑包邮点击事件").commit());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleAction(int tag) {
        switch (tag) {
            case 16:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case 524288: {
                // Counts every row with selected equal to 1, including rows whose errType is above
                // 0. With 3 such rows the dialog asks about 3 goods, and with none it is not
                // shown. The tracking event is sent in both cases.
                int selectCount = 0;
                if (!CollectionUtils.isEmpty(mPresenter.dataStore.cartGoodsList)) {
                    for (CartGoodsModel model : mPresenter.dataStore.cartGoodsList) {
                        selectCount = model.selected == 1 ? selectCount + 1 : selectCount;
                    }
                }
                if (selectCount > 0) {
                    mPresenter.cartView.onShowDeleteDialog(selectCount);
                }
                TrackDispatcher.track(getContext(), new ResponseAction().startBuild().buildCurrentPage(getStatisticPageType())
                        .buildZone("删除商品").buildActionType("删除商品点击事件").commit());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.loadingShow();
    }

    @Override
    public void showNoNetWork() {
        mLoadingView.noNetworkShow();
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCheckAllSelectState(boolean isOk, boolean isCheckAll) {
        // Hands both flags straight to the bottom bar, which decides how to show them.
        mBottomBar.setCheckAllChanged(isOk, isCheckAll);
    }

    @Override
    public void showBottomBar(boolean showBottomBar) {
        mBottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBottomBarDataChange(float totalTaxAmount, float totalOrderAmount, int selectCount) {
        // Settlement state is 1 when at least one goods row is selected and 2 otherwise. The
        // counts and amounts come from the presenter unchanged.
        mBottomBar.switchToNormalMode(selectCount);
        mBottomBar.updateView(totalTaxAmount, "", totalOrderAmount, 0);
        mBottomBar.updateSettlementState(selectCount > 0 ? 1 : 2,
                selectCount, "");
    }

    @Override
    public void onShowBottomTips(String tipText, String tipUrl) {
        // Empty or null tip text hides the line. Otherwise the text is parsed as HTML, and the
        // click handler reads the URL from the view's tag.
        if (TextUtils.isEmpty(tipText)) {
            mBottomTipsTextView.setVisibility(View.GONE);
        } else {
            mBottomTipsTextView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tipUrl)) {
                mBottomTipsTextView.setTag("");
            } else {
                mBottomTipsTextView.setTag(tipUrl);
            }
            mBottomTipsTextView.setText(Html.fromHtml(tipText));
        }
    }

    @Override
    public void onShowDeleteDialog(final int selectCount) {
        // Nothing is shown when the fragment is detached. Confirming deletes using the whole cart
        // goods list with flag true, and cancelling does nothing.
        if (getActivity() != null) {
            BaseDialog dialog = DialogFactory.getInstance()
                    .buildDialog((Context) getActivity(),
                            (CharSequence) String.format(StringUtils.getString(R.string.d4), selectCount),
                            "",
                            StringUtils.getString(R.string.d6),
                            StringUtils.getString(R.string.d5))
                    .setNegativeListener((BaseDialog.OnClickListener) null)
                    .setPositiveListener(() -> {
                        mPresenter.cartView.showLoading();
                        CartRequestApi.deleteGoods(CartPresenter.buildRequestItems(mPresenter.dataStore.cartGoodsList, true),
                                mPresenter.createRequestCallback());
                    });
            dialog.show();
        }
    }

    /**
     * Same dialog flow as the delete dialog, but confirming sends the presenter's invalid goods
     * list with flag false in one delete request.
     */
    private void showClearInvalidCartGoodsDialog() {
        if (getActivity() != null) {
            BaseDialog dialog = DialogFactory.getInstance()
                    .buildDialog((Context) getActivity(),
                            (CharSequence) StringUtils.getString(R.string.ks),
                            "",
                            StringUtils.getString(R.string.cz),
                            StringUtils.getString(R.string.d3))
                    .setNegativeListener((BaseDialog.OnClickListener) null)
                    .setPositiveListener(() -> {
                        mPresenter.cartView.showLoading();
                        CartRequestApi.deleteGoods(CartPresenter.buildRequestItems(mPresenter.dataStore.invalidGoodsList, false),
                                mPresenter.createRequestCallback());
                    });
            dialog.show();
        }
    }

    @Override
    public void onCartDataRefreshSuccess(List<AdapterModel> cartData) {
        mRefreshLayout.finishRefresh();
        mMultiTypeAdapter.models = cartData;
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCartDataRefreshSuccess(List<AdapterModel> cartData, int scrollTo) {
        mRefreshLayout.finishRefresh();
        mMultiTypeAdapter.models = cartData;
        mMultiTypeAdapter.notifyDataSetChanged();
        // Scrolls only when scrollTo is a valid index. With 5 models, scrollTo 4 scrolls and
        // scrollTo 5 or -1 does not.
        if (scrollTo >= 0 && cartData.size() > scrollTo) {
            mRecyclerView.scrollToPosition(scrollTo);
        }
    }

    @Override
    public void onCartDataRefreshFailed(int errorCode, String msg) {
        // Stops the pull spinner and shows the server message. The adapter keeps its old models.
        mRefreshLayout.finishRefresh();
        ToastUtils.show(msg);
    }

    @Override
    public void onShowTopDelete(boolean isSelectd, boolean canDelete) {
        // Enabled state and color follow canDelete, while visibility follows isSelectd. So a
        // button can be visible but disabled.
        mDeleteView.setEnabled(canDelete);
        mDeleteView.setTextColor(canDelete ? ColorUtils.getColor(R.color.a0) : ColorUtils.getColor(R.color.t));
        mDeleteView.setVisibility(isSelectd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCartIsFull(boolean isCartFull) {
        mTitleView.setText(isCartFull ? StringUtils.getString(R.string.d9) : StringUtils.getString(R.string.u0));
    }

    /**
     * Only shows the message. Cart data and loading state are left as they are.
     */
    public void onCheckOrderFailed(int errorCode, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onStartPayActivity(final List<GoodEntity> goodsList) {
        if (CollectionUtils.isEmpty(goodsList)) {
            return;
        }
        // Opens the pay page in a WeexActivity with the goods list and the settlement tracking
        // action. Whatever result comes back, the cart is refreshed when the page returns.
        LaunchPayModel launchPayModel = new LaunchPayModel(goodsList, 1);
        SkipAction skipAction = new SkipAction();
        skipAction.startBuild().buildCurrentPage(getStatisticPageType()).buildZone("结算");
        Router
                .with(getContext())
                .toActivity(WeexActivity.class)
                .putExtra("bundleId", "pay-main-page")
                .putExtra("lanuchModel", launchPayModel)
                .putExtra("com_quanoto_modules_track_skip_action", skipAction)
                .startForResult((requestCode, resultCode, data) -> mPresenter.refresh());
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no EventBus delivery reaches this fragment after
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Subclass of OnViewClickListener with an empty onViewClick. The field above overrides it to
     * forward clicks to onSingleClick.
     */
    private class ForbidFastClickListener extends OnViewClickListener {

        @Override
        public void onViewClick(View v) {

        }
    }
}
