/*
 * Drives a share page that loads share data, keeps an edit box's text in step with the request's
 * content map, and answers events sent from outside the page. onLoad saves the context and starts
 * a ShareListRequest, whose results come back through receiveData or requestFailed. Share events
 * copy text, render a poster image, save it and then navigate. Link and copy events change or read
 * request.content. The context is held only between onLoad and onUnload, and every later use is
 * null-safe, so callbacks that arrive after unload leave the page untouched.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.sharelist

import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.Native
import com.zalmefen.yiupin.kmm.platform_apis.log.ILog
import com.zalmefen.yiupin.kmm.platform_apis.model.ILocalData
import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage
import com.zalmefen.yiupin.kmm.platform_apis.page.IContext
import com.zalmefen.yiupin.kmm.platform_apis.request.NetErrorModel
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption
import com.zalmefen.yiupin.kmm.platform_apis.toast.IToast
import com.zalmefen.yiupin.kmm.platform_apis.toast.ShowToastOption
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.IDataReceiver

/**
 * 分享列表页面
 */
class ShareListPage : IDataReceiver<Map<String, Any?>> {
    /**
     * Uses the key "share_list" and this page as receiver, so the request's results reach
     * receiveData and requestFailed below.
     */
    @JvmField
    val request = ShareListRequest("share_list", this)
    @JvmField
    var context: IContext? = null

