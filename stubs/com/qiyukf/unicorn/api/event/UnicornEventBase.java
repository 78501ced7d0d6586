// Stand-in for the Qiyu customer-service SDK's UnicornEventBase (the maker's SDK, never fetched): an SDK event that the app handles.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T entry, Context context, EventCallback<T> callback);
}
