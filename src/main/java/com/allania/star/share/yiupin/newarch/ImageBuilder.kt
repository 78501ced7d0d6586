/*
 * Renders share images offline from DinamicX templates. builder turns caller params into a JSON
 * data object and downloads the images it references through Phenix; render then draws the
 * template view into a Bitmap and passes it to the callback. Templates come from the cached or
 * bundled playbills JSON, are parsed into DXTemplateItems and are kept in mTemplateMap by name;
 * router download notifications refresh that map. The singleton's init creates the router and
 * loads templates before first use, and saveToAlbumAndNotify writes a Bitmap to the media store.
 */
package com.allania.star.share.yiupin.newarch

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.config.RemoteConfigManager
import com.zalmefen.yiupin.kmm_miniprogram.util.ThreadExecutor
import app.util.AppHelper
import com.quanoto.base.util.ActivityUtils
import com.quanoto.base.util.RecordLog
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.UrlUtils.finishPending
import com.quanoto.base.util.UrlUtils.outputStream
import com.quanoto.base.util.ext.view.OutputFileTaker
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.taobao.android.dinamicx.DXEngineConfig
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.DinamicXEngineRouter
import com.taobao.android.dinamicx.notification.DXNotificationResult
import com.taobao.android.dinamicx.notification.IDXNotificationListener
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import com.taobao.phenix.intf.Phenix
import com.taobao.phenix.intf.PhenixCreator
import com.taobao.phenix.intf.event.FailPhenixEvent
import com.taobao.phenix.intf.event.IPhenixListener
import com.taobao.phenix.intf.event.SuccPhenixEvent

object ImageBuilder : IDXNotificationListener{

    @JvmField
    val mTemplateMap = mutableMapOf<String,DXTemplateItem>()
    @JvmField
    val mRouter: DinamicXEngineRouter;


    init {
        val configBuilder = DXEngineConfig.Builder("playbills").also{
            it.disabledFlatten = true
            it.usePipelineCache = false
        }
        val config = DXEngineConfig(configBuilder.bizType, configBuilder)
        mRouter = DinamicXEngineRouter(config)
        // Registering this object routes finished template downloads back into mTemplateMap
        // through onNotificationListener.
        mRouter.registerNotificationListener(this)
        initTemplate()
    }

    fun builder(params:Map<*,*>,callback:((Bitmap?)->Unit)) {
        // Defaults to "yp_share_item_image". An unknown key re-reads local templates and starts a
        // remote refresh, but that refresh runs on another thread, so this call can still render
        // without a template and pass null.
        val templateKey: String = params["templateKey"]?.toString() ?: "yp_share_item_image"
        if (mTemplateMap[templateKey] == null) {
            initTemplate()
            update()
        }
        val resource = AppHelper.sApplication.resources
        //需要下载的图片
        val imageKeys = HashMap<String, String?>()
        // The anonymous JSONObject fills itself in its init block: image fields are queued in
        // imageKeys as URL to JSON slot, a link becomes a QR drawable under qrImg, and other
        // entries are copied unchanged; null values are skipped.
        val json: JSONObject = object : JSONObject(){
            init {
                params.keys.forEach {
                    val key = it.toString()
                    val value = params[it] ?: return@forEach
                    when (key) {
                        "image" -> {
                            addDownloadImages(imageKeys, value, "mainImg")
                        }
                        "brand" -> {
                            addDownloadImages(imageKeys, value, "brandImg")
                        }
                        "bar" -> {
                            // The bar value is queued directly, without the empty-string check
                            // that addDownloadImages applies.
                            imageKeys[value.toString()] = "barImg"
                        }
                        "imageList" -> {
                            if (value is List<*>) {
                                for (i in value.indices) {
                                    // Each entry gets its own slot; for example, the third URL
                                    // fills images2.
                                    addDownloadImages(imageKeys, value[i], "images" + i)
                                }
                            }
                        }
                        "link" -> {
                            // The QR code is generated synchronously as a 94dp square with error
                            // correction level Q.
                            val size = AppHelper.dpToPx(94)
                            val qr = UrlUtils.createQrBitmap(
                                value.toString(),
                                size,
                                size,
                                ErrorCorrectionLevel.Q,
                                false
                            )
                            this.put("qrImg", BitmapDrawable(resource, qr))
                        }
                        "extra" -> {
                            // A non-map extra is ignored. Otherwise its marketColor is lifted to
                            // the top level and the map itself is kept under extra.
                            val extraMap = value as? Map<*, *> ?: return@forEach
                            if (extraMap["marketImage"] is String) {
                                addDownloadImages(imageKeys, extraMap["marketImage"], "marketImg")
                            }
                            this.put("marketColor", extraMap["marketColor"])
                            this.put(key, value)
                        }
                        else -> {
                            this.put(key, value)
                        }
                    }
                }
            }
        }

        // Both listeners remove their URL and render once imageKeys is empty, so render runs after
        // the last download finishes, whether it succeeded or failed. A failed image leaves its
        // slot unset.
        val onFailed = IPhenixListener<FailPhenixEvent> { event ->
            RecordLog.e("ImageBuilder","builder IPhenixListener failed failPhenixEvent url = ${event.url}, resultCode = ${event.resultCode}, " +
                    "httpCode = ${event.httpCode}, httpMessage = ${event.httpMessage}")
            imageKeys.remove(event.url)
            if(imageKeys.isEmpty()){
                render(templateKey,json,callback)
            }
            true
        }
        val onSuccess = IPhenixListener<SuccPhenixEvent> { event ->
            val url = event.url
            val drawable = event.drawable
            // Slots are found by URL, so a URL requested for two slots is stored once and fills
            // only the slot written last.
            val index = imageKeys.remove(url)
            if (index != null) {
                json.put(index, drawable)
            }
            if(imageKeys.isEmpty()){
                render(templateKey,json,callback)
            }
            true
        }
        // Iterates over a copy because the listeners remove entries from imageKeys and may fire
        // while fetches are still being started.
        val addKeys = ArrayList(imageKeys.keys)
        // With nothing to download, the image is rendered immediately on the calling thread.
        if (addKeys.isEmpty()) {
            render(templateKey, json, callback)
        }
        for (key in addKeys) {
            val creator: PhenixCreator = Phenix.instance().load(key)
            creator.mSuccessListener = onSuccess
            creator.mFailListener = onFailed
            creator.fetch()
        }
    }

