package com.quanoto.modules.order;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory data that the order pages share while they are open: logistics and order status by
 * order id. The logistics page drops both when it is destroyed.
 */
public final class OrderCache {
    private static final Map<String, Object> sLogistics = new HashMap<>();
    private static final Map<String, Object> sStatus = new HashMap<>();

    private OrderCache() {
    }

    public static synchronized void clearLogistics() {
        sLogistics.clear();
    }

    public static synchronized void clearStatus() {
        sStatus.clear();
    }
}