    @JvmField
    val page = BasePage().apply {
        pageName = { "shareListPage" }
        // Refresh and load-more are turned off and loading is shown before the request starts. The
        // reload handler repeats the same request with the same query. Nothing is requested when
        // the query is not a Map.
        onLoad = { con, query ->
            context = con
            con.enableRefresh(false)
            con.enableLoadMore(false)
            con.showLoading(true)
            con.setOnReloading {
                (query as? Map<String, Any?>)?.let {
                    // 开始请求分享列表的数据
                    request.startRequest(it)
                }
            }

            (query as? Map<String, Any?>)?.let {
                // 开始请求分享列表的数据
                request.startRequest(it)
            }
        }
        handleEvent = { con, event, param ->
            when {
                // 使用系统事件来处理
                event == "onChanged" -> {
                    val value = (param as? Map<*, *>)?.get("text")
                    val tag = (param as? Map<*, *>)?.get("tag")
                    // 编辑框内容变化时同步文案
                    if (value is String && tag is String &&
                        tag == "yp_share_content_edit" &&
                        request.content["editText"] != value
                    ) {
                        // Written only for the share content edit box and only when the text
                        // really changed, so repeated change events with the same text do nothing.
                        request.content["editText"] = value
                    }
                }

                // 使用端外事件来处理
                else -> (param as? Map<String, Any?>)?.let {

                    // Each branch is chosen by the event's "type". An unknown type, or a param
                    // that is not a map, is ignored.
                    when (it["type"]) {
                        "SharePageEvent" -> {
                            val shareType = (it["params"] as? Map<*, *>)?.let { t -> t["shareType"] }
                            if (shareType != null) {
                                // 先将文案复制到剪切板
                                val text = request.getCopyTextByType("content")
                                Native.copyContent(text)

                                // Throws if shareType is present but is not a String.
                                val type = shareType as String

                                // Loading is shown before the poster is rendered, and each outcome
                                // below ends it.
                                context?.showLoading(true, "保存图片...")
                                // 构建分享界面海报模板图片
                                val images = context?.createViewImage(
                                    request.templateType,
                                    floatArrayOf(11f, 0f, 11f, 0f)
                                )
                                if (images != null) {
                                    // Inside this callback, it is the save result, not the outer
                                    // event map.
                                    Native.saveImages(listOf(images), type) {
                                        context?.endLoading()
                                        if (it) {
                                            // 保存成功后返回上一页或跳转到分享完成页面
                                            if (type == "wx_person") {
                                                val router =
                                                    CommonApi.get<IRouter>() ?: return@saveImages
                                                router.navigateBack()
                                            } else {
                                                val router =
                                                    CommonApi.get<IRouter>() ?: return@saveImages
                                                router.navigateTo(NavigateToOption("https://sp.store.example/native/dialog/share_finish?float=false&type=$type"))
                                            }
                                        } else {
                                            val toast = CommonApi.get<IToast>() ?: return@saveImages
                                            toast.showToast(ShowToastOption("图片保存失败！"))
                                        }
                                    }
                                } else {
                                    context?.endLoading()
                                    // Returns from the outer let on the event map, so the failure
                                    // toast is skipped when no toast service is registered.
                                    val toast = CommonApi.get<IToast>() ?: return@let
                                    toast.showToast(ShowToastOption("生成海报图失败！"))
                                }
                            }
                        }

                        // 选择短链接按钮
                        "DXLinkCheckEvent" -> {
                            // 文案内容
                            var text: Any = request.content["text"] ?: ""
                            val shortLink = request.content["shortLink"]
                            // Flips the stored flag. A stored true becomes false, and null or
                            // false becomes true. For example, the first tap with nothing stored
                            // gives true and appends the separator line and the short link; a
                            // second tap gives false and puts back the plain text.
                            val enabledLink = request.content["enabledLink"] != true
                            // 内容发生变化了，所以修改文本框中的内容
                            text = if (enabledLink) {
                                "$text\n------------------------\n下单链接：$shortLink"
                            } else {
                                text
                            }

                            request.content["enabledLink"] = enabledLink
                            // 更新文本框中的内容
                            request.content["editText"] = text
                            // Sends the whole changed content map back under the request's key, so
                            // the edit box shows the new text.
                            request.dataReceiver.receiveData(
                                request.key, mapOf("content" to request.content)
                            )
                            // 用于记录是否勾选过短链接选项
                            val localData = CommonApi.get<ILocalData>() ?: return@let
                            // Saves the new state under "show_short_link". This is skipped when no
                            // ILocalData is registered.
                            localData.saveData("show_short_link", enabledLink)
                        }

                        // 复制文案
                        "DXCopyEvent" -> {
                            (it["params"] as? Map<*, *>)?.let { params ->
                                (params["type"] as? String)?.let { type ->
                                    // 复制对应类型
                                    Native.copyContent(request.getCopyTextByType(type))
                                    // 展示复制提示
                                    (params["tip"] as? String)?.let { tip ->
                                        val toast = CommonApi.get<IToast>() ?: return@let
                                        // Shown only when the event carries a tip string. The copy
                                        // itself happens even without a tip.
                                        toast.showToast(ShowToastOption(tip))
                                    }
                                }
                            }
                        }

                    }

                }

            }

        }
        // Once this is cleared, later results and callbacks no longer reach the page.
        onUnload = {
            this@ShareListPage.context = null
        }
    }

    /**
     * 回调接收到的数据
     */
    override fun receiveData(key: String, data: Map<String, Any?>) {
        // The key is ignored. The data map goes as it is to the page's setData.
        context?.endLoading()
        context?.setData(data)
    }

    /**
     * 回调请求结果失败
     */
    override fun requestFailed(key: String, errorModel: NetErrorModel) {
        CommonApi.get<ILog>()?.error("share ShareListPage requestFailed path = /api/appGoodsCollection/buildPosterPost, errorModel = $errorModel")
        context?.endLoading()
        // After a failure the page shows the no-network view, shows the server message if there is
        // one, and then goes back.
        context?.showNoNetwork()
        // 展示服务端通知的错误
        errorModel.msg?.let {
            val toast = CommonApi.get<IToast>() ?: return@let
            toast.showToast(ShowToastOption(it))
        }
        // 返回上一页
        val router = CommonApi.get<IRouter>() ?: return
        router.navigateBack()
    }

}
