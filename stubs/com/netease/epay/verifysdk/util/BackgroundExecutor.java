// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): runs work off the main thread.
package com.netease.epay.verifysdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService instance = Executors.newSingleThreadExecutor();

    public static ExecutorService getInstance() {
        return instance;
    }
}
