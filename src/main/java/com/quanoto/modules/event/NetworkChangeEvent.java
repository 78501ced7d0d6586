/*
 * Event describing a network change as a type string plus a NetworkInfo.State. It also offers a
 * connected check and a readable toString.
 */
package com.quanoto.modules.event;

import app.text.StringBuilderFactory;

import android.net.NetworkInfo;

import com.allania.star.facade.common.event.BaseEvent;

public class NetworkChangeEvent extends BaseEvent {

    private static final long serialVersionUID = 5068015671057289051L;
    /** 网络类型 */
    private String mNetworkType;
    /** 网络状态 */
    private NetworkInfo.State mNetworkState;

    /**
     * 网络是否可用
     *
     * @return 是否可用
     */
    public boolean isConnected() {
        // Reads the state while holding this instance's monitor.
        synchronized (NetworkChangeEvent.this) {
            // True only for CONNECTED. CONNECTING, a null state and every other value give false.
            return mNetworkState == NetworkInfo.State.CONNECTED;
        }
    }

    @Override
    public String toString() {
        // Example output: NetworkChangeEvent [mNetworkType = WIFI, mNetworkState = CONNECTED].
        // Unset fields print as null.
        StringBuilder strBuilder = StringBuilderFactory.create("NetworkChangeEvent [mNetworkType = ");
        strBuilder.append(mNetworkType).append(", mNetworkState = ").append(mNetworkState).append("]");
        return strBuilder.toString();
    }

    public NetworkInfo.State getNetworkState() {
        return mNetworkState;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public void setNetworkState(NetworkInfo.State networkState) {
        mNetworkState = networkState;
    }

    public void setNetworkType(String networkType) {
        mNetworkType = networkType;
    }
}
