/*
 * Shows the loaded shade text in the key presenter's view; on failure it shows the server message
 * as a toast instead of notifying the view.
 */
package com.allania.star.search.presenter;

import app.util.ToastUtils;

import app.ui.callback.Callbacks.Callback2;

public final class SearchShadeCallback implements Callback2<String> {
    public final SearchKeyPresenter presenter;
    public SearchShadeCallback(SearchKeyPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(String result) {
        presenter.view.onSearchShadeLoad(result);
    }
    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showToast(msg, 0);
    }
}