    /**
     * Only empty strings are skipped; a null entry becomes the text "null" and is queued like a
     * URL.
     */
    private fun addDownloadImages(imageKeys: MutableMap<String, String?>,value: Any?,key: String){
        val url = value.toString()
        if(url.isNotEmpty()){
            imageKeys[url] = key
        }
    }

    fun initTemplate() {
        // Prefers the cached remote copy, then falls back to the bundled asset, and uses an empty
        // string when no context is available.
        val json = CommonResources.readCache("kmmPageTemplates/playbills.json")
            ?: (CommonResources.context?.get()?.let {
                it.assets.open("kmmPageTemplates/playbills.json").use { inputStream ->
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer)
                    String(buffer)
                }
            } ?: "")
        // force is false here, so templates are only resolved and registered, not downloaded.
        buildTemplate(json, false)
    }

    fun update(){
        // The remote update runs off the calling thread; its callback rebuilds with force set, so
        // the listed templates are also downloaded.
        ThreadExecutor.execute {
            RemoteConfigManager.updateRemoteConfig(
                "playbills",
                "kmmPageTemplates/playbills.json"
            ) {
                buildTemplate(it, true)
            }
        }
    }

    fun buildTemplate(json: String,force: Boolean) {
        // Expects an object with a playbills array whose entries hold template.name, url and
        // version; entries of any other shape are skipped, and a null parse result changes
        // nothing.
        val templateLib = JSON.parseObject(json)
        if (templateLib != null) {
            val list = mutableListOf<DXTemplateItem>()
            val playbills = templateLib.getJSONArray("playbills")
            playbills?.forEach { bill ->
                if(bill is JSONObject){
                    val template = bill["template"]
                    if(template is JSONObject){
                        val item = DXTemplateItem().apply {
                            name = template.getString("name")
                            templateUrl = template.getString("url")
                            version = template.getLongValue("version")
                        }
                        // Every entry is registered right away; only forced builds also queue it
                        // for download.
                        fetchTemplate(item)
                        if (force) {
                            list.add(item)
                        }
                    }

                }
            }
            if(list.isNotEmpty()){
                mRouter.downLoadTemplates(list)
            }
        }
    }

    fun fetchTemplate(template: DXTemplateItem) {
        // Falls back to the unresolved item so that render can still find an entry by name.
        var fetchTemplate = mRouter.fetchTemplate(template)
        if (fetchTemplate == null) {
            fetchTemplate = template
        }
        mTemplateMap[fetchTemplate.name] = fetchTemplate
    }


    /**
     * The router calls this when downloads finish; each finished item is re-resolved so that
     * mTemplateMap points to the downloaded version.
     */
    override fun onNotificationListener(result: DXNotificationResult) {
        if(result.finishedTemplateItems != null){
            result.finishedTemplateItems.forEach {
                fetchTemplate(it)
            }
        }
    }


    /**
     * Inflates the template against the top activity and captures the view. A missing template, a
     * render error or any caught Exception yields null, and the callback then runs once with the
     * result.
     */
    fun render(key: String, json: JSONObject, function: (Bitmap?) -> Unit) {

        var bitmap: Bitmap? = null
        try {
            val template = mTemplateMap[key]
            if (template != null) {
                RecordLog.e("ImageBuilder", "render key = $key template = $template")
                val activity: Activity = ActivityUtils.getTopActivity()
                val view = mRouter.createView(activity,template).result as DXRootView
                val result = mRouter.renderTemplate(view,json)
                bitmap = if (!result.hasError()) {
                    AppHelper.drawViewBitmap(view);
                } else {
                    RecordLog.e("ImageBuilder", "render error error = ${result.dxError} ")
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RecordLog.e(
                "ImageBuilder",
                "render exception key = $key exception = ${e.message}${e.stackTraceToString()}"
            )
        }

        function(bitmap)
    }

    fun saveToAlbumAndNotify(context: Context,bitmap: Bitmap): Uri? {
        // The millisecond timestamp name is also passed to getBitmapFormat to choose the
        // compression format.
        val displayName = "${System.currentTimeMillis()}.png"
        val contentResolver = context.contentResolver
        val outputFileTaker = OutputFileTaker()
        val uri = UrlUtils.insertMedia(
            contentResolver, displayName, 1,
            "share", outputFileTaker
        )
        if (uri == null) {
            RecordLog.e("ImageExt", "insert: error: uri == null")
            return null
        } else {
            // Returns null if no output stream opens; otherwise it writes at quality 100 and then
            // finishes the pending media entry.
            uri.outputStream(contentResolver)?.use {
                val compressFormat = UrlUtils.getBitmapFormat(displayName)
                bitmap.compress(compressFormat, 100, it)
                uri.finishPending(context, contentResolver, outputFileTaker.file)
                return uri
            }
            return null
        }
    }
}
