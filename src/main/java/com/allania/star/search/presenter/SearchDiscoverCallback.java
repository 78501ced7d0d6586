/*
 * Passes the discover keyword list, or the failure code and message, straight to the key
 * presenter's view, which must already be attached.
 */
package com.allania.star.search.presenter;

import java.util.List;

import app.ui.callback.Callbacks.Callback2;

public final class SearchDiscoverCallback implements Callback2<List<String>> {
    public final SearchKeyPresenter presenter;
    public SearchDiscoverCallback(SearchKeyPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(List<String> result) {
        presenter.view.onSearchDiscoverLoad(result);
    }
    @Override
    public void onFail(int code, String msg) {
        presenter.view.onSearchDiscoverFailed(code, msg);
    }
}
