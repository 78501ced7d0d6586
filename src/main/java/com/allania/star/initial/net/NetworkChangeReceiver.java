/*
 * On each connectivity broadcast, builds a NetworkChangeEvent holding the network type from
 * NetworkUtils and the state of the active network, posts it on the application event bus, then
 * logs it.
 */
package com.allania.star.initial.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.event.NetworkChangeEvent;

import app.util.DebugLog;
import app.util.NetworkUtils;

import app.share.AppContextHolder;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context,  Intent intent) {
        NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent();
        networkChangeEvent.setNetworkType(NetworkUtils.getNetworkType());
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name; the service is looked up on the
        // application context held by AppContextHolder, not on the context passed in.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.app.getApplicationContext().getSystemService("connectivity");
        // Stays null when there is no connectivity service or no active network, so subscribers
        // then receive a null state.
        NetworkInfo.State state = null;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                state = activeNetworkInfo.getState();
            }
        }
        networkChangeEvent.setNetworkState(state);
        HTApplication.getEventBus().post(networkChangeEvent);
        DebugLog.traceEvent("-------------> " + networkChangeEvent.toString());
    }

}
