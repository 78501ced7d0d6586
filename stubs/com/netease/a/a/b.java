// Stand-in for a shrunk download-callback interface of the downloader bundled with NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here) (com.netease.a.a.b): told, per task id, that a
// download failed (a), how far it is (a with percent), that it completed (b), that it was refused (c), and that it was dropped (d).
package com.netease.a.a;

public interface b {
    void a(String taskId);

    void a(String taskId, int percent);

    void b(String taskId);

    void c(String taskId);

    void d(String taskId);
}
