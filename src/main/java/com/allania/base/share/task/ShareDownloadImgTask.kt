/*
 * Produces local files for share media and reports them as an Observable of a filled
 * MediaShareModel. Each download call runs a blocking callable that starts either a base64 decode
 * on a coroutine or a network download, then waits on a one-count latch that the completion
 * callbacks count down. The result model m is shared between that callable and the callbacks, and
 * it is read only after the latch opens. A download whose suffix is mov is transcoded to mp4
 * before its path is recorded, and copying to the album is optional. zipDownloads runs one
 * download per item and keeps the results that got a url.
 */
package com.allania.base.share.task

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import app.util.AppHelper
import com.quanoto.base.util.RxUtil
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.media.MediaShareModel
import com.quanoto.modules.net.DownloadTask
import com.quanoto.modules.net.QuanotoDownLoadManager
import com.allania.base.share.convert.ITransformerListener
import com.allania.base.share.convert.VideoTransformer
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state between calls: each download creates its own latch, result model and target path.
 */
object ShareDownloadImgTask {

    private const val TAG = "ShareDownloadImgTask"

    /**
     * 下载图片或mov
     */
    @JvmStatic
    fun download(
        media: MediaShareModel,
        suffix: String,
        copyToAlbum: Boolean
    ): Observable<MediaShareModel> {
        // The callable blocks its thread until a completion path releases the latch, then emits m.
        return Observable.fromCallable {
            // Filled from callback threads; when a download or decode fails it is returned
            // unfilled, which zipDownloads then drops by its url.
            val m = MediaShareModel()
            val latch = CountDownLatch(1)

            val saveDir =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "quanoto")
            val dir = saveDir.absolutePath + "/share/"
            val destDir = File(dir)
            // If the share folder is missing and mkdirs fails, files go straight into
            // Pictures/quanoto/ instead of Pictures/quanoto/share/.
            val path = if (!destDir.exists() && !destDir.mkdirs()) {
                saveDir.absolutePath + File.separator
            } else {
                destDir.absolutePath + File.separator
            }

            val shareUrl = media.url

            // 图片是base64格式
            if (media.isBase64) {
                // Base64转图片
                saveBase64(shareUrl, m, media, copyToAlbum, latch)
            } else {
                // 非Base64图片下载到指定目录
                val fileName =
                    generateImageName(null, suffix, shareUrl)
                val manager = QuanotoDownLoadManager(shareUrl, path, fileName, 0L)
                manager.mListener = object : QuanotoDownLoadManager.OnDownloadListener {
                    override fun onDownloadSuccess(url: String, savePath: String) {
                        onDownloaded(m, media, suffix, path, url, savePath, copyToAlbum, latch)
                    }

                    override fun onDownloadFailure(url: String, code: Int, message: String) {
                        // A failure only releases the latch, so the callable returns m with no url
                        // or type set.
                        latch.countDown()
                    }

                    override fun onDownloading(url: String, curSize: Long, totalSize: Long) {
                    }
                }
                manager.mUseCustomPath = true
                manager.executeDownload()
            }
            // On interruption the interrupt flag is restored and an empty model comes back, as for
            // a failed download.
            try {
                // Every path that fills m counts down only after writing, so m is complete once
                // await returns.
                latch.await()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return@fromCallable MediaShareModel()
            }
            m
        }.compose(RxUtil.SchedulerTransformer())
    }

    /**
     * The base64 branch of download: decodes the data URL, saves it as a png in the cache folder,
     * fills m and counts the latch down whether or not a file was saved.
     */
    @JvmStatic
    fun saveBase64(
        shareUrl: String?,
        m: MediaShareModel,
        media: MediaShareModel,
        copyToAlbum: Boolean,
        latch: CountDownLatch
    ) {
        // Runs on the Default dispatcher while the download callable waits on the latch.
        CoroutineScope(Dispatchers.Default).launch {
            val shareB64Bitmap: Bitmap? = if (shareUrl != null) {
                // For "data:image/png;base64,AAAA" the second piece is the payload; without the
                // marker split yields one piece, ss[1] throws and the catch turns it into a null
                // bitmap.
                val ss: List<String>? = shareUrl.split("base64,")
                if (ss != null && ss.isNotEmpty()) {
                    try {
                        val bs: ByteArray? =
                            Base64.decode(ss[1], Base64.DEFAULT)
                        // BitmapFactory returns null for bytes it cannot decode, which leaves
                        // localPath unset below.
                        BitmapFactory.decodeByteArray(bs, 0, bs?.size ?: 0)
                    } catch (ignore: Throwable) {
                        ignore.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // 图片保存到缓存目录
            var localPath: String? = null
            if (!AppHelper.isObjectNull("png")) {
                val context: Context? = AppHelper.sApplication.applicationContext
                if (shareB64Bitmap != null && context != null) {
                    // The name is the current millisecond plus a random UUID, so saves in the
                    // same millisecond write to different files.
                    val filePath = AppHelper.getOwnCacheDirectory().absolutePath + File.separator +
                            System.currentTimeMillis() + "_" + UUID.randomUUID() + ".png"
                    var stream: FileOutputStream? = null
                    try {
                        stream = FileOutputStream(filePath)
                        shareB64Bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        // Set only when the stream opens and compress returns without throwing.
                        localPath = filePath
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            stream?.close()
                            // The bitmap is recycled whether or not the write succeeded, since it
                            // is not used after this block.
                            if (!shareB64Bitmap.isRecycled) {
                                shareB64Bitmap.recycle()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // With no saved file m stays unfilled, but the latch is still released below.
            if (localPath != null) {
                m.url = localPath
                m.mediaType = media.mediaType

                if (copyToAlbum) {
                    with(UrlUtils) { localPath.copyToAlbum(media.mediaType) }
                }
            }
            // Counted down last, so the waiting callable sees url and mediaType already set.
            latch.countDown()
        }
    }

    /**
     * The same download end for a DownloadTask (ShareImgDownloadCallable): a failure only counts
     * the latch down, progress is ignored.
     */
    @JvmStatic
    fun downloadListener(
        m: MediaShareModel,
        media: MediaShareModel,
        suffix: String,
        path: String,
        copyToAlbum: Boolean,
        latch: CountDownLatch
    ): DownloadTask.DownloadListener2 = object : DownloadTask.DownloadListener2 {
        // Null url or path become empty strings before reaching the shared handler.
        override fun onSuccess(url: String?, savePath: String?) {
            onDownloaded(m, media, suffix, path, url.orEmpty(), savePath.orEmpty(), copyToAlbum, latch)
        }

        override fun onProgress(url: String?, total: Long, current: Long) {
        }

        override fun onError(url: String?, code: Int, message: String?) {
            latch.countDown()
        }
    }

    private fun onDownloaded(
        m: MediaShareModel,
        media: MediaShareModel,
        suffix: String,
        path: String,
        url: String,
        savePath: String,
        copyToAlbum: Boolean,
        latch: CountDownLatch
    ) {
        m.mediaType = media.mediaType

        // Records the final path, optionally copies it to the album, and releases the latch last
        // so the waiting thread reads a set url.
        fun callback(filePath: String) {
            // 下载完成
            m.url = filePath
            if (copyToAlbum) {
                with(UrlUtils) { filePath.copyToAlbum(media.mediaType) }
            }
            latch.countDown()
        }

        // The match ignores case, so "MOV" is transcoded too.
        if (suffix.lowercase(Locale.ROOT) == "mov") {
            // 转换mov为mp4
            val outputDir = AppHelper.getCachedDirPath(path) + File.separator
            val start = System.currentTimeMillis()
            // Named from the same url hash as the download, with an mp4 suffix.
            val outputName =
                generateImageName(null, "mp4", url)
            val outputPath = outputDir + outputName
            VideoTransformer(AppHelper.sApplication).startTransform(
                inputUri = Uri.fromFile(File(savePath)),
                outputFilePath = outputPath,
                listener = object : ITransformerListener {
                    override fun onCompleted() {
                        val coastTime = System.currentTimeMillis()
                        Log.e(TAG, "transform onCompleted: coastTime = ${coastTime - start}")
                        callback(outputPath)
                        // The source mov is deleted only after a completed transform, and after
                        // callback has already released the latch.
                        with(UrlUtils) { savePath.deleteFile() }
                    }

                    override fun onCancelled() {
                        Log.e(TAG, "transform onCanceled")
                        // On cancel or failure the untranscoded mov path is reported instead, so
                        // the caller still gets a file.
                        callback(savePath)
                    }

                    override fun onFailed(e: Throwable?) {
                        e?.printStackTrace()
                        Log.e(TAG, "transform onFailed $e${e?.stackTraceToString()}")
                        callback(savePath)
                    }
                }
            )
        } else {
            // 非mov视频
            callback(savePath)
        }
    }

    /**
     * 同时下载多个资源
     */
    fun zipDownloads(
        copyToAlbum: Boolean,
        shareChannelTypes: MutableList<MediaShareModel>
    ): Observable<MutableList<MediaShareModel>?>? {
        val list = mutableListOf<Observable<MediaShareModel>>()
        shareChannelTypes.indices.forEach { index ->
            var storeUrl = MimeTypeMap.getFileExtensionFromUrl(shareChannelTypes[index].url)
            // A null or empty extension falls back to png.
            if (storeUrl.isNullOrEmpty()) {
                storeUrl = "png"
            }
            list.add(
                download(
                    shareChannelTypes[index],
                    storeUrl,
                    copyToAlbum = copyToAlbum
                )
            )
        }
        if (list.isNotEmpty()) {
            // zip waits for every download and hands back their results in input order; results
            // whose url fails AppHelper.isObjectNotNull are left out.
            return Observable.zip(list) {
                val paths = mutableListOf<MediaShareModel>()
                it.forEach {
                    if (it is MediaShareModel && AppHelper.isObjectNotNull(it.url)) {
                        paths.add(it)
                    }
                }
                paths
            }
        }
        // An empty input list yields an Observable of an empty list rather than null.
        return Observable.just(mutableListOf())
    }

    fun generateImageName(name: String?, suffix: String, imgUrl: String): String {
        // hashCode can be negative, giving e.g. "create_share_-42_"; the same url always gives the
        // same prefix.
        val prefix = "create_share_" + imgUrl.hashCode() + "_"
        // With no name, the prefix plus the current millis, e.g. "create_share_42_1000", forms the
        // base.
        val fileName = if (!StringUtils.isNotNull(name)) {
            prefix + System.currentTimeMillis()
        } else {
            prefix + name
        }
        // A base made from the hash and millis never contains a dot, so the suffix is added
        // whenever StringUtils.isNotNull accepts it; a given name such as "a.jpg" keeps its own
        // extension.
        return if (!fileName.contains(".") && StringUtils.isNotNull(suffix)) {
            "$fileName.$suffix"
        } else {
            fileName
        }
    }

}
