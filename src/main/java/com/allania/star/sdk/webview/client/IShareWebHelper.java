/*
 * Handle for web sharing; it carries only the callback that reports a share result by business
 * type.
 */
package com.allania.star.sdk.webview.client;

public interface IShareWebHelper {

    /**
     * OnWebShareResultCallback
     */
    interface OnWebShareResultCallback {

        /**
         * onResult
         *
         * @param bizType bizType
         */
        void onResult(String bizType);
    }
}
