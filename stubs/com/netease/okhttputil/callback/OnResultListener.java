// Stand-in for com.netease.okhttputil.callback.OnResultListener (the HTTP helper bundled with NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): told a request's result: the
// response is parsed (onParseResponse) and handed on (onResponse), or the failure is told (onFailure).
package com.netease.okhttputil.callback;

import com.netease.a.c.ad;

public interface OnResultListener<T> {
    T onParseResponse(ad response);

    void onResponse(T result);

    void onFailure(Exception e);
}
