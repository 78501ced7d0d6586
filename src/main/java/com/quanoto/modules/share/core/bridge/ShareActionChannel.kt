/*
 * A channel that can carry out a share itself, given the caller's params by shareTo.
 */
package com.quanoto.modules.share.core.bridge

import android.content.Context

interface ShareActionChannel : BridgeChannel {

    fun share(context: Context, params: Array<out Any?>)
}
