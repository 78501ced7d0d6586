// Stand-in for the Qiyu customer-service SDK's RequestCallback (the maker's SDK, never fetched): the result of an SDK request.
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
