// Stand-in for the Qiyu customer-service SDK's Observer (the maker's SDK, never fetched): told of an event that it observes.
package com.qiyukf.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
