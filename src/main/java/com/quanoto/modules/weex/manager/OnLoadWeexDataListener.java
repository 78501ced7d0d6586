/*
 * Callbacks reporting a tagged load's JSON result or failure status.
 */
package com.quanoto.modules.weex.manager;

public interface OnLoadWeexDataListener {
    void onSuccess(String tag, String respJson);
    void onFail(String tag, int loadStatus, String errMsg);
}
