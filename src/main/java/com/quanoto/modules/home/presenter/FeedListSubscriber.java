package com.quanoto.modules.home.presenter;

import kotlinx.coroutines.w0_2;

import reactive.OnSubscribe;
import reactive.Subscriber;

public final class FeedListSubscriber implements OnSubscribe {
    public final int pageIndex;
    public final int pageSize;
    public final HomeFeedPresenter presenter;

    @Override
    public final void subscribe(Subscriber subscriber) {
        int pageIndex = this.pageIndex;
        int pageSize = this.pageSize;
        HomeFeedPresenter presenter = this.presenter;
        // Each subscription launches a new coroutine carrying the page index and size captured at
        // construction, the presenter and this subscriber.
        kotlinx.coroutines.g_2.c(w0_2.a, kotlinx.coroutines.internal.k_2.a, null,
                new TodayHomePresenter$getFeedListObservable$1$1(pageIndex, pageSize, presenter, subscriber, null), 2);
    }

    public FeedListSubscriber(int pageIndex, int pageSize, HomeFeedPresenter presenter) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.presenter = presenter;
    }
}
