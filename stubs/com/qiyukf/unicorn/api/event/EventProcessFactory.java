// Stand-in for the Qiyu customer-service SDK's EventProcessFactory (the maker's SDK, never fetched): gives the app's handler of an SDK event type.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
