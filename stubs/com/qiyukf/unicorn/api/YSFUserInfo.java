// Stand-in for the Qiyu customer-service SDK's YSFUserInfo (the maker's SDK, never fetched): the user that talks to customer service.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
