/*
 * Fetches a text resource from a fixed address and passes its body to the subclass's finish, which
 * runs once for each request whether it succeeds or fails.
 */
package com.netease.epay.sdk.datac;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class SoldierQueryIp {

    private static final String QUERY_IP_URL = "https://iptool.example/info.js";

    /**
     * Stays null unless a successful response is read, so finish receives null on a network
     * failure, on a non-2xx status, or when reading the body throws.
     */
    private String result = null;

    public void getIpInfo(OkHttpClient client) {
        final Request request = new Request.Builder().url(QUERY_IP_URL).build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), queryIpCallback);
    }

    abstract void finish(String nsInfo);

    private Callback queryIpCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            finish(result);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                if (response.isSuccessful()) {
                    result = response.body().string();
                    System.out.println(result);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                // Closing in finally releases the response before finish runs.
                response.close();
            }

            finish(result);
        }
    };
}
