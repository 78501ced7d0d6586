/*
 * Callbacks reporting a mapping load's success URL or failure code.
 */
package com.quanoto.modules.weex.manager;

public interface OnLoaderWeexMapListener {
    void onLoadSucceed(String url);

    void onFailed(int code, String msg, Object tag);
}
