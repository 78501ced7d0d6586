// Stand-in for the Qiyu customer-service SDK's Session (the maker's SDK, never fetched): one shop conversation.
package com.qiyukf.unicorn.api.pop;

public class Session {
    public String contactId;
}
