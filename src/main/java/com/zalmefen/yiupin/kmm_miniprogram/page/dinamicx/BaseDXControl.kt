/*
 * Drives a DinamicX-rendered page. onCreate builds a DinamicXEngineRouter from the config or a
 * default, registers custom widgets, event handlers and this control as notification listener. It
 * then attaches the view, parses template JSON into the data object, downloads its templates and
 * calls refreshData. Taps, tracking taps and text input from templates go through the handlers to
 * basePage.onEvent or the ITrack api, and engine notifications trigger another refreshData.
 * router, view and data are set in onCreate and used by every later callback, so onCreate must run
 * first; onDestroy unhooks the engine's notification center from the shared signal producer.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import android.content.Context
import android.os.Bundle
import android.view.ViewTreeObserver
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.page.PageNavigatorStyle
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack
import com.zalmefen.yiupin.kmm_miniprogram.page.control.BaseControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.NavigatorViewComponent
import com.taobao.android.dinamicx.DXAbsEventHandler
import com.taobao.android.dinamicx.DXEngineConfig
import com.taobao.android.dinamicx.DXError
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.DinamicXEngineRouter
import com.taobao.android.dinamicx.IDXEventHandler
import com.taobao.android.dinamicx.expression.event.DXEvent
import com.taobao.android.dinamicx.expression.event.DXTextInputEvent
import com.taobao.android.dinamicx.monitor.DXAppMonitor
import com.taobao.android.dinamicx.notification.DXNotificationResult
import com.taobao.android.dinamicx.notification.DXSignalProduce
import com.taobao.android.dinamicx.notification.IDXNotificationListener

@Suppress("UNCHECKED_CAST")
open class BaseDXControl(context: Context, val config: DXControlConfig) :
    BaseControl<BasePageModel, BaseDXView<BasePageModel>>(context), IDXNotificationListener {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var router: DinamicXEngineRouter

    override fun onCreate(bundle: Bundle) {
        //初始化路由和相应资源
        router = DinamicXEngineRouter(config.engineConfig ?: DXEngineConfig.Builder(pageName).apply {
            disabledFlatten=true
            usePipelineCache=false
        }.let { DXEngineConfig(it.bizType, it) })
        config.widgetInfoList?.takeIf { it.isNotEmpty() }?.let { list ->
            for (info in list) {
                val key = info.viewIdentify
                val value = info.dxWidgetNodeBuilder
                val engine = router.engine
                // Entries with a zero viewIdentify or no builder are skipped, and nothing is
                // registered while the engine is null.
                if (engine != null && key != 0L && value != null) {
                    engine.widgetNodeMap?.put(key, value)
                }
            }
        }
        router.registerNotificationListener(this)
        //注册事件监听
        //onTap
        router.registerEventHandler(605559476947392889L, object : DXAbsEventHandler() {
            private var lastTapTime: Long = 0
            private var lastTapArgs: Any? = null
            private val TIME_INTERVAL = 500L
            override fun handleEvent(event: DXEvent?, `object`: Array<Any?>?, context: DXRuntimeContext?) {

                if (`object` == null || `object`.isEmpty()) return
                when (val value = `object`[0]) {
                    is JSONObject -> {
                        val nowTime = System.currentTimeMillis()
                        // Debounce: a tap whose args equal the last fired ones within 500 ms is
                        // dropped. With the same args at t=1000 and t=1300 it fires once; at
                        // t=1600 it fires again, since 600 >= 500 and the time is only updated
                        // when a tap fires. Different args always pass.
                        if (lastTapArgs == value && (nowTime - lastTapTime) < TIME_INTERVAL) {
                            return
                        }
                        lastTapTime = nowTime
                        lastTapArgs = value
                        basePage?.onEvent(this@BaseDXControl,"onTap",value)
                    }
                }
            }
        })
        //onTrackTap
        router.registerEventHandler(-6883738382013924830L, object : DXAbsEventHandler() {
            override fun handleEvent(event: DXEvent?, `object`: Array<Any?>?, context: DXRuntimeContext?) {
                if (`object` == null || `object`.isEmpty()) return
                when (val value = `object`[0]) {
                    is Map<*, *> -> {
                        (CommonApi.apiMap[ITrack::class] as? ITrack)?.let { track ->
                            track.trackEvent(2201, mutableMapOf<String,String>().apply {
                                value.forEach {
                                    if(it.key!=null && it.value!=null) this[it.key.toString()] = it.value.toString()
                                }
                            })
                        }
                    }
                }
            }
        })
        //onTextChanged
        router.registerEventHandler(8274270497483498149L, object : DXAbsEventHandler() {
            override fun handleEvent(event: DXEvent?, `object`: Array<Any?>?, context: DXRuntimeContext?) {
                if (`object` == null || `object`.isEmpty()) return
                // Only DXTextInputEvent is handled; the first argument is passed along as the tag
                // so the page can tell which input changed.
                when (event) {
                    is DXTextInputEvent -> {
                        val tag = `object`[0]
                        val text = event.text.toString()
                        basePage?.onEvent(this@BaseDXControl, "onChanged", mapOf(
                            "tag" to tag,
                            "text" to text
                        ))
                    }
                }
            }
        })
        //初始化view
        view = config.createView?.createView() ?: SimpleDXView()
        view.attach(context, router, this)
        // Status bar height is applied unless the bundle explicitly sets statusBar to false; a
        // missing key counts as true.
        if(bundle.getBoolean("statusBar",true)){
            (view.findComponent("component_navigator") as? NavigatorViewComponent)?.setStatusBarHeight()
        }
        val contentView = getContentView()
        // onReady fires once, at the first global layout, and the listener removes itself so later
        // layouts do not repeat it.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    basePage?.onReady?.invoke(this@BaseDXControl)
                    contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        //初始化data
        data = config.createData?.createData() ?: BaseDXData()
        pageHolder?.let {
            // When the page holder later pushes a String, it is parsed as a new template, its
            // templates are downloaded and onReloading is invoked; other types are ignored.
            it.observer = { any ->
                when (any) {
                    is String -> {
                        data.parseTemplate(any)
                        router.downLoadTemplates(data.getModel()?.getDXTemplateList())
                        onReloading?.invoke()
                    }
                }
            }
        }
        (pageHolder?.extra as? String)?.let {
            data.parseTemplate(it)
        }
        router.downLoadTemplates(data.getModel()?.getDXTemplateList())
        refreshData()
        // onLoad receives the bundle as a map: numbers and booleans keep their type, other
        // non-null values become strings, and nulls are dropped. For example, {id=5, name=null,
        // flag=true} gives {id=5, flag=true}.
        basePage?.onLoad?.invoke(this, bundle.keySet().mapNotNull {
            when (val value = bundle.get(it)) {
                is Number, is Boolean -> it to value
                else -> value?.let { it1 -> it to it1.toString() }
            }
        }.toMap())
    }

    /**
     * Set through setOnReloading and invoked after a pushed template has been parsed and its
     * templates requested.
     */
    @JvmField
    var onReloading:(()->Unit)? = null

    override fun setOnReloading(onReloading: ()->Unit) {
        this.onReloading = onReloading
    }

    override fun onDestroy() {
        //回调到basePage
        basePage?.onUnload?.invoke()
        view.onDestroy()
        router.engine?.let {
            try {
                val notificationCenter = it.dxNotificationCenter
                // Only when the center registered itself: its listener is cleared, the first weak
                // reference pointing to it is removed from the shared producer's list, and the
                // flag is reset so a later call skips this block.
                if (notificationCenter != null && notificationCenter.hasRegiserToSignalProduce) {
                    notificationCenter.listener = null
                    val instance = DXSignalProduce.DXSignalProduceHolder.INSTANCE
                    val size = instance.notificationCenter.size
                    for (index in 0 until size) {
                        val dxNotificationCenterWeakReference =
                            instance.notificationCenter[index]
                        if (dxNotificationCenterWeakReference.get() === notificationCenter) {
                            instance.notificationCenter.removeAt(index)
                            break
                        }
                    }
                    notificationCenter.hasRegiserToSignalProduce = false
                }
            } catch (e: Throwable) {
                e.stackTrace
                // Any failure while unhooking is reported through DXAppMonitor with the full stack
                // trace as reason instead of propagating, so onDestroy still returns normally.
                val dxError = DXError(it.config.bizType)
                val errorInfo = DXError.DXErrorInfo(
                    "Engine",
                    "Engine_Register_Notification",
                    30017
                )
                errorInfo.reason = e.stackTraceToString()
                dxError.dxErrorInfoList.add(errorInfo)
                DXAppMonitor.trackerError(dxError, false)
            }
        }
    }

    override fun onEvent(data: Any) {
        // Native events reach the page under the event name "native".
        basePage?.onEvent(this,"native",data)
    }

    override fun onNotificationListener(result: DXNotificationResult?) {
        // Any non-null engine notification triggers a full refreshData.
        if (result != null) {
            refreshData()
        }
    }


    /**
     * Loading, refresh and paging UI are left empty in this control.
     */
    override fun showLoading(show: Boolean, text: String?) {
        //NO NEED
    }
    override fun endLoading() {
        //NO NEED
    }
    override fun showNoNetwork() {
        //NO NEED
    }
    override fun enableRefresh(enable: Boolean) {
        //NO NEED
    }
    override fun enableLoadMore(enable: Boolean) {
        //NO NEED
    }
    override fun stopLoadMore() {
        //NO NEED
    }
    override fun showNoMoreData() {
        //NO NEED
    }
    override fun onPullDownRefresh() {
        basePage?.onPullDownRefresh?.invoke(this)
    }
    override fun onReachBottom() {
        basePage?.onReachBottom?.invoke(this)
    }
    override fun setBackgroundColor(color: String) {
        // The background change is done through runInMain.
        runInMain {
            view.setBackgroundColor(color)
        }
    }
    override fun setNavigator(style: PageNavigatorStyle) {
        (view.findComponent("component_navigator") as? NavigatorViewComponent)?.setNavigator(style)
    }
    /**
     * Adds handlers beyond the built-in three; it must be called after onCreate, because router is
     * lateinit.
     */
    fun registerEventHandler(eventId: Long, eventHandler: IDXEventHandler) {
        router.registerEventHandler(eventId, eventHandler)
    }

}
