// Stand-in for the Qiyu customer-service SDK's UnicornEventType (the maker's SDK, never fetched): the SDK event types that the app's event factory tells apart.
package com.qiyukf.unicorn.api.event;

public final class UnicornEventType {
    public static final int REQUEST_PERMISSION = 0;
}
