/*
 * Ends a refresh: loading is hidden on both success and failure, a non-null result is applied
 * without rebuilding sort tabs, and errors go to the view.
 */
package com.allania.star.search.presenter;

import com.allania.star.search.model.SearchResult;

import app.ui.callback.Callbacks.Callback2;

public final class SearchRefreshCallback implements Callback2<SearchResult> {
    public final SearchPresenter presenter;
    public SearchRefreshCallback(SearchPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(SearchResult result) {
        presenter.view.hideLoading();
        // Whether the list is replaced or appended is decided by the presenter's pageNo, not by
        // this callback.
        if (result != null) {
            presenter.applyResult(result, false);
        }
    }
    @Override
    public void onFail(int code, String msg) {
        presenter.view.hideLoading();
        presenter.view.onSearchLoadFailed(code, msg);
    }
}
