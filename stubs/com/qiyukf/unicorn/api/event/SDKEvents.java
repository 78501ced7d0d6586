// Stand-in for the Qiyu customer-service SDK's SDKEvents (the maker's SDK, never fetched): the app's handlers of SDK events.
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
