/*
 * Sets up the shared page container in the main process. It adds itself to the startup queue, and
 * the queue later calls init. Init builds the DinamicX widget and parser maps and points the
 * shared HTTP config at the app's OkHttp client. It then makes one instance of each platform API
 * and registers it in CommonApi under its interface. DinamicX is started only once, guarded by a
 * flag. After that it hooks in the page factory, the event bus subscriber and the global image URL
 * check.
 */
package com.quanoto.app.container

import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import android.app.Application
import android.util.Log
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.NativeApi
import com.zalmefen.yiupin.kmm.platform_apis.keyboard.IKeyboard
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.IDataStructure
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.request.IRequest
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.toast.IToast
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack
import com.zalmefen.yiupin.kmm.platform_apis.user.IUser
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor.KtorRequestConfig
import com.zalmefen.yiupin.kmm_miniprogram.page.control.PageManager
import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.app.kotlin.KotlinBiz
import com.quanoto.app.kotlin.plugin.GlobalImageUrlInspector
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.modules.brick.component.dinamicx.widget.DXDataParserCurrentTimeMillis
import com.quanoto.modules.brick.component.dinamicx.widget.DXDataParserNaviHeight
import com.quanoto.modules.brick.component.dinamicx.widget.DXDataParserToPrice
import com.quanoto.modules.brick.component.dinamicx.widget.DXEditTextWidgetNode
import com.quanoto.modules.brick.component.dinamicx.widget.DXYPSimpleRichTextWidgetNode
import com.quanoto.modules.brick.component.dinamicx.widget.DXYpImageWidgetNode
import com.quanoto.modules.brick.component.dinamicx.widget.DXYpNumIndicator
import com.quanoto.modules.brick.component.dinamicx.widget.DXYpScrollerLayout
import com.quanoto.modules.brick.component.dinamicx.widget.DXYpTextViewWidgetNode
import com.quanoto.modules.kmm.KMMDataStructure
import com.quanoto.modules.kmm.KMMKeyboard
import com.quanoto.modules.kmm.KMMLocalData
import com.quanoto.modules.kmm.KMMRequest
import com.quanoto.modules.kmm.KMMRouter
import com.quanoto.modules.kmm.KMMTrack
import com.quanoto.modules.kmm.LogImp
import com.quanoto.modules.kmm.ToastImp
import com.quanoto.modules.kmm.UserImp
import com.quanoto.modules.net.QuanotoRequestEngine
import com.allania.star.share.yiupin.newarch.ImageBuilder
import com.taobao.android.dinamic.Dinamic
import com.taobao.android.dinamicx.AliDXImageViewImpl
import com.taobao.android.dinamicx.AliDinamicX
import com.taobao.android.dinamicx.DXAppMonitorImpl
import com.taobao.android.dinamicx.DXGlobalInitConfig
import com.taobao.android.dinamicx.DXHttpLoader
import com.taobao.android.dinamicx.DXRemoteLogImpl
import com.taobao.android.dinamicx.DXUmbrellaImpl
import com.taobao.android.dinamicx.DinamicXEngine
import com.taobao.android.dinamicx.expression.parser.IDXDataParser
import com.taobao.android.dinamicx.model.DXLongSparseArray
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode
import com.taobao.uikit.extend.feature.view.TUrlImageView
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference
import java.util.PriorityQueue

class ContainerInitial : QueueIInitializer {

