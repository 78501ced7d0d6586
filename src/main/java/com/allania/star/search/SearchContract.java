/*
 * Declares the MVP contract for search. ISearchView is the result screen's callback set: network,
 * loading and empty states, refreshed or appended item pages, sort tabs, a redirect ID, and the
 * outcome of changing a goods item's follow status. SearchKeyPresenter is typed to ISearchKeyView
 * and takes keyword-entry requests for associated keys and for loading, saving, deleting and
 * clearing history. ISearchKeyView receives those results plus a shade hint and discovery
 * keywords. SearchPresenter adds no methods of its own to MvpPresenter.
 */
package com.allania.star.search;

import android.view.View;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.base.mvp.BaseRxView;
import mvp.MvpPresenter;
import com.allania.star.search.model.GoodsData;
import com.allania.star.search.model.SearchSortTab;

import java.util.List;

import adapter.ItemModel;

/**
 * @Desc 搜索入口的契约类
 */
public interface SearchContract {

    /**
     * View层
     */
    interface ISearchView extends BaseRxView{


        void showNoNetwork();

        void showLoading();

        void onSearchDataRefresh(List<ItemModel> list);


        void onSearchDataLoadMore(List<ItemModel> list);

        void onSearchLoadMoreDone();

        void showEmpty();

        void onSearchLoadFailed(int code, String message);

        void onSearchDataIDRedirect(String redirectId);


        void onSearchSortItemLoaded(List<SearchSortTab> searchSortTabs);

        void hideLoading();

        View getRootView();

        /**
         * 更改商品关注
         */
        void onUpdateGoodsStatusSuccess(int textTag,GoodsData goodsData, String message);

        /**
         * The failure callback identifies the item by a position, while the success callback above
         * receives a text tag and the goods data instead.
         */
        void onUpdateGoodsStatusFailed(int position, String message);

    }

    /**
     * Present层接口
     */
    interface SearchPresenter extends MvpPresenter {


    }

    /**
     * The type argument ties this presenter to ISearchKeyView, unlike SearchPresenter, which
     * extends the raw MvpPresenter.
     */
    interface SearchKeyPresenter extends MvpPresenter<ISearchKeyView>{

        /**
         * 请求搜索联想词
         */
         void requestAssociateKey(String key);

        /**
         * 加载搜索历史词
         */
         void loadHistory();

        /**
         * 删除历史搜索词
         */
         void deleteKeyword(String key);

        /**
         * 保存搜索词
         * @param key 搜索历史词
         */
         void saveKeyword(String key);

        /**
         * 清空历史记录
         */
         void clearHistory();
    }


    interface ISearchKeyView extends BaseRxView {

        void onSearchHistoryLoad(List<String> historyList);

        void onSearchKeyClear();

        /**
         * 加载了联想关键词
         */
        void onAssociateKeyLoaded(List<ItemModel> list);

        void onAssociateKeyFailed(int code,String message);

        /**
         * Receives the fetched shade keyword shown as the input hint.
         */
        void onSearchShadeLoad(String key);

        /**
         * Receives the discovery keywords, or the failure of their request.
         */
        void onSearchDiscoverLoad(List<String> keys);

        void onSearchDiscoverFailed(int code, String message);
    }
}
