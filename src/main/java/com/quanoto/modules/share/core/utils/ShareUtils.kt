/*
 * Provides helpers for the share flow: compressing bitmaps to a byte limit, building file paths
 * for share images, scaling bitmaps to thumbnail sizes by aspect ratio, finding a target's web
 * target, and loading share images from the network, the cache or resources. Lookups by target
 * follow the same order as elsewhere, with ShareChannelBridge subscribers before its static
 * options. generateToLocalPath and hasImageInLocal share one URL-to-file mapping under the app's
 * own cache "/share/" folder, so a path built for a download can be checked for existence later.
 * The default share image is used only after its MD5 matches a stored preference.
 */
package com.quanoto.modules.share.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import androidx.core.util.Pair
import com.android.tools.r8.GeneratedOutlineSupport
import app.util.AppHelper
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.util.ExceptionUtils
import com.quanoto.modules.share.core.R
import com.quanoto.modules.share.core.bridge.IShareStatics
import com.quanoto.modules.share.core.bridge.IShareWebOption
import com.quanoto.modules.share.core.bridge.IWebOptionInterceptor
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.quanoto.modules.share.core.model.ShareMeta
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import kotlin.math.ceil
import kotlin.math.sqrt

object ShareUtils {
    @JvmStatic
    fun compressByte(bmp: Bitmap?, imageMaxSizeBytes: Int): ByteArray? {
        if (bmp == null) {
            return null
        }
        val output = ByteArrayOutputStream()
        try {
            // A first encode at full quality measures the size; anything already under the limit
            // is returned as is.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
            val size = output.size()
            if (size < imageMaxSizeBytes) {
                return output.toByteArray()
            }
            // For sizes under four times the limit, quality is estimated as limit*200/size. For
            // example, 250 KB against a 100 KB limit gives 80, then 90 after the +10, so the first
            // pass of the loop re-encodes at 80. The loop keeps dropping by 10 until the output
            // fits or quality goes below 10.
            if (size / imageMaxSizeBytes < 4) {
                var quality = imageMaxSizeBytes * 200 / size
                if (quality > 100) {
                    quality = 100
                } else {
                    quality += 10
                }
                while (output.size() > imageMaxSizeBytes && quality >= 10) {
                    quality -= 10
                    output.reset()
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, output)
                }
                // Results below quality 30 are dropped in favour of downsampling.
                if (quality >= 30) {
                    return output.toByteArray()
                }
            }
            // The fallback re-encodes at full quality and decodes with a sample size and RGB_565
            // to cut the pixel count and bytes per pixel.
            output.reset()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.RGB_565
            // The sample size is ceil(sqrt(size / limit)) because pixel count falls with its
            // square, so 900 KB over a 100 KB limit gives 3.
            options.inSampleSize = ceil(sqrt(output.size().toDouble() / imageMaxSizeBytes))
                .toInt()
            val tmp = output.toByteArray()
            val bd = BitmapFactory.decodeByteArray(tmp, 0, tmp.size, options)
            output.reset()
            bd.compress(Bitmap.CompressFormat.JPEG, 100, output)
            // Still too large leads to a recursive call on the smaller bitmap, which starts again
            // from the quality search.
            if (output.size() > imageMaxSizeBytes) {
                return compressByte(bd, imageMaxSizeBytes)
            }
            return output.toByteArray()
        } catch (t: Exception) {
            ExceptionUtils.printExceptionTrace(t)
            return null
        } finally {
            UrlUtils.closeQuietly(output)
        }
    }

    @JvmStatic
    fun generateImageName(prefix: String?, postfix : String?): String {
        var name: String
        name = if (!StringUtils.isNotNull(prefix)) {
            GeneratedOutlineSupport.outline37(GeneratedOutlineSupport.outline53("create_share_"))
        } else {
            "create_share_$prefix"
        }
        // A postfix is added only when the name has no dot: prefix "a" with "jpg" gives
        // "create_share_a.jpg", while prefix "a.png" stays "create_share_a.png".
        if (!name.contains(".") && StringUtils.isNotNull(postfix)) {
            name = "$name.$postfix"
        }
        return name
    }

    @JvmStatic
    fun generateLocalFileToExternalStorage(fileOriginName: String?): String? {
        if (!StringUtils.isNotNull(fileOriginName)) {
            return null
        }
        // The path points to Pictures/quanoto/share/ in public storage, or to Pictures/quanoto
        // itself when the share folder cannot be created. Only the path is built; no file is
        // written.
        val root = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "quanoto"
        )
        val dirName: String = root.absolutePath + "/share/"
        val dir = File(dirName)
        if (dir.exists()) {
            return (dir.absolutePath + File.separator).toString() + fileOriginName
        } else {
            if (!dir.mkdirs()) {
                return root.absolutePath + File.separator + fileOriginName
            }
        }
        return (dir.absolutePath + File.separator).toString() + fileOriginName
    }

    @JvmStatic
    fun generateLocalFileToLocalPath(fileOriginName: String?): String? {
        if (!StringUtils.isNotNull(fileOriginName)) {
            return null
        }
        // Same layout as the external variant, but under the app's own cache directory.
        val root: File = AppHelper.getOwnCacheDirectory()
        val dirName = root.absolutePath + "/share/"
        val dir = File(dirName)
        if (dir.exists()) {
            return (dir.absolutePath + File.separator).toString() + fileOriginName
        } else {
            if (!dir.mkdirs()) {
                return root.absolutePath + File.separator + fileOriginName
            }
        }
        return (dir.absolutePath + File.separator).toString() + fileOriginName
    }

    @JvmStatic
    fun generateToLocalPath(path: String?): String? {
        if (path.isNullOrEmpty()) {
            return null
        }
        val localPath: File = AppHelper.getOwnCacheDirectory()
        // Paths already inside the cache directory are returned unchanged, so a cached path maps
        // to itself.
        if (path.startsWith(localPath.absolutePath)) {
            return path
        }
        val dirName = localPath.absolutePath + "/share/"
        val dir = File(dirName)
        if (dir.exists()) {
            // The file name is the path's hash code, so the same URL always maps to the same file;
            // a negative hash gives a name such as "-123".
            return (dir.absolutePath + File.separator).toString() + path.hashCode()
        } else {
            if (!dir.mkdirs()) {
                return localPath.absolutePath + File.separator + path.hashCode()
            }
        }
        return (dir.absolutePath + File.separator).toString() + path.hashCode()
    }

    @JvmStatic
    fun getDesiredBitmapByCrop(bmp: Bitmap?): Bitmap? {
        if (bmp == null) {
            return null
        }
        val srcWidth = bmp.width
        val srcHeight = bmp.height
        var desiredSize: Pair<Float, Float>? = null
        // A zero width or height skips scaling and returns the bitmap unchanged.
        if (srcWidth != 0 && srcHeight != 0) {
            var destWidth = srcWidth.toFloat()
            var destHeight = srcHeight.toFloat()
            val ratio = srcWidth.toFloat() / srcHeight
            val ratioValue = ratio.toDouble()
            // 按宽高比分段确定目标尺寸
            if (ratioValue < 0.4) {
                destWidth = 204.0f
                destHeight = 510.0f
            } else if (ratioValue >= 0.4 && ratioValue <= 0.5) {
                destHeight = 204.0f / ratio
                destWidth = 204.0f
            } else if (ratioValue > 0.5 && ratio < 1.0f) {
                destWidth = ratio * 405.0f
                destHeight = 405.0f
            } else if (ratio >= 1.0f && ratioValue < 2.0) {
                destHeight = 1.0f / ratio * 405.0f
                destWidth = 405.0f
            } else if (ratioValue >= 2.0 && ratioValue < 2.5) {
                destWidth = 204.0f / (1.0f / ratio)
                destHeight = 204.0f
            } else if (ratioValue >= 2.5) {
                destWidth = 510.0f
                destHeight = 204.0f
            }
            desiredSize = Pair(destWidth / 3.0f, destHeight / 3.0f)
        }
        if (desiredSize == null) {
            return bmp
        }
        val desiredBitmap =
            Bitmap.createScaledBitmap(bmp, desiredSize.first.toInt(), desiredSize.second.toInt(), true)
        // createScaledBitmap can hand back the source itself, so the source is recycled only when
        // a new bitmap was made; callers must not reuse the input after that.
        if (bmp != desiredBitmap) {
            if (!bmp.isRecycled) {
                bmp.recycle()
            }
            return desiredBitmap
        }
        return bmp
    }

    // 获取分享内部匹配所必须的属性
    @JvmStatic
    fun getH5FromInnerTarget(target: Int): String? {
        val bridge = ShareChannelBridge.instance
        // An empty argument array is what each interceptor sees when asked whether the option may
        // be added.
        val params = arrayOf<Any>()
        var baseOption: ShareChannelBridge.ShareBaseOption? = null
        // 先查已注册的分享渠道, 再查静态配置
        for (i in 0 until bridge.mSubscribers.size()) {
            val share = bridge.mSubscribers.get(bridge.mSubscribers.keyAt(i))
            if (share !is IShareWebOption || share.index() != target) {
                continue
            }
            // A subscriber whose interceptor refuses is skipped and the scan moves on to the next
            // one.
            if (share is IWebOptionInterceptor && !share.optionWebCanAdd(params)) {
                continue
            }
            val statistics = if (share is IShareStatics) share.getStatisticsItem() else null
            baseOption = ShareChannelBridge.ShareBaseOption(
                share.index(),
                share.optionName(),
                share.optionIcon(),
                share.optionWebIndex(),
                statistics
            )
            break
        }
        if (baseOption == null) {
            for (option in bridge.options) {
                if (option.target == target) {
                    baseOption = option
                    break
                }
            }
        }
        if (baseOption != null) {
            // Only the web target of the matched option is returned; no match anywhere gives null.
            return baseOption.webTarget
        }
        return null
    }

    @JvmStatic
    fun getShareBitmap(shareIcon: String?, key: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // The icon URL is combined with the key, and both timeouts are 3 seconds. An
            // IOException gives null, and so can an undecodable stream.
            val url = URL(UrlUtils.assembleUrl(shareIcon, key))
            val conn = url.openConnection()
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            val `is` = conn.inputStream
            bitmap = `is`.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    @JvmStatic
    fun getShareDefaultBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // The cached default image is used only when its MD5 check passes; otherwise, or on
            // any error, the bundled share_default drawable is decoded.
            val localPath = getShareDefaultImagePathByMD5Verify()
            if (StringUtils.isNotBlank(localPath)) {
                bitmap = BitmapFactory.decodeFile(localPath)
            }
        } catch (e:Throwable) {
            e.printStackTrace()
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(
                AppHelper.sApplication.resources,
                R.drawable.share_default
            )
        }
        return bitmap
    }

    @JvmStatic
    fun getShareDefaultImagePathByMD5Verify(): String? {
        var path: String? = null
        var r: File? = null
        var fileInputStream: FileInputStream? = null
        try {
            path = (AppHelper.getOwnCacheDirectory().path + "/share/" + "share_default")
            if (StringUtils.isBlank(path)) {
                AppHelper.e1("ShareUtils", "getShareDefaultImagePath path is abnormal !!!!")
            }
            if (StringUtils.isBlank(path)) {
                return null
            } else {
                r = File(path)
                // The file's digest is compared with the value saved under
                // "share_default_image_md5", and any mismatch gives null. A missing file makes the
                // stream constructor throw, which is caught, so null is returned.
                val md5 = AppHelper.getString("share_default_image_md5", "")
                fileInputStream = FileInputStream(r)
                if (!r.exists() || !r.isFile || !TextUtils.equals(md5, UrlUtils.run { fileInputStream.getMD5() })) {
                    return null
                } else {
                    return path
                }
            }
        } catch (e:Throwable) {
            e.printStackTrace()
        } finally {
            UrlUtils.closeQuietly(fileInputStream)
        }
        return null
    }

    @JvmStatic
    fun getShareDetailData(
        target: Int,
        shareJson: ShareMeta?
    ): ShareMeta.BaseShareData? {
        if (shareJson == null) {
            return null
        }
        val infos: Map<Int, ShareMeta.BaseShareData?>? = shareJson.details
        if (UrlUtils.isEmpty(infos)) {
            return null
        }
        val info = infos!![target]
        // A target with no entry falls back to the entry under key 0. For example, details {0: A,
        // 3: B} with target 5 gives A.
        return if (info != null) info else infos[0]
    }

    @JvmStatic
    fun hasImageInLocal(url: String?): String? {
        try {
            // This uses the same mapping as generateToLocalPath and returns the path only when a
            // regular file already exists there; a null or empty URL gives null.
            val cachePath = generateToLocalPath(url)
            if (StringUtils.isNotBlank(cachePath)) {
                val file = File(cachePath)
                if (file.exists() && file.isFile) return cachePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
