/*
 * Sends a permission result back to an event callback. Denial intercepts the event and a grant
 * reports success with the stored entry. Either outcome then clears the shared
 * PermissionCallbacks.callback slot.
 */
package app.permission3

import com.allania.star.config.yiupin.permission.PermissionCallbacks
import com.qiyukf.unicorn.api.event.EventCallback
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry

class PermissionResultHandler(
    private val callback: EventCallback<RequestPermissionEventEntry>?,
    private val entry: RequestPermissionEventEntry
) : PermissionCallbacks.PermissionCallback {
    override fun onDenied() {
        callback?.onInterceptEvent()
        PermissionCallbacks.callback = null
    }

    override fun onGranted() {
        callback?.onProcessEventSuccess(entry)
        PermissionCallbacks.callback = null
    }
}
