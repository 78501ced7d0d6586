/* Stand-in for com.taobao.aranger.utils.e_2 (ARanger IPC SDK, not served to this build; machine-renamed): the registry of the service
 * instances made for remote calls, by the caller's time stamp, with their service class. */
package com.taobao.aranger.utils;

import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

public class e_2 {
    private static final e_2 instance = new e_2();

    public final ConcurrentHashMap<String, Pair<Class<?>, Object>> a = new ConcurrentHashMap<>();

    public static e_2 a() { return instance; }
}