    /**
     * Queues a single task limited to the main process, with this object as the initializer, so
     * init runs when the queue reaches it.
     */
    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(
            InitialTask(
                processName = mutableListOf(ProcessConst.MAIN_PROCESS),
                initialName = this::class.java.simpleName, // tag为初始化类的类名
                initializer = this
            )
        )
    }

    override fun init(processName: String) {
        val isDebug = AppUtils.IS_DEBUG
        // The builder gets its maps here, but it is only built inside the one-time DinamicX block
        // below. Once DinamicX is initialized, these maps are built and then discarded.
        val globalInitBuilder = DXGlobalInitConfig.Builder()
        // Registers six custom widget builders, each under its own fixed long key.
        globalInitBuilder.dxWidgetMap = DXLongSparseArray<IDXBuilderWidgetNode>(5).apply {
            put(2895491014918299667, DXYpTextViewWidgetNode.Builder())
            put(-7892900719538287203, DXYpScrollerLayout.Builder())
            put(-7090781475913872333, DXEditTextWidgetNode.Builder())
            put(7700670404894374791, DXYpImageWidgetNode.Builder())
            put(8639634209302709412, DXYpNumIndicator.Builder())
            put(9004970658575172686, DXYPSimpleRichTextWidgetNode.Builder())
        }
        // Registers three custom expression data parsers under fixed long keys.
        globalInitBuilder.dxDataParserMap = DXLongSparseArray<IDXDataParser>(5).apply {
            put(-8487119948351375859, DXDataParserCurrentTimeMillis())
            put(8666032769051766545, DXDataParserNaviHeight())
            put(5362469749249658973, DXDataParserToPrice())
        }

        // newBuilder().build() gives a separate client that keeps the shared client's settings and
        // pools.
        KtorRequestConfig.httpClient = QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder().build()

        // Each platform API is made once per init call. All but the page factory are published
        // through CommonApi below.
        val request = KMMRequest()
        val router = KMMRouter()
        val log = LogImp()
        val toast = ToastImp()
        val user = UserImp()
        val keyboard = KMMKeyboard()
        val track = KMMTrack()
        val nativeApi = KMMNativeApi()
        val dataStructure = KMMDataStructure()
        val localData = KMMLocalData()
        val pageFactory = KMMPageFactory()

        val application: Application = AppHelper.sApplication
        // The shared pages read their templates and cached config through this context.
        CommonResources.contextRef = WeakReference(application)

        // Registration is keyed by the interface class, so shared code looks up each
        // implementation by its interface type.
        CommonApi.set(IRequest::class, request)
        CommonApi.set(IRouter::class, router)
        CommonApi.set(ILog::class, log)
        CommonApi.set(IToast::class, toast)
        CommonApi.set(IUser::class, user)
        CommonApi.set(ITrack::class, track)
        CommonApi.set(NativeApi::class, nativeApi)
        CommonApi.set(IKeyboard::class, keyboard)
        CommonApi.set(IDataStructure::class, dataStructure)
        CommonApi.set(ILocalData::class, localData)

        // This flag keeps the DinamicX setup from running more than once per process.
        if (!AliDinamicX.init) {
            try {
                // A failure here is only logged, and the engine setup below still runs.
                AliDinamicX.initV2(application, isDebug)
            } catch (e: Exception) {
                android.util.Log.e("DinamicException", "AliDinamicX v2 init failed", e)
            }
            // The outer catch covers exceptions while the config is filled and built. The inner
            // catch also traps Errors thrown by the two engine inits.
            try {
                globalInitBuilder.apply {
                    dxWebImageInterface = AliDXImageViewImpl()
                    appMonitor = DXAppMonitorImpl()
                    remoteDebugLog = DXRemoteLogImpl()

                    // this.isDebug names the builder property, which the local isDebug would
                    // otherwise shadow.
                    this.isDebug = isDebug
                    dxDownloader = DXHttpLoader()
                    umbrellaImpl = DXUmbrellaImpl()
                }.build().also {
                    try {
                        // DinamicXEngine gets the built config with the widget and parser maps,
                        // then the older Dinamic engine is started.
                        DinamicXEngine.initialize(application, it)
                        Dinamic.init(application, isDebug)
                    } catch (e: Throwable) {
                        Log.e("DinamicException", "DinamicXEngine or Dinamic init failed", e)
                    }
                }
            } catch (e: Exception) {
                Log.e("DinamicException", "AliDinamicX registerView failed", e)
            }
            // The flag is set even if any step above threw, so a repeat call skips the whole
            // block.
            AliDinamicX.init = true
        }

        // PageManager creates its pages through this factory.
        PageManager.pageFactory = pageFactory

        // The greenrobot EventBus rejects a subscriber that is already registered, so this line
        // must run only once.
        EventBus.getDefault().register(KotlinBiz)
        ImageBuilder.update()
        // Installs a process-wide URL inspector that every TUrlImageView uses.
        TUrlImageView.setGlobalFinalUrlInspector(GlobalImageUrlInspector())
    }

}
