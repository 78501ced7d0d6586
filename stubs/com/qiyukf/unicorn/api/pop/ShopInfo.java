// Stand-in for the Qiyu customer-service SDK's ShopInfo (the maker's SDK, never fetched): a shop that the user talks to.
package com.qiyukf.unicorn.api.pop;

public class ShopInfo {
    private String name, avatar;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
}
