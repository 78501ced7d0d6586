/*
 * Sets up the Weex rendering engine and several app services as a startup task for the main
 * process. loadInQueue adds one InitialTask that names only ProcessConst.MAIN_PROCESS and carries
 * this object as its initializer. init builds a Weex config with image, HTTP and drawable
 * adapters, starts the SDK and registers custom components and modules by tag name. It then clears
 * cached bundles after an app upgrade, checks for a newer pay bundle and registers a JS observer.
 * Last, it fetches unread message counts for a logged-in user and registers a sticky EventBus
 * subscriber.
 */
package com.quanoto.app

import android.app.Application
import app.util.AppHelper
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.modules.jsbridge.JsObserverRegisterImpl
import com.quanoto.modules.net.cookie.checkHasNewBundle
import com.quanoto.modules.net.cookie.registerComponent
import com.quanoto.modules.net.cookie.registerModule
import com.quanoto.modules.weex.QuanotoWeexDrawableLoader
import com.quanoto.modules.weex.QuanotoWeexHttpAdapter
import com.quanoto.modules.weex.WeexBundleManager
import com.quanoto.modules.weex.WeexInitStatisticsListener
import com.quanoto.modules.weex.PayBundleCheckListener
import com.quanoto.modules.weex.WeexImageAdapter
import com.quanoto.modules.weex.component.QuanotoWXRefresh
import com.quanoto.modules.weex.component.WeexBottomLoadingView
import com.quanoto.modules.weex.component.WeexClearEditText
import com.quanoto.modules.weex.component.WeexFrescoImageView
import com.quanoto.modules.weex.component.WeexHorizontalListComponent
import com.quanoto.modules.weex.component.WeexQuanotoBearHeader
import com.quanoto.modules.weex.component.WeexLoadingProgress
import com.quanoto.modules.weex.component.WeexLoadingView
import com.quanoto.modules.weex.component.WeexProgressBar
import com.quanoto.modules.weex.component.WeexPtrHeaderLoadingView
import com.quanoto.modules.weex.component.WeexRichText
import com.quanoto.modules.weex.component.WeexSwitchView
import com.quanoto.modules.weex.component.WeexTextureVideo
import com.quanoto.modules.weex.component.WeexVerticalListComponent
import com.quanoto.modules.weex.component.WeexWaterFallLayout
import com.quanoto.modules.weex.component.WeexWebView
import com.quanoto.modules.weex.component.richtext.RichText
import com.quanoto.modules.pay.PayBridger
import com.quanoto.modules.weex.module.HTModal
import com.quanoto.modules.weex.module.KLWxNavigatorMudule
import com.quanoto.modules.weex.module.WXEventModule
import com.quanoto.modules.weex.module.WXHTTimerModule
import com.quanoto.modules.weex.module.WeexBridger
import com.allania.star.config.yiupin.db.table.WxBundle
import com.allania.star.facade.messagecenter.IMessageCenterService
import com.allania.star.messagecenter.module.MessageCenterShortcutBadgerSubscriber
import com.allania.star.sdk.service.IJsObserverRegister
import com.allania.star.sdk.webview.WebJsManagerV2
import com.taobao.weex.InitConfig
import com.taobao.weex.WXEnvironment
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKManager
import com.taobao.weex.ui.component.WXImage
import de.greenrobot.event.EventBus
import io.reactivex.disposables.Disposables
import java.util.PriorityQueue

