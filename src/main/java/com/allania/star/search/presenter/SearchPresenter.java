/*
 * Drives the search results page. search resets to page 1, fills the shared SearchParam and asks
 * SearchApi for goods, and applyResult turns each response into paging state, sort tabs and a list
 * for the view. The callback classes and the inline callbacks all route responses back into
 * applyResult, which picks refresh, empty or load-more by pageNo. Put-up opens the raise layer and
 * writes the returned prices into the goods in place. attachView must run first because every path
 * calls view without a null check.
 */
package com.allania.star.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.account.AccountService;

import app.activity.ActivityResultCallback;

import app.collection.CollectionUtils;

import app.search.SearchApi;

import app.ui.callback.Callbacks.Callback2;

import app.util2.CommonUtils;

import com.allania.base.raiselayer.model.RaiseModel;
import com.allania.star.search.SearchContract;
import com.allania.star.search.model.GoodsData;
import com.allania.star.search.model.SearchParam;
import com.allania.star.search.model.SearchResult;
import com.allania.star.search.model.SearchSortTab;

import com.allania.star.search.model.FooterViewType;
import com.quanoto.modules.brick.component.BaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crop.task.AppRouter;

import service.ServiceRouter;

import adapter.ItemModel;

import mvp.MvpPresenter;
import mvp.MvpView;

public final class SearchPresenter implements MvpPresenter {

    public final Context context;

    public SearchPresenter(Context context) {
        this.context = context;
    }

    public String keyword;
    public String category;
    /**
     * The page that applyResult treats as current: 1 means the response replaces the list, any
     * other value appends to it.
     */
    public int pageNo = 1;
    /**
     * Page total derived from result.total at 20 goods per page.
     */
    public int pageCount;
    /**
     * Starts true and is set from each response; it decides the footer item and the load-more-done
     * call.
     */
    public boolean hasMore = true;
    /**
     * Created lazily by buildParam and then reused; applyResult copies searchType and districtCode
     * into it.
     */
    public SearchParam searchParam;

    public void applyResult(SearchResult result, boolean setSortTab) {

        // The redirect is reported but does not stop processing; the list and tabs are still
        // applied.
        if (result.redirectToDetailPage!=null){
            view.onSearchDataIDRedirect(result.redirectToDetailPage);
        }
        // Page size is forced to 20, whatever the server sent.
        result.pageSize=20;
        int total = result.total;
        // Ceiling division by 20: total 45 gives 45 / 20 + 1 = 3 pages, total 40 gives 2, and
        // total 0 gives 0.
        if (total == 0) this.pageCount = 0;
        else if (total % 20 == 0) this.pageCount = total / 20;
        else this.pageCount = total / 20 + 1;

        // Copying these back lets the next request reuse the server's search type and district;
        // nothing is copied before buildParam has created the parameter.
        if (searchParam != null) {
            searchParam.searchType = result.searchType;
            searchParam.districtCode = result.districtCode;
        }
        // Must be set before wrapGoodsList runs below, since the footer depends on it.
        this.hasMore = result.hasMore > 0;
        if (setSortTab) {
            // Fallback tabs, each of type 0 with one node, so getSortType returns 0, 8, 2 and 4
            // for 综合, 佣金, 销量 and 价格.
            if (CommonUtils.isEmpty2(result.tabList)) {
                List<SearchSortTab> sorts = new ArrayList<>();
                SearchSortTab comprehensive = new SearchSortTab();
                comprehensive.name = "综合";
                comprehensive.sortTabItemType=0;
                comprehensive.sortTabItemNodes = createSortNodes("综合",0);
                sorts.add(comprehensive);
                SearchSortTab commission = new SearchSortTab();
                commission.name = "佣金";
                commission.sortTabItemType=0;
                commission.sortTabItemNodes = createSortNodes("佣金",8);
                sorts.add(commission);
                SearchSortTab sale = new SearchSortTab();
                sale.name = "销量";
                sale.sortTabItemType=0;
                sale.sortTabItemNodes = createSortNodes("销量",2);
                sorts.add(sale);
                SearchSortTab price = new SearchSortTab();
                price.name = "价格";
                price.sortTabItemType=0;
                // Sort type 4 matches the price case in buildParam, the only type that keeps its
                // value.
                price.sortTabItemNodes = createSortNodes("价格",4);
                sorts.add(price);
                result.tabList = sorts;
            }
            view.onSearchSortItemLoaded(result.tabList);
        }

        // An empty first page shows the empty state instead of a list, so no footer item appears;
        // later pages are appended even when empty.
        if (pageNo == 1) {
            if (CollectionUtils.isEmpty(result.itemList)) {
                view.showEmpty();
            } else view.onSearchDataRefresh(wrapGoodsList(result.itemList));
        } else view.onSearchDataLoadMore(wrapGoodsList(result.itemList));

        // Fires after the list is delivered whenever the server reports no more pages, including
        // after an empty first page.
        if (!this.hasMore) {
            view.onSearchLoadMoreDone();
        }
    }

    public final void search(final String keyword, String categoryId) {
        this.keyword = keyword;
        this.category = categoryId;
        // A new search always starts at page 1, so applyResult replaces the list.
        this.pageNo = 1;

        view.showLoading();
        // The first request uses sort type 0 with value 0.
        SearchApi.searchGoods(buildParam(0, 0), pageNo, new Callback2<SearchResult>() {
            @Override
            public void onSuccess(SearchResult result) {
                view.hideLoading();
                if (result != null) {
                    // Only this first search passes true, so later pages and refreshes keep the
                    // tabs already shown.
                    applyResult(result, true);
                }
            }
            @Override
            public void onFail(int code, String msg) {
                // Shows the no-network state and forwards the code and message to the view.
                view.showNoNetwork();
                view.onSearchLoadFailed(code, msg);
            }
        });
    }

