// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): gives the tracker of a kind of event (one instance per class).
package com.netease.epay.verifysdk.core.track;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final Map<Class<?>, Object> trackers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getTracker(Class<T> type) {
        Object t = trackers.get(type);
        if (t == null) {
            try {
                t = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no tracker " + type, e);
            }
            trackers.put(type, t);
        }
        return (T) t;
    }
}
