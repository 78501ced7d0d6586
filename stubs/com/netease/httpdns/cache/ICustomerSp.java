// Stand-in for com.netease.httpdns.cache.ICustomerSp (NetEase HTTP DNS SDK; the maker's package, never fetched): a store that the app may give the SDK
// for its caches; null for a name lets the SDK use the app's own preferences file.
package com.netease.httpdns.cache;

import android.content.SharedPreferences;

public interface ICustomerSp {
    SharedPreferences getCustomerSP(String name);
}
