/*
 * Receives the associate-keyword groups for one typed keyword, shows them in the key presenter's
 * view and keeps them in SearchKeyPresenter's static cache.
 */
package com.allania.star.search.presenter;

import java.util.ArrayList;
import java.util.List;

import app.ui.callback.Callbacks.Callback2;

import adapter.ItemModel;

import com.allania.star.search.model.SearchIntelligenceKeyType;

public final class AssociateKeyCallback implements Callback2<List<SearchIntelligenceKeyType>> {
    public final SearchKeyPresenter presenter;
    public final String keyword;
    public AssociateKeyCallback(SearchKeyPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }
    @Override
    public void onSuccess(List<SearchIntelligenceKeyType> result) {
        // A null result neither notifies the view nor touches the cache.
        if (result != null) {
            List<ItemModel> list = new ArrayList<>();
            list.addAll(result);
            presenter.view.onAssociateKeyLoaded(list);
            // cache
            if (SearchKeyPresenter.cache == null)
                SearchKeyPresenter.cache = new SearchKeyPresenter.IntelligenceKeyCache();
            // Replaces whatever keyword and list were cached before; the same list object given to
            // the view is the one stored.
            SearchKeyPresenter.cache.key = keyword;
            SearchKeyPresenter.cache.result = list;
        }
    }
    @Override
    public void onFail(int code, String msg) {
        presenter.view.onAssociateKeyFailed(code, msg);
    }
}
