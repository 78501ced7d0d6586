// Stand-in for the Qiyu customer-service SDK's POPManager (the maker's SDK, never fetched): the shop conversations. No service runs here: there are no shops or conversations, and listeners are kept but never told.
package com.qiyukf.unicorn.api.pop;

import java.util.ArrayList;
import java.util.List;

public class POPManager {
    private static final List<OnSessionListChangedListener> listeners = new ArrayList<>();

    public static ShopInfo getShopInfo(String sessionId) {
        return null;
    }

    public static void addOnSessionListChangedListener(OnSessionListChangedListener listener, boolean add) {
        if (add) listeners.add(listener);
        else listeners.remove(listener);
    }
}
