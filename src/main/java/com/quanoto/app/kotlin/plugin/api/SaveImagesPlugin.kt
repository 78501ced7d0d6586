/*
 * Saves a list of images to the device album and then answers through the callback, also opening a
 * list share when type is "wx_person". The action first asks for external storage write permission
 * on the top activity and runs doAction only after it is granted; if it is denied, it reports
 * error "-101". doAction moves to a thread pool and saves each Bitmap and each cached URL string
 * at once, while URL strings that are not cached go into urlList. Each uncached URL is loaded with
 * Phenix, and both its success and failure listeners remove it from urlList and call finish.
 * finish sends the callback only once urlList is empty.
 */
package com.quanoto.app.kotlin.plugin.api

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.zalmefen.yiupin.kmm.platform_apis.ApiCallBack
import com.zalmefen.yiupin.kmm_miniprogram.util.ThreadExecutor
import com.quanoto.app.kotlin.plugin.INativeApiPlugin
import com.quanoto.base.util.ActivityUtils
import com.quanoto.base.util.RecordLog
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.permission.callback.PermissionDeniedCallback
import com.allania.base.utils.ImageCache
import com.allania.star.share.yiupin.newarch.ImageBuilder
import com.allania.star.share.yiupin.newarch.KulaShareHelper
import com.taobao.phenix.intf.Phenix
import com.taobao.phenix.intf.event.FailPhenixEvent
import com.taobao.phenix.intf.event.IPhenixListener
import com.taobao.phenix.intf.event.SuccPhenixEvent

/**
 *  文件名 SaveImagesPlugin
 *
 *  保存多图 自用插件
 */
class SaveImagesPlugin : INativeApiPlugin {

    override fun action(key: String, map: Map<String, Any?>?, callBack: ApiCallBack) {
        // If there is no top activity, nothing is requested and the callback is never called.
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity != null) {
            UrlUtils.requestPermissions(
                topActivity,//当前页面Activity
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),//权限依赖
                { _, _ ->
                    //授权 开始执行任务
                    doAction(map, topActivity, callBack)
                },
                PermissionDeniedCallback {
                    //权限拒绝
                    callBack.onError("-101","no permission", null)
                },
                null
            )
        }
    }

    private fun doAction(
        map: Map<String, Any?>?,
        activity: Activity,
        callBack: ApiCallBack
    ) {
        // When map is null, images is not a List or type is not a String, the method returns
        // without calling the callback.
        if (map != null) {

            //主信息
            val images = map.get("images")
            val type = map.get("type")

            if ((images is List<*>) && (type is String)) {

                // Album writes and cache lookups run off the main thread; only the final callback
                // is posted back to main inside finish.
                ThreadExecutor.threadPoolExecutor.execute(Runnable {

                    //尚未通过Phenix加载完毕的URL
                    val urlList: MutableList<String> = mutableListOf()

                    // Holds the album URI of each image that saved; images whose save returns null
                    // are dropped without error, so this list can be shorter than images.
                    val uriList: ArrayList<Uri> = arrayListOf()

                    // Items that are neither Bitmap nor String are skipped here and never counted.
                    for (it in images) {

                        when (it) {
                            is Bitmap -> {
                                val uri = ImageBuilder.saveToAlbumAndNotify(activity, it)
                                if (uri != null) {
                                    uriList.add(uri)
                                }
                            }
                            is String -> {
                                // A cache hit whose bitmap comes back null is skipped, not fetched
                                // again.
                                if (ImageCache.isCache(it)) {
                                    val bitmap = ImageCache.get(Uri.parse(it))
                                    if (bitmap != null) {
                                        val uri = ImageBuilder.saveToAlbumAndNotify(activity, bitmap)
                                        if (uri != null) {
                                            uriList.add(uri)
                                        }
                                    }
                                } else {
                                    urlList.add(it)
                                }
                            }
                        }

                    }

                    // finish runs after every fetch result but acts only when urlList is empty, so
                    // with three uncached URLs only the third completion, success or failure,
                    // sends the callback.
                    val finish = {
                        if (urlList.isEmpty()) {

                            //完成执行回调
                            ThreadExecutor.runInMain {
                                //执行回调
                                if(type == "wx_person") {
                                    // The share starts from the activity on top when the work
                                    // finishes, which may differ from the one that granted
                                    // permission.
                                    val act = ActivityUtils.getTopActivity()
                                    if (act != null) {
                                        KulaShareHelper.startListShare(act, uriList, object : KulaShareHelper.OnShareCompleteListener {
                                            override fun shareComplete(isSuccess: Boolean) {
                                                callBack.onResult(isSuccess)
                                            }

                                        })
                                    } else {
                                        callBack.onResult(false)
                                    }
                                } else {
                                    // Any other type reports true even if some images failed to
                                    // load or save.
                                    callBack.onResult(true)
                                }                            }
                        }
                    }

                    //还有需要处理的URL
                    if (urlList.isNotEmpty()) {
                        // The same isCache test as the first pass picks which strings to fetch, so
                        // this loop starts one fetch for each entry in urlList.
                        for (item in images) {
                            if (item is String && !ImageCache.isCache(item)) {
                                item.let {
                                    Phenix.instance().load(it).let {
                                        it.succListener(IPhenixListener<SuccPhenixEvent> { succPhenixEvent ->

                                            //删除对应URL
                                            urlList.remove(succPhenixEvent.url)

                                            // Saves the loaded bitmap on the Phenix callback
                                            // thread before finish checks the remaining count.
                                            val uri = ImageBuilder.saveToAlbumAndNotify(
                                                activity,
                                                succPhenixEvent.drawable.bitmap
                                            )
                                            if (uri != null) {
                                                uriList.add(uri)
                                            }

                                            finish.invoke()

                                            return@IPhenixListener true
                                        })
                                        //删除对应URL
                                        it.failListener(IPhenixListener<FailPhenixEvent> { failPhenixEvent ->

                                            RecordLog.e(TAG,"saveImages IPhenixListener failed failPhenixEvent url = ${failPhenixEvent.url}, resultCode = ${failPhenixEvent.resultCode}, httpCode = ${failPhenixEvent.httpCode}, httpMessage = ${failPhenixEvent.httpMessage}")
                                            // A failed URL is removed like a loaded one, so a
                                            // failure still lets finish reach the callback.
                                            urlList.remove(failPhenixEvent.url)

                                            finish.invoke()

                                            return@IPhenixListener true
                                        })
                                        // Both listeners are attached before fetch starts the
                                        // load, so neither result is missed.
                                        it.fetch()
                                    }
                                }
                            }
                        }
                    } else {
                        // With nothing left to fetch, finish runs at once and sends the callback.
                        finish.invoke()
                    }
                })

            }
        }
    }

    companion object {

        /**
         * Log tag used for Phenix load failures.
         */
        private const val TAG = "SaveImagesPlugin"

    }
}
