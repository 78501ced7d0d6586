/*
 * Supplies the non-null share helper for a JS bridge.
 */
package com.allania.star.sdk.jsbridge.listener;

import androidx.annotation.NonNull;

import com.allania.star.sdk.webview.client.IShareWebHelper;

public interface JsBridgeManager {
    /**
     * 返回分享对象
     *
     */
    @NonNull
    IShareWebHelper getShareWebHelper();
}
