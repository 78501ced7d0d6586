/*
 * Marker interface that declares no methods at all.
 */
package com.taobao.android.riverlogger;

public interface RVLRemoteConnectCallback {

}
