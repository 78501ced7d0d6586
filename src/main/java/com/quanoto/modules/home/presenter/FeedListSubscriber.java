/*
 * Deferred source for one feed page. Each subscription calls presenter.loadFeedList with the page
 * index and size fixed at construction and with the emitter. The presenter emits the results, and
 * no load starts before a subscription.
 */
package com.quanoto.modules.home.presenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FeedListSubscriber implements ObservableOnSubscribe {
    public final int pageIndex;
    public final int pageSize;
    public final HomeFeedPresenter presenter;

    @Override
    public final void subscribe(ObservableEmitter subscriber) {
        int pageIndex = this.pageIndex;
        int pageSize = this.pageSize;
        HomeFeedPresenter presenter = this.presenter;
        presenter.loadFeedList(pageIndex, pageSize, subscriber);
    }

    public FeedListSubscriber(int pageIndex, int pageSize, HomeFeedPresenter presenter) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.presenter = presenter;
    }
}