    /**
     * Returns a new one-node list, so each default tab gets its own node.
     */
    public static List<SearchSortTab.TabItemNode> createSortNodes(String name, int sortType) {
        List<SearchSortTab.TabItemNode> nodes = new ArrayList<>();
        SearchSortTab.TabItemNode node = new SearchSortTab.TabItemNode();
        node.name = name;
        node.sortType = sortType;
        nodes.add(node);
        return nodes;
    }

    public final void putUpGoods(final GoodsData goodsData) {
        // The raise layer (route /native/raise/riaselayer) reads the goods from "raise_info_object".
        RaiseModel model = new RaiseModel();
        model.mGoodsIs = String.valueOf(goodsData.goodsId);
        model.mEarnPrice = goodsData.shopEarnPrice;
        model.mMaxRaisePrice = goodsData.maxPlusPrice;
        model.mPlatformEarnPrice = goodsData.platformEarnPrice;
        model.mPrice = goodsData.platformPrice;
        model.mSalePrice = goodsData.shopPrice;
        // The shop id sent is the account phone from AccountService.
        model.mShopId = ServiceRouter.getService(AccountService.class).getPhone();
        model.mStatus = "onShelf";
        new AppRouter(context).routeNative("/native/raise/riaselayer")
                .putExtra("raise_info_object", RaiseModel.toJsonString(model))
                .startForResult(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                RaiseModel raiseModel = null;
                if (data != null) {
                    raiseModel = RaiseModel.fromJson(data.getStringExtra("raise_info_object"));
                }
                // Same update as PutUpResultListener, but without notifying the view.
                if (raiseModel != null && resultCode == Activity.RESULT_OK) {
                    goodsData.shopGoodsStatus = 0;
                    goodsData.shopPrice = raiseModel.mSalePrice;
                    goodsData.shopEarnPrice = raiseModel.mEarnPrice;
                }
            }
        });
    }

    public final List<ItemModel> wrapGoodsList(List<GoodsData> list) {
        List<ItemModel> result = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (GoodsData item : list) {
                // Tags each item with the current keyword, changing the passed-in objects
                // themselves.
                item.searchKey = keyword;
            }
            result.addAll(list);
        }
        // With no more pages a footer item is appended, so an empty last page yields a list
        // holding only the footer.
        if (!hasMore) {
            result.add(new FooterViewType());
        }
        return result;
    }

    public final SearchParam buildParam(int type, int value) {
        // Account fields are set only once; later calls reuse the same instance, which applyResult
        // also changes.
        if (searchParam == null) {
            searchParam = new SearchParam();
            searchParam.accountId = ServiceRouter.getService(AccountService.class).getPhone();
            ServiceRouter.getService(AccountService.class).getUserType();
            // User type is fixed at 1 for app search, whatever the account service returns.
            searchParam.userType = 1;
            searchParam.spellCheck = true; // 纠错字段
            searchParam.clientType = 32;
        }
        searchParam.key = keyword;
        searchParam.frontCategoryId = category;

        SearchParam.SortType s = new SearchParam.SortType();
        s.type = type;
        // Only the price sort keeps its value: buildParam(4, 1) sends type 4 with value 1, while
        // buildParam(2, 1) sends type 2 with value 0.
        if (type == 4) {
            s.value = value;
        }
        else s.value = 0;
        // A fresh SortType on every call, so an earlier sort never carries over.
        searchParam.sortType = s;

        return searchParam;
    }

    public SearchContract.ISearchView view;
    @Override
    public final void attachView(MvpView view) {
        // Throws ClassCastException unless the view implements SearchContract.ISearchView.
        this.view = (SearchContract.ISearchView) view;
    }

    /**
     * Refresh handler for BaseManager: hides loading on both outcomes and applies results without
     * rebuilding sort tabs.
     */
    public static class RefreshCallback implements BaseManager.UIDataCallBack {
       public final SearchPresenter presenter;

       public RefreshCallback(SearchPresenter presenter) {
          this.presenter = presenter;
       }

       public void onFail(int errorCode, String message) {
          this.presenter.view.hideLoading();
          this.presenter.view.onSearchLoadFailed(errorCode, message);
       }

       public void onSuccess(Object obj) {
          // The cast is unchecked; any object other than a SearchResult throws here.
          SearchResult searchResult = (SearchResult)obj;
          this.presenter.view.hideLoading();
          if (searchResult != null) {
             this.presenter.applyResult(searchResult, false);
          }
       }
    }

    /**
     * Load-more counterpart: it leaves loading alone and ignores a null result.
     */
    public static class LoadMoreCallback implements BaseManager.UIDataCallBack {
       public final SearchPresenter presenter;

       public LoadMoreCallback(SearchPresenter presenter) {
          this.presenter = presenter;
       }

       public void onFail(int errorCode, String message) {
          this.presenter.view.onSearchLoadFailed(errorCode, message);
       }

       public void onSuccess(Object obj) {
          SearchResult searchResult = (SearchResult)obj;
          if (searchResult != null) {
             this.presenter.applyResult(searchResult, false);
          }
       }
    }

    /**
     * Request parameters for putting goods up, filled at construction with goodsId as a string and
     * an empty skuId.
     */
    public static class PutUpGoodsParams extends HashMap<String, String> {
       public final SearchPresenter presenter;
       public final GoodsData goodsData;

       public PutUpGoodsParams(SearchPresenter presenter, GoodsData goodsData) {
          this.presenter = presenter;
          this.goodsData = goodsData;
          this.put("goodsId", String.valueOf(this.goodsData.goodsId));
          this.put("skuId", "");
       }
    }
}
