// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): its client of the payment server. The server is not reached here: a request
// fails at once, on the main thread, with an HttpException handed to the callback's unhandled-failure
// step; cancelAll drops the requests not yet answered.
package com.netease.epay.sdk.base.network;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public final class HttpClient {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    public static void startRequest(final String url, JSONObject params, boolean isHome, final FragmentActivity activity, final INetCallback<?> callback) {
        if (callback == null) {
            return;
        }
        main.post(() -> callback.onUnhandledFail(activity, new HttpException("payment server not reachable: " + url)));
    }

    public static void cancelAll() {
        main.removeCallbacksAndMessages(null);
    }
}
