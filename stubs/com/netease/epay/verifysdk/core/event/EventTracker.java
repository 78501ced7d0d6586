// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): hands events to the receiver registered for their interface; with none registered they are logged.
package com.netease.epay.verifysdk.core.event;

import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final Map<Class<?>, Object> receivers = new HashMap<>();

    public static synchronized <T> void register(Class<T> type, T receiver) {
        receivers.put(type, receiver);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object r = receivers.get(type);
        if (r != null) return (T) r;
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Log.i("EpayVerify", method.getName() + " " + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }
}
