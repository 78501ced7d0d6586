// Stand-in for com.netease.httpdns.util.NetworkMonitor (NetEase HTTP DNS SDK; the maker's package, never fetched): watches the device's network. On a change
// it asks the SDK's service (the tree's copy of com.netease.httpdns.HttpDnsService, which a stand-in
// cannot name when it is compiled, so it is looked up by name) to refresh its cache (updateCached).
package com.netease.httpdns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.httpdns.log.DNSLog;

public class NetworkMonitor {
    private Context context;
    private BroadcastReceiver receiver;

    @SuppressWarnings("deprecation")
    public synchronized void start(Context context) {
        if (context == null || receiver != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NetworkUtil.context = this.context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onNetworkChanged();
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void stop() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            receiver = null;
        }
    }

    private void onNetworkChanged() {
        try {
            Class<?> service = Class.forName("com.netease.httpdns.HttpDnsService");
            Object instance = service.getMethod("getInstance").invoke(null);
            service.getMethod("updateCached").invoke(instance);
        } catch (ReflectiveOperationException e) {
            DNSLog.e("network change not handed on: " + e);
        }
    }
}
