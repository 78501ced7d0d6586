/*
 * A MainWebviewActivity variant that passes -1 to overridePendingTransition on open and close,
 * permanently disables swipe-back and builds its container configuration with true.
 */
package com.allania.star.sdk.webview

import android.os.Bundle
import com.allania.star.sdk.webview.model.ContainerViewConfig
class TransparentWebViewActivity : MainWebviewActivity() {
    override fun finish() {
        super.finish()
        overridePendingTransition(-1, -1)
    }

    override fun isSwipeBackDisableForever(): Boolean {
        return true
    }

    override fun getContainerViewConfig(): ContainerViewConfig {
        return ContainerViewConfig(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(-1, -1)
    }
}