class AppCompatInitial : QueueIInitializer {

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val app = ProcessConst.MAIN_PROCESS
        // The task's name is the simple class name, "AppCompatInitial", and its process list holds
        // only the main process.
        val task = InitialTask(mutableListOf(app), AppCompatInitial::class.java.simpleName, initializer = this)
        queue.add(task)
    }

    /**
     * processName is not read, and the application comes from AppHelper.sApplication, which must
     * already be set when this runs.
     */
    override fun init(processName: String) {
        val application: Application = AppHelper.sApplication
        //Weex集成
        val config = InitConfig.Builder().setImgAdapter(WeexImageAdapter())
            .setHttpAdapter(QuanotoWeexHttpAdapter()).setDrawableLoader(QuanotoWeexDrawableLoader()).build()
        //禁止连接Weex调试服务器
        WXEnvironment.sDebugServerConnectable = false
        // The debug-server flag is set just before this call, and every component and module below
        // is registered after the engine is initialized.
        WXSDKEngine.initialize(application, config)
        WXSDKManager.getInstance().registerStatisticsListener(WeexInitStatisticsListener())
        // "image" and "img" both map to WeexFrescoImageView, while "wx-img" keeps the stock
        // WXImage, so templates can pick either image implementation by tag.
        registerComponent("image", WeexFrescoImageView::class.java)
        registerComponent("img", WeexFrescoImageView::class.java)
        registerComponent("wx-img", WXImage::class.java)
        registerComponent(
            "ptrheader", WeexPtrHeaderLoadingView::class.java
        )
        registerComponent("loading-view", WeexLoadingView::class.java)
        registerComponent(
            "bottom-loading", WeexBottomLoadingView::class.java
        )
        registerComponent("quanoto-web", WeexWebView::class.java)
        registerComponent(
            "kaolabearheader", WeexQuanotoBearHeader::class.java
        )
        // "rich-text" maps to WeexRichText, whereas "richtext" and "com-rich-text" further down
        // both map to RichText.
        registerComponent(
            "rich-text", WeexRichText::class.java
        )
        registerComponent(
            "richtext", RichText::class.java
        )
        registerComponent(
            "waterfall-item", WeexWaterFallLayout::class.java
        )
        registerComponent(
            "progress-bar", WeexProgressBar::class.java
        )
        registerComponent(
            "loading-progress", WeexLoadingProgress::class.java
        )
        registerComponent(
            "com-switch", WeexSwitchView::class.java
        )
        registerComponent(
            "com-text-input", WeexClearEditText::class.java
        )
        registerComponent("refresh", QuanotoWXRefresh::class.java)
        registerComponent(
            "com-rich-text", RichText::class.java
        )
        registerComponent(
            "com-horizontal-list", WeexHorizontalListComponent::class.java
        )
        registerComponent(
            "com-vertical-list", WeexVerticalListComponent::class.java
        )
        registerComponent(
            "video", WeexTextureVideo::class.java
        )
        // Weex modules are reached from JavaScript by the names given here, so renaming one breaks
        // every script that calls it under the old name.
        registerModule("weexBridger", WeexBridger::class.java)
        registerModule("event", WXEventModule::class.java)
        registerModule("htModal", HTModal::class.java)
        registerModule("navigator", KLWxNavigatorMudule::class.java)
        registerModule("timer", WXHTTimerModule::class.java)
        registerModule("payBridger", PayBridger::class.java)
        WeexBundleManager.INSTANCE.init()
        application.baseContext

        //若App版本更新，清空Weex缓存
        if (AppHelper.getInta(
                "weex_cache_version", 0
            ) < AppUtils.getVersionCode()
        ) {
            //删除weex缓存bundle
            WxBundle.deleteAll()
            AppHelper.saveInt(
                "weex_cache_version", AppUtils.getVersionCode()
            )
        }
        // Asks whether the "pay-main-page" bundle has a newer version and reports the result to
        // PayBundleCheckListener.
        checkHasNewBundle("pay-main-page", PayBundleCheckListener())

        val jsObserverRegisterImp: IJsObserverRegister = JsObserverRegisterImpl()
        WebJsManagerV2.jsRegister.apply {
            // The comparison is with false, so a null jsRegister makes the expression null and
            // nothing is added. A list that already contains an equal observer is also left
            // unchanged.
            if (this?.contains(jsObserverRegisterImp) == false) {
                WebJsManagerV2.jsRegister.add(jsObserverRegisterImp)
            }
        }
        val loginService: KulaAccountService = ServiceManager.getService(
            KulaAccountService::class.java
        )
        // Unread counts are fetched only for a logged-in user, and the login service is obtained
        // from ServiceManager first.
        if (loginService.isLogin) {
            ServiceManager.getService(IMessageCenterService::class.java).fetchAllUnReadMsgCount()
        }
        // Because the registration is sticky, the subscriber also receives the most recent sticky
        // event posted before this call.
        EventBus.getDefault().registerSticky(MessageCenterShortcutBadgerSubscriber())
    }

}
