/*
 * Holds process-wide state for the network log viewer: the recording switch, the recorded
 * MagicRequest entries, and the floating bubble and dialog used to view them. The interceptor and
 * event listener call findRequest, startTiming and endTiming from OkHttp threads, and UI work is
 * posted through the main-looper handler. showFloatWindow adds a small overlay whose onShow
 * callback hides it and opens the dialog. Dismissing the dialog shows the bubble again, and
 * dismissing the bubble calls close, which stops recording, clears entries, drops both UI objects
 * and notifies listeners.
 */
package com.zalmefen.yiupin.magic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.events2.LifecycleListener
import app.events2.RequestListener
import com.zalmefen.yiupin.magic.dialog.DialogActionListener
import com.zalmefen.yiupin.magic.dialog.DialogClickListener
import com.zalmefen.yiupin.magic.dialog.FloatingWindowHelper
import com.zalmefen.yiupin.magic.dialog.MagicNetworkDialog
import com.zalmefen.yiupin.magic.model.MagicRequest
import com.zalmefen.yiupin.magic.model.MagicRequestTime
import java.util.ArrayList

/**
 * 用于网络日志显示的魔法盒子
 */
@SuppressLint("StaticFieldLeak")
object MagicNetworkManager {

    /**
     * Volatile so a change made on the main thread is seen by OkHttp threads without locking.
     */
    @Volatile
    var enabled: Boolean = false
    /**
     * Guarded by this object's monitor in findRequest and close; entries are only added in
     * findRequest.
     */
    @JvmField
    val requests = ArrayList<MagicRequest>()
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var networkCallback: RequestListener? = null
    /**
     * Filled by NetworkEventListener's companion; close calls onClose on each entry and keeps the
     * list.
     */
    var listeners: ArrayList<LifecycleListener>? = null

    var floatWindow: FloatingWindowHelper? = null
    var networkDialog: MagicNetworkDialog? = null

    /**
     * @param id     MagicRequest.id
     * @param create 是否创建
     */
    @Synchronized
    fun findRequest(id: String, create: Boolean): MagicRequest? {
        // A linear scan under the same lock as the add below, so one id never gets two entries.
        for (request in requests) {
            if (request.id == id) {
                return request
            }
        }
        // With create == false, or while recording is off, an unknown id gives null and no entry
        // is added.
        if (create && enabled) {
            // Appended at the end, so list order is creation order.
            val req = MagicRequest(id)
            requests.add(req)
            return req
        }
        return null
    }

    /**
     * 结束计时
     *
     * @param key MagicRequestTime Key
     * @param id  MagicRequest id
     */
    fun endTiming(key: String, id: String) {
        // Passing false means ending a timer never creates an entry; with no matching start,
        // requestTime[key] is null and nothing changes.
        val req = findRequest(id, false)
        if (req != null) {
            val requestTime = req.requestTime[key]
            // A later end for the same key overwrites this one; a start at 1000 ms and an end at
            // 1250 ms leave startTime 1000 and endTime 1250.
            requestTime?.endTime = System.currentTimeMillis()
        }
    }

    /**
     * 开始计时
     *
     * @param key MagicRequestTime Key
     * @param id  MagicRequest id
     */
    fun startTiming(key: String, id: String) {
        val req = findRequest(id, true)
        if (req != null) {
            val requestTime = MagicRequestTime()
            requestTime.startTime = System.currentTimeMillis()
            // Replaces any earlier timing under this key, so a repeated phase such as a retried
            // connect keeps only its latest start.
            req.requestTime[key] = requestTime
        }
    }

    fun showFloatWindow(context: Context) {
        // Callbacks are set only when the helper is created; they capture the context of that
        // call.
        if (floatWindow == null) {
            floatWindow = FloatingWindowHelper()
            floatWindow?.onShow = {
                floatWindow?.dismiss()
                if (networkDialog == null) {
                    networkDialog = MagicNetworkDialog()
                    // Reopens the bubble, rebuilding it if close has cleared floatWindow.
                    networkDialog?.onDismiss = {
                        showFloatWindow(context)
                    }
                }
                networkDialog?.show(context)
            }
            floatWindow?.onDismiss = {
                close()
            }
        }
        // 显示Window
        floatWindow?.let {
            // Guards against adding the same view to the window manager twice.
            if (!it.isShowing) {
                it.windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

                // 初始化View
                val view = if (it.view == null) {
                    val view = LayoutInflater.from(context)
                        .inflate(com.zalmefen.yiupin.R.layout.magic_dialog_float, null).apply {
                            findViewById<View>(com.zalmefen.yiupin.R.id.magic_imageView_close).setOnClickListener(DialogActionListener(it, 0))
                            setOnClickListener(DialogClickListener(it, 0))
                        }
                    it.view = view
                    view
                } else {
                    it.view
                }

                // 配置Window属性
                val layoutParams = WindowManager.LayoutParams().apply {
                    // A 50dp square 100dp down the end edge; at density 3.0 this gives 150 by 150
                    // px at y = 300 px.
                    width = Math.round(50 * context.resources.displayMetrics.density)
                    height = Math.round(50 * context.resources.displayMetrics.density)
                    y = Math.round(100 * context.resources.displayMetrics.density)
                    format = PixelFormat.RGBA_8888
                    alpha = 0.7f
                    gravity = Gravity.TOP or Gravity.END
                    // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; both
                    // types need the overlay permission.
                    type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    } else {
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                    }
                    // Keys and Back go to the app, and touches outside the bubble reach the
                    // windows behind it.
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                }

                // 显示
                it.windowManager?.let { wm ->
                    view?.let { v ->
                        wm.addView(v, layoutParams)
                    }
                }
                it.isShowing = true
            }
        }
    }

    fun close() {
        // Cleared first so findRequest stops creating entries before the list is emptied.
        enabled = false
        // Uses the same monitor as the synchronized findRequest.
        synchronized(this) {
            requests.clear()
        }
        floatWindow?.dismiss()
        networkDialog?.dismiss()
        // Nulled so the next showFloatWindow builds fresh objects with callbacks bound to its
        // context.
        floatWindow = null
        networkDialog = null
        networkCallback = null
        listeners?.forEach {
            it.onClose()
        }
    }
}
