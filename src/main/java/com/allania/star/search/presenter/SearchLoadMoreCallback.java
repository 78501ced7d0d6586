/*
 * Applies an extra page of results without rebuilding sort tabs and forwards failures; unlike the
 * refresh callback it never hides a loading view, and a null result is ignored.
 */
package com.allania.star.search.presenter;

import com.allania.star.search.model.SearchResult;

import app.ui.callback.Callbacks.Callback2;

public final class SearchLoadMoreCallback implements Callback2<SearchResult> {
    public final SearchPresenter presenter;
    public SearchLoadMoreCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(SearchResult result) {
        if (result != null) {
            presenter.applyResult(result, false);
        }
    }
    @Override
    public void onFail(int code, String msg) {
        presenter.view.onSearchLoadFailed(code, msg);
    }
}
