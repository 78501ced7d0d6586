/*
 * Answers the SDK's permission-request event by opening a permission screen with the requested
 * permissions and passing the outcome back. A grant reports success with the original entry, and a
 * denial intercepts the event. The result travels through a static callback slot on
 * SDKPermissionManager, which is filled before the activity starts and cleared after either
 * outcome.
 */
package com.allania.start.sdk.customer.qiyu.event

import android.content.Context
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.center.router.RouterRequestBuilder
import com.allania.star.config.yiupin.permission.PermissionActivity
import com.allania.star.config.yiupin.permission.SDKPermissionManager
import com.qiyukf.unicorn.api.event.EventCallback
import com.qiyukf.unicorn.api.event.UnicornEventBase
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry
import java.io.Serializable

class RequestPermissionEvent : UnicornEventBase<RequestPermissionEventEntry> {
    override fun onEvent(
        requestPermissionEventEntry: RequestPermissionEventEntry?,
        context: Context?,
        callback: EventCallback<RequestPermissionEventEntry>?
    ) {
        val permissionList = requestPermissionEventEntry?.permissionList
        // When the context or the permission list is null, nothing is launched and the SDK
        // callback is not called here.
        if (context != null && permissionList != null) {
            val ss = permissionList.toTypedArray()
            SDKPermissionManager.callback = object : SDKPermissionManager.IPermissionCallback {
                override fun onPermissionGranted() {
                    callback?.onProcessEventSuccess(requestPermissionEventEntry)
                    SDKPermissionManager.callback = null
                }

                override fun onPermissionDenied() {
                    callback?.onInterceptEvent()
                    SDKPermissionManager.callback = null
                }
            }

            ActivityRouterInternal(context).destination(PermissionActivity::class.java).apply {
                // The list is converted to an array first because JVM arrays are Serializable and
                // can be sent under KEY_PERMISSIONS.
                data<RouterRequestBuilder>("KEY_PERMISSIONS", ss as Serializable)
            }.start(null)
        }
    }
}
