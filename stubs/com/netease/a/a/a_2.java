// Stand-in for the shrunk download dispatcher of the downloader bundled with NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here) (com.netease.a.a.a_2): keeps the callbacks of the
// download tasks by id (a registers, b removes) and tells them how their download went (failed).
package com.netease.a.a;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    private static final a_2 instance = new a_2();
    private final Map<String, List<b>> callbacks = new ConcurrentHashMap<>();

    public static a_2 a() { return instance; }

    public void a(String taskId, b callback) {
        if (taskId != null && callback != null) {
            callbacks.computeIfAbsent(taskId, k -> new CopyOnWriteArrayList<>()).add(callback);
        }
    }

    public void b(String taskId, b callback) {
        List<b> list = taskId == null ? null : callbacks.get(taskId);
        if (list != null) {
            list.remove(callback);
        }
    }

    /** Tells the task's callbacks that its download failed. */
    public void failed(String taskId) {
        List<b> list = taskId == null ? null : callbacks.get(taskId);
        if (list != null) {
            for (b callback : list) {
                callback.a(taskId);
            }
        }
    }
}
