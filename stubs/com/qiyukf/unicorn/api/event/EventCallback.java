// Stand-in for the Qiyu customer-service SDK's EventCallback (the maker's SDK, never fetched): the outcome of an SDK event that the app handled.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T entry);

    void onNotPorcessEvent();

    void onInterceptEvent();
}
