/*
 * Groups unrelated static helpers in one Kotlin object, exposed to Java through @JvmStatic and
 * @JvmField: url normalizing and query joining, QR bitmap building with optional trimming, saving
 * files into the media store, reading intent extras, launching network requests, dispatching
 * permission requests, and small view, file and stream helpers. The url path runs checkUrl, then
 * checkRelativeUrl, then replaceUrlScheme, then an optional CDN host switch, with getScheme and
 * getHost parsing through android.net.Uri. Gallery saving runs copyToAlbum, saveToAlbum,
 * insertMedia, outputStream and finishPending, and branches on whether the device is Q or newer.
 * The mutable fields are shared process-wide; the object itself assigns only sStatisticID, while
 * requestPermissions needs sPermissionConfig set and onDialogButtonClick needs dialog set.
 */
package com.quanoto.base.util

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.generic.RoundingParams
import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.R
import com.quanoto.base.net.StringConstants
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.ext.view.OutputFileTaker
import com.quanoto.base.util.file.FileUtils
import com.quanoto.base.util.image.BitmapSaveTask
import com.quanoto.core.app.OnActivityResultListener
import com.quanoto.core.async.LifefulThreadTask
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.center.router.RouterLog
import com.quanoto.core.permission.callback.AbsPermissionCallback
import com.quanoto.core.permission.callback.CameraAndAudioPermissionCallback
import com.quanoto.core.permission.callback.CameraPermissionCallback
import com.quanoto.core.permission.callback.PermissionDeniedCallback
import com.quanoto.core.permission.callback.PhonePermissionCallback
import com.quanoto.core.permission.callback.StorageAndPhonePermissionCallback
import com.quanoto.core.permission.callback.StoragePermissionCallback
import com.quanoto.core.permission.callback.SystemAlertPermissionCallback
import com.quanoto.core.permission.config.PermissionConfig
import com.quanoto.core.permission.result.GrantedCallback
import com.quanoto.core.permission.result.OnButtonClickListener
import com.quanoto.core.permission.result.PermissionCallbackRequester
import com.quanoto.core.permission.utils.PermissionHandler
import com.quanoto.core.permission.utils.PermissionLog
import com.quanoto.core.thread.ThreadCore
import com.quanoto.core.util.ExceptionUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.quanoto.core.zxing.qrcode.encoder.ByteMatrix
import com.quanoto.modules.authentication.delegate.AuthResponseListener
import com.quanoto.modules.authentication.delegate.AuthResponseParser
import com.quanoto.modules.authentication.model.TaxOptiModel
import com.quanoto.modules.authentication.model.api.AuthBaseNetParam
import com.quanoto.modules.boot.init.InitializationAppInfo
import com.quanoto.modules.boot.init.AppInfoParser
import com.quanoto.modules.boot.init.AppInfoResponseListener
import com.quanoto.modules.brick.ServerTimeParser
import com.quanoto.modules.brick.ServerTimeResponseListener
import com.quanoto.modules.brick.adapter.model.Type
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.brick.base.ui.list.IListBinder
import com.quanoto.modules.brick.base.ui.refresh.IRefreshBinder
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.brick.image.ImageLoaderBuilder
import com.quanoto.modules.dialog.QuanotoBaseDialog
import com.quanoto.modules.jsbridge.event.ChooseImageObserver
import com.quanoto.modules.jsbridge.event.UpdateAppShopOwnerStatusObserver
import com.quanoto.modules.main.manager.JsonObjectParser
import com.quanoto.modules.main.manager.UpdateTriggeredListener
import com.quanoto.modules.net.QuanotoParser
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cdn.CDNManager
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.net.https.HttpsManager
import com.quanoto.modules.weex.event.GetNetInfoObserver
import com.quanoto.modules.weex.event.HideKeyBoardObserver
import com.quanoto.modules.weex.event.NewHomeAddListObserver
import com.quanoto.modules.weex.event.NewHomeShareListObserver
import com.quanoto.modules.weex.event.OpenBrowserObserver
import com.quanoto.modules.weex.event.OpenNewPageAndCloseCurrentObserver
import com.quanoto.modules.weex.event.SetSwipeBackEnableObserver
import com.quanoto.modules.weex.event.ShareActivityObserver
import com.allania.star.modules.jsbridge.event.JsObserverBizEventNotify
import com.allania.star.modules.raiselayer.JsObserverShowPlusPriceSheet
import com.allania.star.sdk.webview.WebJsManagerV2

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern

import org.json.JSONObject

/**
 * As an object, every field below is one shared instance per process; only the statisticID getter
 * is synchronized, so the other mutable fields are read and written without locking.
 */
public object UrlUtils {

    /**
     * Cache used by statisticID below Q; it stays null until a lookup succeeds, and a failed
     * lookup leaves it empty so the next read tries again.
     */
    @JvmField
    var sStatisticID: String? = null

    @JvmStatic
    public val statisticID: String?
        @Synchronized get() {
            // From Q on the id is fetched on every read, is not stored in sStatisticID, and is not
            // wrapped in try, so an exception from getDeviceId reaches the caller here, unlike in
            // the cached branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return AppHelper.getDeviceId(AppHelper.sApplication)
            }
            if (TextUtils.isEmpty(sStatisticID)) {
                try {
                    sStatisticID = AppHelper.getDeviceId(AppHelper.sApplication)
                } catch (ex: Exception) {
                    ExceptionUtils.printExceptionTrace(ex)
                }
            }
            return sStatisticID
        }

    /**
     * Only its null-ness matters in this object: requestPermissions throws IllegalStateException
     * while it is null.
     */
    @JvmField
    var sPermissionConfig: PermissionConfig? = null

    @JvmStatic
    public fun String.copyToAlbum(mediaType: Int): Uri? {
        var uri: Uri? = null
        val file = File(this)
        val CONTEXT = AppHelper.sApplication
        val DISPLAY_NAME = file.name
        // canRead() is already false for a missing file, so either failure returns the still-null
        // uri.
        if (!file.canRead() || !file.exists()) {
            RecordLog.e("ImageExt", "check: read file error: $file")
            return uri
        }
        // use closes the file stream when the block ends; saveToAlbum also wraps the same stream
        // in use, and closing a FileInputStream a second time has no effect.
        file.inputStream().use {
            uri = it.saveToAlbum(CONTEXT, mediaType, DISPLAY_NAME, "share")
            if (uri != null) {
                // 复制到相册成功了
                try {
                    // File.delete reports failure by returning false, which is ignored, so the Uri
                    // is still returned and both copies remain; the catch only handles thrown
                    // errors such as SecurityException.
                    file.delete()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        return uri
    }

    @JvmStatic
    public fun createLoadingDialog(context: Context, bottomMargin: Int): Dialog {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.view_default_progress, null)// 得到加载view

        val loadingDialog = Dialog(context, R.style.loading_dialog)// 创建自定义样式dialog

        // window is set for a freshly constructed Dialog; the attributes are edited as a copy and
        // assigned back further down, which is what makes the y offset take effect.
        val wl = loadingDialog.window!!.attributes
        loadingDialog.window!!.setGravity(Gravity.BOTTOM)
        loadingDialog.setCancelable(false)// 不可以用“返回键”取消
        // With BOTTOM gravity, y is measured upward from the bottom edge, so bottomMargin 50
        // places the dialog 50 dp above the bottom of the screen.
        wl.y = AppHelper.dpToPx(bottomMargin)

        loadingDialog.window!!.attributes = wl
        loadingDialog.setContentView(v, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))// 设置布局
        return loadingDialog

    }

    @JvmStatic
    public fun createQrBitmap(text: String?, width: Int, height: Int, ecl: ErrorCorrectionLevel, deleteWhiteSpace: Boolean): Bitmap? {
        var bitmap: Bitmap? = null
        // Only zero sizes are screened here; a negative size reaches the writer, which throws, and
        // the catch turns that into a null result.
        if (!TextUtils.isEmpty(text) && width != 0 && height != 0) {
            val writer = QRCodeWriter()
            val hints = HashMap<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            hints[EncodeHintType.ERROR_CORRECTION] = ecl
            hints[EncodeHintType.MARGIN] = 0
            try {

                // The writer scales whole modules up to fit the requested size and centers them,
                // so e.g. 29 modules in a 300-pixel request become 10 pixels each, 290 wide, with
                // 5 blank pixels on each side.
                var matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints)

                // Cropping happens before w and h are read, so the bitmap takes the trimmed size:
                // the 300-pixel example above is cut to its 290-pixel box and, because deleteWhite
                // adds one row and column, comes out 291 by 291.
                if (deleteWhiteSpace) matrix = deleteWhite(matrix)
                val w = matrix.width
                val h = matrix.height
                // One Int per pixel in row-major order, which is the layout setPixels expects with
                // a stride of w.
                val pixels = IntArray(w * h)
                var x: Int
                var y = 0
                while (y < h) {
                    x = 0
                    while (x < w) {
                        if (matrix.get(x, y)) {
                            val index = y * w + x
                            if (index < pixels.size) pixels[index] = Color.BLACK
                        } else {
                            val index = y * w + x
                            if (index < pixels.size) pixels[index] = Color.WHITE
                        }
                        x++
                    }
                    y++
                }
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                bitmap!!.setPixels(pixels, 0, w, 0, 0, w, h)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return bitmap
    }

    @JvmStatic
    public fun deleteWhite(matrix: BitMatrix): BitMatrix {
        // 计算所有黑点的外接矩形：left, top, width, height
        var left = matrix.width
        var top = matrix.height
        // right and bottom start at -1 and left and top at the far edges, so an all-white matrix
        // leaves right below left and no rectangle is formed.
        var right = -1
        var bottom = -1
        for (y in 0 until matrix.height) {
            // getRow with a null argument allocates a fresh row; its backing ints hold 32 columns
            // each, bit k of word n being column n*32+k.
            val rowBits = matrix.getRow(y, null).bitArray
            var x32 = 0
            // rowSize counts 32-bit words per row, so x32 steps through words, not columns.
            while (x32 < matrix.rowSize) {
                val theBits = rowBits[x32]
                if (theBits != 0) {
                    if (y < top) {
                        top = y
                    }
                    if (y > bottom) {
                        bottom = y
                    }
                    // base is the first column held by this word; e.g. word 2 covers columns 64 to
                    // 95.
                    val base = x32 * 32
                    if (base < left) {
                        var bit = 0
                        // Shifting left by 31-bit keeps only bits 0 through bit, so the loop stops
                        // at the lowest set bit and ends by bit 31 because theBits is non-zero;
                        // e.g. 0b1000 stops at 3, giving column base+3.
                        while (theBits shl (31 - bit) == 0) {
                            bit++
                        }
                        if (base + bit < left) {
                            left = base + bit
                        }
                    }
                    // Words whose last column, base+31, cannot pass the current right edge are
                    // skipped.
                    if (base + 31 > right) {
                        var bit = 31
                        // Unsigned shift right by bit keeps bits bit through 31, so counting down
                        // from 31 stops at the highest set bit; e.g. 0b1000 stops at 3.
                        while (theBits ushr bit == 0) {
                            bit--
                        }
                        if (base + bit > right) {
                            right = base + bit
                        }
                    }
                }
                x32++
            }
        }
        // Width and height count both edges; e.g. left 5 and right 294 give width 290.
        val rec = if (right >= left && bottom >= top) {
            intArrayOf(left, top, right - left + 1, bottom - top + 1)
        } else {
            null
        }

        if (rec != null && rec.size > 3) {
            val resWidth = rec[2]
            val resHeight = rec[3]
            if (resWidth < matrix.width && resHeight < matrix.height) {
                // The copy is sized resWidth+1 by resHeight+1 and both loops include their end
                // value, so the result has one more column and row than the box measured above.
                val resMatrix = BitMatrix(resWidth + 1, resHeight + 1)
                resMatrix.clear()
                for (i in 0..resWidth) {
                    for (j in 0..resHeight) {
                        if (matrix.get(i + rec[0], j + rec[1])) {
                            resMatrix.set(i, j)
                        }
                    }
                }
                return resMatrix
            }
        }
        return matrix
    }

    @JvmStatic
    public fun applyMaskPenaltyRule1Internal(matrix: ByteMatrix, isHorizontal: Boolean): Int {
        val iLimit = if (isHorizontal) matrix.height else matrix.width
        val jLimit = if (isHorizontal) matrix.width else matrix.height
        // bytes is indexed row first, as the horizontal case array[i][j] with i below height
        // shows, so the vertical pass swaps the indices rather than the loop limits.
        val array = matrix.bytes
        var penalty = 0
        for (i in 0 until iLimit) {
            // Run state resets for each line, so a run never continues from one row or column into
            // the next.
            var prevBit: Byte = -1
            var numSameBitCells = 0
            for (j in 0 until jLimit) {
                val bit = if (isHorizontal) array[i][j] else array[j][i]
                if (bit == prevBit) {
                    numSameBitCells++
                } else {
                    // 连续 5 个及以上同色模块计罚分
                    if (numSameBitCells >= 5) {
                        penalty += numSameBitCells - 5 + 3
                    }
                    prevBit = bit
                    numSameBitCells = 1
                }
            }
            // A run still open at the end of the line is scored here, because inside the loop a
            // run is scored only when the value changes.
            if (numSameBitCells >= 5) {
                penalty += numSameBitCells - 5 + 3
            }
        }
        return penalty
    }

    @JvmStatic
    public fun isWhiteHorizontal(rowArray: ByteArray, from: Int, to: Int): Boolean {
        var i = Math.max(from, 0)
        val end = Math.min(to, rowArray.size)
        while (i < end) {
            if (rowArray[i] == 1.toByte()) {
                return false
            }
            i++
        }
        return true
    }

    @JvmStatic
    public fun isWhiteVertical(array: Array<ByteArray>, col: Int, from: Int, to: Int): Boolean {
        var i = Math.max(from, 0)
        val end = Math.min(to, array.size)
        while (i < end) {
            if (array[i][col] == 1.toByte()) {
                return false
            }
            i++
        }
        return true
    }

    @JvmStatic
    public fun get(intent: Intent?, paramName: String?): Any? {
        if (intent == null) {
            return null
        }
        val bundle = intent.extras ?: return null
        return bundle.get(paramName)
    }

    @JvmStatic
    public fun getBooleanExtra(intent: Intent?, paramName: String?, defaultValue: Boolean): Boolean {
        val value = get(intent, paramName)
        if (value is Boolean) {
            return value
        } else if (value is String) {
            try {
                return value.toBoolean()
            } catch (e: NumberFormatException) {
                return defaultValue
            }

        }
        return defaultValue
    }

    @JvmStatic
    public fun getIntExtra(intent: Intent?, paramName: String?, defaultValue: Int): Int {
        val value = get(intent, paramName)
        if (value is Int) {
            return value
        } else if (value is String) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                return defaultValue
            }

        }
        return defaultValue
    }

    @JvmStatic
    public fun assembleParams(intent: Intent, params: Map<String, String>?): Intent {
        if (params != null && params.size != 0) {
            for ((key, value) in params) {
                intent.putExtra(key, value)
            }
        }
        return intent
    }

    @JvmField
    var sActivity: Activity? = null

    @JvmField
    var BUILD_TIME: String? = null

    @JvmField
    var BUILD_TYPE: String? = null

    @JvmField
    var BUILD_GIT_LOG: String? = null

    @JvmField
    var BUILD_HOST: String? = null

    @JvmField
    var VERSION_CODE: Int = 0

    @JvmField
    var VERSION_NAME: String? = null

    @JvmField
    var FLAVOR: String? = null

    @JvmField
    var DEBUG: Boolean = false

    @JvmField
    var ALI_APP_KEY: String? = null

    /**
     * onDialogButtonClick dismisses this with !!, so it must hold a dialog before that handler
     * runs.
     */
    @JvmField
    var dialog: QuanotoBaseDialog? = null

    @JvmField
    var yuvs: ByteArray? = null

    @JvmStatic
    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    public fun fixInputMethodManagerLeak(destContext: Context?) {
        if (destContext == null) {
            return
        }

        val imm = destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return

        // The three fields are visited in this order; a null value or a non-View value is skipped
        // and the scan moves on.
        val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        for (varName in arr) {
            val field = imm.javaClass.getDeclaredField(varName)
            if (!field.isAccessible) {
                field.isAccessible = true
            }
            val obj_get = field.get(imm)
            if (obj_get != null && obj_get is View) {
                val v_get = obj_get
                if (v_get.context === destContext) {
                    field.set(imm, null)
                } else {
                    // A view owned by another context ends the whole scan, leaving any later
                    // fields as they are.
                    break
                }
            }
        }
    }

    @JvmStatic
    public fun getRoundingParams(builder: ImageLoaderBuilder): RoundingParams {
        val roundingParams: RoundingParams?
        if (builder.mRoundingParams != null) {
            return builder.mRoundingParams
        }
        roundingParams = RoundingParams()
        val round = builder.mRoundingRadius
        val roundArray = builder.roundArray
        // A non-zero uniform radius wins over roundArray; e.g. radius 8 with roundArray [4, 4, 0,
        // 0] gives 8 on all four corners, and a roundArray shorter than 4 gives square corners.
        if (round != 0f) {
            roundingParams!!.setCornersRadii(round, round, round, round)
        } else {
            if (roundArray != null && roundArray.size >= 4) {
                roundingParams!!.setCornersRadii(roundArray[0], roundArray[1], roundArray[2], roundArray[3])
            } else {
                roundingParams!!.setCornersRadii(0f, 0f, 0f, 0f)
            }
        }
        roundingParams!!.setOverlayColor(Color.WHITE)
        return roundingParams
    }

    @JvmStatic
    public fun <T> Observable<T>.bindToLifecycle(paramBaseRxView: BaseRxView): Observable<T> {
        return compose(paramBaseRxView.bindToLifecycle<T>())
    }

    @JvmStatic
    public fun matchUrl(sourceUrl: String?, regex: String?): Boolean {
        try {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(sourceUrl)
            if (matcher.lookingAt()) {
                val ss = StringBuilder()
                ss.append("Match! Regex:")
                ss.append(regex)
                ss.append(", ")
                val groupCount = matcher.groupCount()
                for (i in 1..groupCount) {
                    if (!TextUtils.isEmpty(matcher.group(i))) {
                        ss.append("Group")
                        ss.append(i)
                        ss.append(":")
                        ss.append(matcher.group(i))
                        ss.append(", ")
                    }
                }
                RouterLog.d(ss.toString())
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            return false
        }

    }

    @JvmStatic
    public fun matchHostAndPath(url: String?, targetUrl: String?): Boolean {
        if (StringUtils.isBlank(url) || StringUtils.isBlank(targetUrl)) {
            return false
        }
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val targetUri = try {
            Uri.parse(targetUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (uri == null || targetUri == null) {
            return false
        }
        return StringUtils.isEquals(uri.host, targetUri.host) && StringUtils.isEquals(uri.path, targetUri.path)
    }

    @JvmStatic
    public fun EditText.setTextCursorToEnd() {
        val editText = this.getText()
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.requestFocus()
        if (editText is Spannable) {
            Selection.setSelection(editText, editText!!.length)
        }
    }

    /**
     * 读取 AndroidManifest 中指定 key 的 meta-data 值
     */
    @JvmStatic
    public fun getMetaData(context: Context?, key: String?): String? {
        if (context == null) {
            return null
        }

        var value: String? = null
        try {
            // GET_META_DATA is needed for metaData to be filled; toString turns integer or boolean
            // entries into their text, and a missing bundle or key gives null.
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            value = appInfo.metaData?.get(key)?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    @JvmStatic
    public fun getUrlParam(url: String?, tag: String?): String? {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tag)) {
            return null
        }

        try {
            val uri = Uri.parse(url)
            return uri.getQueryParameter(tag)
        } catch (e: Exception) {
            ExceptionUtils.printExceptionTrace(e)
            return null
        }

    }

    /**
     * 判断集合是否为空
     */
    @JvmStatic
    public fun <V> isEmpty(collection: Collection<V>?): Boolean {
        return collection == null || collection.size == 0
    }

    /**
     * 判断map是否为空
     */
    @JvmStatic
    public fun <U, V> isEmpty(map: Map<U, V>?): Boolean {
        return map == null || map.size == 0
    }

    /**
     * 去除值为空的键值对
     */
    @JvmStatic
    public fun removeNullEntry(map: MutableMap<String, String?>?) {
        if (map == null || map.size == 0) {
            return
        }

        // Entries are dropped through the iterator, the one way to remove them while iterating
        // without ConcurrentModificationException; null and empty values go, whitespace-only
        // values stay.
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().value)) {
                iterator.remove()
            }
        }
    }

    /**
     * 补全相对地址，并按需升级为 https
     */
    @JvmStatic
    public fun checkShareUrl(url: String?): String? {
        var url = url
        // Unlike checkUrl, the input is not trimmed and no CDN host switch is tried.
        url = checkRelativeUrl(url)
        return replaceUrlScheme(url)
    }

    @JvmStatic
    public fun checkUrl(url: String?): String? {
        var url = url
        if (TextUtils.isEmpty(url)) return url
        url = checkRelativeUrl(url!!.trim())
        // originalUrl keeps the trimmed, scheme-completed form only for the log line at the end.
        val originalUrl = url
        url = replaceUrlScheme(url)

        val host = getHost(url)

        var needReplaceHost = false

        // A host is a switch candidate only when it exists and is not in the ignored set; the
        // force flag bypasses checkSwitchHostInner, and a check that throws leaves needReplaceHost
        // false.
        val helper = CDNManager.getInstance()
        if (host == null || helper.mIgnoredHostSet.contains(host)) {
            AppHelper.d("CDNManager", "host " + host + " is null or in ignored host set")
        } else {
            if (helper.mForceSwitchNextHost) {
                AppHelper.d("CDNManager", "host $host force switch to next")
                needReplaceHost = true
            } else {
                try {
                    needReplaceHost = helper.checkSwitchHostInner(host)
                } catch (e: Exception) {
                    ExceptionUtils.printExceptionTrace(e)
                }

            }
        }

        var switchHost: String? = null
        if (needReplaceHost && !TextUtils.isEmpty(host)) {

            val manager = CDNManager.getInstance()
            try {
                switchHost = manager.switchHostInner(host)
                AppHelper.d("CDNManager", "cdnManager --> originalHost = $host, switchHost = $switchHost")
            } catch (e: Exception) {
                ExceptionUtils.printExceptionTrace(e)
            }

            // The new host is applied only when it is non-empty, differs from the current host and
            // is not the literal "###".
            if (!TextUtils.isEmpty(switchHost) && switchHost != host && switchHost != "###") {
                url = url!!.replaceFirst(host!!.toRegex(), switchHost!!)
            }
        }

        AppHelper.d("urlManager", "originalUrl = " + originalUrl + ", afterCheckUrl = " + url)
        return url
    }

    @JvmStatic
    public fun checkRelativeUrl(url: String?): String? {
        // Relative urls default to http; replaceUrlScheme decides separately whether to upgrade
        // them.
        return checkRelativeUrl("http", url)
    }

    @JvmStatic
    public fun checkRelativeUrl(scheme: String?, url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return url
        }

        // 已经是一个绝对地址，不做处理
        val urlScheme = getScheme(url)
        if (!TextUtils.isEmpty(urlScheme)) {
            return url
        }

        // url以//或://开头
        if (url!!.startsWith("//")) {
            return scheme + ":" + url
        } else if (url.startsWith("://")) {
            return scheme + url
        }

        // url没有scheme，补上传入的scheme
        return scheme + "://" + url
    }

    @JvmStatic
    public fun replaceUrlScheme(url: String?): String? {
        var url = url
        // mDebugSwitch 为 1 时不升级为 https
        val debugSwitch = HttpsManager.getInstance().mDebugSwitch
        val needReplace = if (1 == debugSwitch)
            false
        else
            if (0 == debugSwitch)
                HttpsManager.urlMatchHttps(url)
            else
                HttpsManager.urlMatchHttps(url)
        if (!needReplace) {
            return url
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty("http") || TextUtils.isEmpty("https")) {
            return url
        }
        val urlScheme = getScheme(url)
        if (TextUtils.isEmpty(urlScheme)) {
            url = checkRelativeUrl("https", url)
        } else if (urlScheme != "https") {
            try {
                url = url!!.replaceFirst("http://".toRegex(), "https://")
            } catch (t: Throwable) {
                ExceptionUtils.printExceptionTrace(t)
            }

        }
        return url
    }

    @JvmStatic
    public fun checkAndReplaceScheme(url: String?): String? {
        try {
            val scheme = Uri.parse(url).scheme
            if ("quanoto" == scheme || "kaolashare" == scheme) {
                return "http" + url!!.substring(scheme!!.length)
            }
        } catch (ex: Exception) {
        }
        return url
    }

    /**
     * 是否kaola的域名
     */
    @JvmStatic
    public fun isQuanotoHost(url: String?): Boolean {
        try {
            val httpUrl = Uri.parse(url)
            // A relative or opaque url has no host and gives false. Otherwise the lower-cased host
            // must equal the domain constant or end with "." plus it, so "shop.D" passes while
            // "fakeD" does not; exceptions are reported through uploadCatchedException and give
            // false.
            val host = httpUrl.host ?: return false
            return hostHasLabels(host.lowercase(Locale.ROOT), StringConstants.KAO_LA.lowercase(Locale.ROOT))
        } catch (e: Exception) {
            ExceptionUtils.uploadCatchedException(e)
        }

        return false
    }

    /**
     * Suffix match on label boundaries: an exact match or a subdomain passes, and an empty labels
     * string returns false, so a blank constant matches no host.
     */
    private fun hostHasLabels(host: String, labels: String): Boolean {
        if (labels.isEmpty()) return false
        return host == labels || host.endsWith(".$labels")
    }

    @JvmStatic
    public fun getRealUrl(url: String?, params: Map<String, String>?): String? {
        var url = url
        if (!isEmpty(params)) {
            if (StringUtils.isEmpty(url)) {
                return null
            }
            url = if (url!!.indexOf('?') > 0)
                url + "&" + paramsToString(params)
            else
                url + "?" + paramsToString(params)
        }
        return url
    }

    @JvmStatic
    public fun getUrlString(url: String?, paramMap: Map<String, String>?): String? {
        // 验证参数合法性
        if (url == null || StringUtils.isBlank(url) || paramMap == null || paramMap.size <= 0) return url

        val urlStr = url
        val urlStringBuilder = StringBuilder()
        var urlHash: String? = null
        // 拆出锚点，拼接参数后再补回
        if (urlStr.contains("#")) {
            val urlIndex = urlStr.indexOf("#")
            urlHash = urlStr.substring(urlIndex)
            urlStringBuilder.append(urlStr.substring(0, urlIndex))
        } else {
            urlStringBuilder.append(urlStr)
        }
        if (urlStringBuilder.contains("?")) {
            // A '?' with no parameter names, as in a url ending in a bare '?', returns the
            // original url, so none of paramMap is added.
            val uri = Uri.parse(urlStr) ?: return urlStr
            val queryNames = uri.getQueryParameterNames()
            if (queryNames == null || queryNames.size == 0) return urlStr

            val iterator = paramMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val entryKey = entry.key
                if (queryNames.contains(entryKey)) continue
                urlStringBuilder.append("&")
                urlStringBuilder.append(entryKey).append("=")
                urlStringBuilder.append(entry.value)
            }
        } else {
            // With no query yet, the first entry follows '?' and every later one follows '&'.
            urlStringBuilder.append("?")
            var isFirst = true

            val iterator = paramMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (isFirst) {
                    isFirst = false
                    urlStringBuilder.append(entry.key).append("=").append(entry.value)
                } else {
                    urlStringBuilder.append("&")
                    urlStringBuilder.append(entry.key).append("=").append(entry.value)
                }
            }
        }
        if (!TextUtils.isEmpty(urlHash)) {
            urlStringBuilder.append(urlHash)
        }
        return urlStringBuilder.toString()
    }

    @JvmStatic
    public fun getHost(url: String?): String? {
        if (url == null) return null
        val httpUrl = Uri.parse(url)
        return httpUrl?.host
    }

    @JvmStatic
    public fun getScheme(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val httpUrl = Uri.parse(url)
        return httpUrl?.scheme
    }

    @JvmStatic
    public fun getPureUrl(url: String?): String? {
        if (url == null || StringUtils.isEmpty(url)) {
            return url
        }
        val questionMarkIndex = url.indexOf("?")
        if (questionMarkIndex != -1) {
            return url.substring(0, questionMarkIndex)
        }
        return url
    }

    @JvmStatic
    public fun paramsToString(params: Map<String, String>?): String? {
        if (params == null || params.isEmpty()) {
            return null
        }
        val builder = StringBuilder()
        val keyIterator = params.keys.iterator()
        while (keyIterator.hasNext()) {
            val key = keyIterator.next() ?: continue

            val value = params[key]

            builder.append(key).append("=")
            if (value != null) {
                try {
                    builder.append(URLEncoder.encode(value, "UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    builder.append("")
                }

            }
            builder.append("&")
        }
        // While the builder is non-empty it always ends with '&', so the last character is
        // dropped.
        return if (builder.length > 0)
            builder.substring(0, builder.length - 1)
        else builder.toString()
    }

    @JvmStatic
    public fun assembleUrl(baseUrl: String?, params: String?): String? {
        // 验证参数合法性
        if (baseUrl == null || StringUtils.isBlank(baseUrl) || StringUtils.isBlank(params)) return baseUrl

        val urlStringBuilder = StringBuilder()
        var urlHash: String? = null
        // 拆出锚点，拼接参数后再补回
        if (baseUrl.contains("#")) {
            val urlIndex = baseUrl.indexOf("#")
            urlHash = baseUrl.substring(urlIndex)
            urlStringBuilder.append(baseUrl.substring(0, urlIndex))
        } else {
            urlStringBuilder.append(baseUrl)
        }

        if (urlStringBuilder.contains("?")) {
            urlStringBuilder.append("&")
            urlStringBuilder.append(params)
        } else {
            urlStringBuilder.append("?")
            urlStringBuilder.append(params)
        }

        if (!TextUtils.isEmpty(urlHash)) {
            urlStringBuilder.append(urlHash)
        }

        return urlStringBuilder.toString()
    }

    /**
     * 删除url的空格
     */
    @JvmStatic
    public fun removeBlank(url: String?): String? {
        try {
            if (url == null || TextUtils.isEmpty(url)) {
                return url
            }
            // trim drops every leading or trailing char at or below a space, control chars
            // included, then trailing "%20" groups are cut repeatedly; e.g. " h/p%20%20 " becomes
            // "h/p", while a leading "%20" is kept.
            var resultUrl = url.trim { it <= ' ' }
            while (resultUrl.endsWith("%20")) {
                resultUrl = resultUrl.substring(0, resultUrl.length - 3)
            }
            return resultUrl
        } catch (e: Exception) {
        }

        return url
    }

    @JvmStatic
    public fun getPricePrefix(): String {
        val user = ServiceManager.getService(KulaAccountService::class.java).user
        // Chooses between two fixed one-character labels by whether the current user is a
        // registered shopkeeper; with no user, the second label is used.
        return if (user != null && user!!.isRegisterShopkeeper) "\u7701" else "\u8d5a"
    }

    @JvmStatic
    public fun generateGoodsUrl(goodsId: Long): String {
        // The id is a Long printed in decimal, so it needs no encoding before it is appended to
        // the product path on NetConfig.sSpHost.
        return NetConfig.sSpHost + "/product/detail.html?goodsId=" + goodsId
    }


    @JvmStatic
    public fun generate(imageUrl: String?): String {
        if (TextUtils.isEmpty(imageUrl)) {
            return ""
        }
        return imageUrl.hashCode().toString()
    }

    /**
     * 计算 RSS 条码元素宽度序列对应的值
     */
    @JvmStatic
    public fun getRSSvalue(widths: IntArray, maxWidth: Int, noNarrow: Boolean): Int {
        // Ranks the width sequence among sequences with the same element count and total: for each
        // element except the last it adds how many sequences have a narrower width at that place,
        // given the widths before it. noNarrow subtracts, when no earlier element was width 1 and
        // the trial width is above 1, the sequences whose remaining elements are all wider than 1,
        // and the maxWidth block removes sequences whose remaining elements exceed maxWidth.
        // Example: [2, 1], maxWidth 8: i=0, j=1, curSum 2, N1=combins(1,0)=1, so value 1, matching
        // [2,1] ranked after [1,2].
        var sum = sum(widths)
        var narrowMask = 0
        var value = 0
        var i = 0
        val end = widths.size - 1
        while (i < end) {
            var j = 1
            narrowMask = narrowMask or (1 shl i)
            while (j < widths[i]) {
                val curSum = sum - j
                var N1 = combins(curSum - 1, widths.size - i - 2)
                if (noNarrow && narrowMask == 0 && curSum - (widths.size - i - 1) >= widths.size - i - 1) {
                    N1 -= combins(curSum - (widths.size - i), widths.size - i - 2)
                }
                if (widths.size - i - 1 > 1) {
                    var notSum = 0
                    var j2 = curSum - (widths.size - i - 2)
                    while (j2 > maxWidth) {
                        notSum += combins(curSum - j2 - 1, widths.size - i - 3)
                        j2--
                    }
                    N1 -= (end - i) * notSum
                } else if (curSum > maxWidth) {
                    N1 -= 1
                }
                value += N1

                j++

                narrowMask = narrowMask and (1 shl i).inv()
            }
            // After the inner loop j equals widths[i] for any width of 1 or more, so sum drops by
            // the real width and later elements are counted against what remains.
            sum -= j

            i++
        }
        return value
    }

    @JvmStatic
    public fun combins(n: Int, r: Int): Int {
        var m = n - r
        var maxDenom = r
        if (m > r) {
            m = r
            maxDenom = n - r
        }
        var i = n
        var ret = 1
        var mi = 1
        while (i > maxDenom) {
            ret *= i

            if (mi <= m) {
                ret /= mi
                ++mi
            }
            i--
        }
        while (mi <= m) {
            ret /= mi
            ++mi
        }
        return ret
    }

    @JvmStatic
    public fun isUrl(spec: String?): Boolean {
        try {
            URL(spec)
            return true
        } catch (e: MalformedURLException) {
            return false
        }
    }

    @JvmStatic
    public fun sum(values: IntArray): Int {
        var sum = 0
        for (i in values) {
            sum += i
        }
        return sum
    }

    @JvmStatic
    public fun isPrimitiveType(value: Any?): Boolean {
        return value is Boolean || value is Int || value is Char || value is Short ||
                value is Long || value is Float || value is Double || value is Byte
    }

    /**
     * 通过传入的布尔值，控制所绑定View的显/隐状态
     */
    @JvmStatic
    public fun View?.setVisible(visible: Boolean) {
        // false uses GONE, so the view also gives up its layout space; a null receiver does
        // nothing.
        this?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * true为1，false或null为0
     */
    @JvmStatic
    public fun Boolean?.toInt(): Int = if (this == null) 0 else if (this == true) 1 else 0

    /**
     * 构造带参数的url
     */
    @JvmStatic
    public fun <K, V> String.joint(param: Map<K, V>?): String {
        // Appends entries with non-null values as key=value, values encoded with Uri.encode (space
        // becomes %20) and keys only converted by toString, choosing '&' or '?' by whether the url
        // already has '?'. A null map returns the url unchanged, but an empty map still appends a
        // lone separator, e.g. "h/p" with {} gives "h/p?".
        val result = StringBuilder(this)
        param?.let {
            if (this.contains("?")) {
                result.append("&")
            } else {
                result.append("?")
            }
            result.append(param.filter {
                it.value != null
            }.map { "${it.key}=${Uri.encode(it.value.toString())}" }.joinToString("&"))
        }
        return result.toString()
    }

    /**
     * joint for callers that pass the url as an argument.
     */
    @JvmStatic
    @JvmName("jointUrl")
    public fun <K, V> joint(url: String, param: Map<K, V>?): String = url.joint(param)

    @JvmStatic
    public fun showProgressDialog(context: Context?, message: String?): ProgressDialog? {
        if (!ActivityUtils.activityIsAlive(context)) {
            return null
        }
        val pd = ProgressDialog(context)
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pd.isIndeterminate = false
        pd.setCancelable(true)
        pd.setMessage(message)
        AppHelper.showDialogSafely(pd)
        return pd
    }

    //吐司显示
    @JvmStatic
    public fun Context.showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // The receiver context is not passed on; ToastUtils receives only the resource id and
        // duration.
        ToastUtils.showa(resId, duration)
    }

    //吐司显示
    @JvmStatic
    public fun Context.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        // Same as the resource-id overload but with literal text; the Context receiver only makes
        // it callable on any context.
        ToastUtils.show(text, duration)
    }

    @JvmStatic
    public fun Context.getDrawableByName(resName: String): Drawable? {
        // An unknown name gives id 0, and ContextCompat.getDrawable with 0 throws
        // Resources.NotFoundException instead of returning null.
        val resId = resources.getIdentifier(resName, "drawable", packageName)
        return ContextCompat.getDrawable(this, resId)
    }

    @JvmStatic
    public fun InputStream.saveToAlbum(context: Context, type: Int, fileName: String, dir: String?): Uri? {
        val resolver = context.contentResolver

        val fileTaker = OutputFileTaker()
        // Before Q, insertMedia records the target file in fileTaker so finishPending can report
        // its size; from Q on fileTaker stays empty.
        val fileUri = insertMedia(resolver, fileName, type, dir, fileTaker)
        if (fileUri == null) {
            RecordLog.e("ImageExt", "insert: error: uri == null")
            return null
        }
        fileUri.outputStream(resolver)?.use { outputStream ->
            use { i ->
                val input = i
                val buf = ByteArray(8 * 1024)
                var len = input.read(buf)
                // InputStream.read blocks until it gets at least one byte or returns -1 at end of
                // stream, so the loop ends only when the input is used up.
                while (len >= 0) {
                    outputStream.write(buf, 0, len)
                    len = input.read(buf)
                }
                // If copying throws, this line is never reached and the exception leaves the
                // method, so from Q on the inserted row keeps IS_PENDING set.
                fileUri.finishPending(context, resolver, fileTaker.file)
            }
        } ?: return null
        return fileUri
    }

    @JvmStatic
    public fun Uri.finishPending(context: Context, resolver: ContentResolver, file: File?) {
        val values = ContentValues()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (file != null)
                values.put(MediaStore.MediaColumns.SIZE, file.length())
            resolver.update(this, values, null, null)
            context.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, this),
            )
        } else {
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(this, values, null, null)
        }
    }

    @JvmStatic
    public fun Uri.outputStream(resolver: ContentResolver): OutputStream? {
        try {
            return resolver.openOutputStream(this)
        } catch (e: Throwable) {
            RecordLog.e("ImageExt", "save: open stream error: $e")
            return null
        }
    }

    @JvmStatic
    public fun getBitmapFormat(fileName: String): Bitmap.CompressFormat {
        val lowercaseName = fileName.lowercase(Locale.ROOT)
        return when {
            lowercaseName.endsWith(".png") -> Bitmap.CompressFormat.PNG
            lowercaseName.endsWith(".jpg") || lowercaseName.endsWith(".jpeg") -> Bitmap.CompressFormat.JPEG
            lowercaseName.endsWith(".webp") -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSLESS
            } else {
                @Suppress("DEPRECATION")
                Bitmap.CompressFormat.WEBP
            }
            else -> Bitmap.CompressFormat.PNG
        }
    }

    @JvmStatic
    public fun insertMedia(resolver: ContentResolver, displayName: String, type: Int, dir: String?, fileTaker: OutputFileTaker?): Uri? {
        val values = ContentValues()
        val lowercaseName = displayName.lowercase(Locale.ROOT)
        // A video's mime comes straight from its extension, e.g. "a.MP4" gives "video/mp4" and a
        // name without a dot gives "video/"; an image with an unknown extension leaves MIME_TYPE
        // unset.
        val mime = if (type == 2) {
            "video/${lowercaseName.substringAfterLast('.', "")}"
        } else {
            if (lowercaseName.endsWith(".png")) "image/png"
            else if (lowercaseName.endsWith(".jpg") || lowercaseName.endsWith(".jpeg")) "image/jpeg"
            else if (lowercaseName.endsWith(".webp")) "image/webp"
            else if (lowercaseName.endsWith(".gif")) "image/gif"
            else null
        }
        if (mime != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
        }

        // MediaStore date columns hold seconds, hence the division by 1000.
        val time = System.currentTimeMillis() / 1000
        values.put(MediaStore.MediaColumns.DATE_ADDED, time)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time)

        val path = if (type == 2) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        val collection: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // e.g. an image with dir "share" gets relative path "Pictures/share"; IS_PENDING 1
            // keeps the row hidden until finishPending clears it.
            val dirPath = if (dir != null) "$path/$dir" else path

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dirPath)
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            collection = getMediaContentUri(type)
        } else {
            @Suppress("DEPRECATION")
            var dirFile = Environment.getExternalStoragePublicDirectory(path)
            if (dir != null) {
                dirFile = File(dirFile, dir)
            }
            if (!dirFile.exists()) {
                val success = dirFile.mkdirs()
                if (!success) {
                    RecordLog.e("ImageExt", "save: error: can't create Pictures directory")
                    return null
                }
            }
            var imageFile = File(dirFile, displayName)
            var displayNameWithOutSuffix = imageFile.name
            val index = displayNameWithOutSuffix.lastIndexOf(".")
            if (index != -1) {
                displayNameWithOutSuffix = displayNameWithOutSuffix.substring(0, index)
            }
            val suffix = imageFile.name.substringAfterLast('.', "")

            // 同名文件已存在时，在文件名后追加序号
            var uri = queryMedia28(resolver, imageFile.absolutePath, type)
            var suffixIndex = 1
            while (uri != null) {
                // Candidates run "name(1).ext", "name(2).ext" and so on until queryMedia28 finds
                // neither a readable file nor a row at that path; e.g. a taken "a.png" becomes
                // "a(1).png", and a name without an extension becomes "a(1)." with a trailing dot.
                val newName = "$displayNameWithOutSuffix($suffixIndex).$suffix"
                imageFile = File(dirFile, newName)
                uri = queryMedia28(resolver, imageFile.absolutePath, type)
                suffixIndex++
            }

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.name)
            val ps = imageFile.absolutePath
            RecordLog.e("ImageExt", "save file: $ps")
            // The absolute path is stored in DATA, the column queryMedia28 matches on, so later
            // name checks find this row.
            values.put(MediaStore.MediaColumns.DATA, ps)
            if (fileTaker != null) {
                fileTaker.file = imageFile
            }
            collection = getMediaContentUri(type)
        }
        return resolver.insert(collection, values)
    }

    @JvmStatic
    public fun queryMedia28(resolver: ContentResolver, path: String, type: Int): Uri? {
        // Used only before Q and returns null from Q on. A path counts as taken when a readable
        // file exists there, giving a file Uri, or when a media row's DATA equals it, giving that
        // row's content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null
        val file = File(path)
        if (file.canRead() && file.exists()) {
            RecordLog.e("ImageExt", "query: path: $path exists")
            return Uri.fromFile(file)
        }
        val collection = getMediaContentUri(type)
        // SQLite accepts "==" as equality, and the path is bound as a selection argument rather
        // than joined into the SQL text.
        val cursor = resolver.query(
                collection,
                arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA),
                "${MediaStore.MediaColumns.DATA} == ?",
                arrayOf(path),
                null,
        )
        cursor?.use {
            if (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                val uri = ContentUris.withAppendedId(collection, id)
                RecordLog.e("ImageExt", "query: path: $path exists uri: $uri")
                return uri
            }
        }
        return null
    }

    @JvmStatic
    public fun getMediaContentUri(mediaType: Int): Uri {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val volume = MediaStore.VOLUME_EXTERNAL_PRIMARY
            return if (2 == mediaType) {
                MediaStore.Video.Media.getContentUri(volume)
            } else {
                MediaStore.Images.Media.getContentUri(volume)
            }
        } else if (2 == mediaType) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    }

    @JvmStatic
    public fun InputStream?.getMD5(): String? {
        if (this == null) {
            return null
        }
        val buffer = ByteArray(1024)
        var len: Int
        try {
            val instance = MessageDigest.getInstance("MD5")
            while (true) {
                len = read(buffer, 0, 1024)
                if (len == -1) break
                instance.update(buffer, 0, len)
            }
            val bigInt = BigInteger(1, instance.digest())
            return bigInt.toString(16).padStart(32, '0')
        } catch (e: Exception) {
            AppHelper.debug("get md5 failed.")
            e.printStackTrace()
            return null
        }

    }

    @JvmStatic
    public fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                AppHelper.w("Failed to close resource")
            }
        }
    }

    /**
     * 按指定编码逐行读取输入流，行之间以换行符连接
     */
    @JvmStatic
    public fun readInputStream(stream: InputStream?, charsetName: String?): String {
        // Line terminators are dropped and lines joined with "\n", so a trailing newline is lost.
        // The separator test asks whether anything was appended yet, so leading empty lines
        // vanish: "\n\nA" reads as "A", while "A\n\nB" keeps its blank line.
        val builder = StringBuilder()
        val callback = FileUtils.ReaderCallback { bufferedReader ->
            while (true) {
                val line = bufferedReader.readLine() ?: return@ReaderCallback
                if (builder.toString() != "") {
                    builder.append("\n")
                }
                builder.append(line)
            }
        }
        var reader: BufferedReader? = null
        var inputReader: InputStreamReader? = null
        try {
            // A null stream, a null charsetName or an unknown charset throws here; the outer catch
            // logs it and an empty string is returned.
            inputReader = InputStreamReader(stream, charsetName)
            reader = BufferedReader(inputReader)
            try {
                callback.handleReader(reader)
            } catch (e: Exception) {
                ExceptionUtils.printExceptionTrace(e)
            }
        } catch (e: Exception) {
            ExceptionUtils.printExceptionTrace(e)
        } finally {
            // Closing the BufferedReader also closes the reader it wraps and the source stream, so
            // the caller's stream is closed when this returns.
            closeQuietly(reader)
            closeQuietly(inputReader)
        }
        return builder.toString()
    }

    @JvmStatic
    public fun read(cursor: Cursor) {
        // Calls getString on column 0 of the current row when the cursor has rows and that column
        // is neither null nor a blob; the cursor is not moved here, so it must already sit on a
        // row.
        if (cursor.count > 0) {
            val type = cursor.getType(0)
            if (type != Cursor.FIELD_TYPE_NULL && type != Cursor.FIELD_TYPE_BLOB) {
                cursor.getString(0)
            }
        }
    }

    @JvmStatic
    public fun updateToTriggered(guideType: String?, callBack: BaseManager.UIDataCallBack<JSONObject>?) {
        val manager = QuanotoRequestEngine()
        val request = QuanotoRequestBuilder<JSONObject>()
        request.host = NetConfig.sSpHost
        request.path = "/api/updateToTriggered"
        val params = ArrayMap<String, String>()
        params.put("guideType", guideType)
        request.params = params
        // These casts only fix the generic types; a cast to a generic interface checks the raw
        // type alone.
        request.parser = JsonObjectParser() as QuanotoParser<JSONObject>
        request.listener = UpdateTriggeredListener(callBack, guideType) as QuanotoRequestEngine.OnResponseListener<JSONObject>
        manager.addRequestMethod(request, "GET")
        manager.executeOkHttpRequest(request)
    }

    /**
     * 获取应用信息
     */
    @JvmStatic
    public fun getAppInfo(debug: Boolean, shouldCacheForConfig: Boolean, params: Map<String, String>?, headers: Map<String, String>?, callBack: BaseManager.UIDataCallBack<InitializationAppInfo>?) {
        // Builds a GET for the application info path with the caller's params, headers and debug
        // flag; shouldCacheForConfig goes to AppInfoParser, and the parsed result reaches callBack
        // through AppInfoResponseListener.
        val request = QuanotoRequestBuilder<InitializationAppInfo>()
        request.host = NetConfig.sSpHost
        request.path = "/api/application"
        request.params = params
        request.headers = headers
        request.debug = debug
        request.parser = AppInfoParser(shouldCacheForConfig) as QuanotoParser<InitializationAppInfo>
        request.listener = AppInfoResponseListener(callBack) as QuanotoRequestEngine.OnResponseListener<InitializationAppInfo>
        val manager = QuanotoRequestEngine()
        manager.addRequestMethod(request, "GET")
        manager.executeOkHttpRequest(request)
    }

    @JvmStatic
    public fun initializeAppInfo(debug: Boolean, callBack: BaseManager.UIDataCallBack<InitializationAppInfo>?) {
        // The startup call sends initial=1 plus the current version name, no extra headers, and
        // asks the parser to cache the result.
        val params = hashMapOf("initial" to "1")
        params["version"] = AppUtils.getVersionName()
        getAppInfo(debug, true, params, null, callBack)
    }

    /**
     * 获取本地视频时长
     */
    @JvmStatic
    public fun String.getLocalVideoDuration(): Long {
        // Returns the duration in milliseconds as MediaMetadataRetriever reports it, or 0 when the
        // key is missing; a bad path or a non-numeric value throws to the caller after release
        // runs in finally.
        var time = 0L
        val retriever = MediaMetadataRetriever()
        try {
            //设置视频文件路径
            retriever.setDataSource(this)
            //获得视频的长度
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            time = duration?.toLong() ?: 0
        } finally {
            retriever.release()
        }
        return time
    }

    @JvmStatic
    public fun intentToString(intent: Intent?): String {
        // Debug text of action, scheme, component, data and every extra; null parts print as
        // "null", each extra is followed by ", ", and a null intent gives "".
        if (intent == null) return ""
        val sb = StringBuilder()
        sb.append("action: ").append(intent.getAction())
        sb.append(", scheme: ").append(intent.getScheme())
        sb.append(", component: ").append(intent.getComponent())
        sb.append(", data: ").append(intent.getDataString())
        sb.append(", extras: ")
        if (intent.getExtras() != null) {
            for (key in intent.getExtras()!!.keySet()) {
                sb.append(key).append("=").append(intent.getExtras()!!.get(key)).append(", ")
            }
        }
        return sb.toString()
    }

    @JvmStatic
    public fun saveGifSplashToFile(url: String, bitmap: Bitmap?) {
        val splashDir = File(AppHelper.getCachedDirPath("tmp_splash_dir_png"))
        if (!splashDir.exists()) {
            splashDir.mkdirs()
        }
        val saveBMP = File(splashDir, "cache_gif_" + url.hashCode())
        if (saveBMP.exists()) {
            return
        }
        ThreadCore.getInstance().postBackground(LifefulThreadTask(BitmapSaveTask(bitmap, saveBMP), null))
    }

    @JvmStatic
    public fun initRefreshView(refreshBinder: IRefreshBinder) {
        val refreshView = refreshBinder.bindRefreshView()
        if (refreshView != null) {
            refreshView!!.setEnableRefresh_2(refreshBinder.enablePullToRefresh())
        }
        if (refreshBinder.enablePullToRefresh() && refreshView != null) {
            refreshView!!.setOnRefreshListener(refreshBinder)
        }
        if (refreshView != null) {
            refreshView!!.setEnableLoadMore_2(refreshBinder.enableLoadMore())
        }
        if (refreshBinder.enableLoadMore() && refreshView != null) {
            refreshView!!.setOnLoadMoreListener(refreshBinder)
        }
        if (refreshBinder.enableAutoLoadMore()) {
            refreshView?.setEnableLoadMore_2(true)
            refreshView?.setEnableAutoLoadMore(true)
            refreshView?.setOnLoadMoreListener(refreshBinder)
        }
    }

    @JvmStatic
    public fun <Data : Type, Adapter : RecyclerView.Adapter<*>> bindListView(listBinder: IListBinder<Data, Adapter>): RecyclerView? {
        val listView = listBinder.findRecyclerView()
        listView?.setLayoutManager(listBinder.getListLayoutMgt())

        val itemDecoration = listBinder.getItemDecoration()
        if (itemDecoration != null) {
            listView?.addItemDecoration(itemDecoration)
        }
        listView?.setAdapter(listBinder.attachAdapter())
        return listView
    }

    @JvmStatic
    public fun Bitmap.rotateBitmapByDegree(degree: Int): Bitmap {
        var returnBm: Bitmap? = null
        // 根据旋转角度，生成旋转矩阵
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }

        if (returnBm == null) {
            returnBm = this
        }
        if (this != returnBm) {
            this.recycle()
        }
        return returnBm
    }

    @JvmStatic
    public fun String.getBitmapDegree(): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(this)
            val orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    degree = 90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    degree = 180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    degree = 270
                }
                else -> {
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }

    @JvmStatic
    public fun String.getGifSplashDrawble(): BitmapDrawable? {
        var gif: BitmapDrawable? = null
        val cacheDir = AppHelper.getCachedDirPath("tmp_splash_dir_png")
        val splashDir = File(cacheDir)
        if (!splashDir.exists()) {
            splashDir.mkdirs()
        }
        val saveBMP = File(splashDir, "cache_gif_" + this.hashCode())
        if (!saveBMP.exists()) {
            return null
        }
        gif = BitmapDrawable(BitmapFactory.decodeFile(saveBMP.absolutePath))
        return gif
    }

    /**
     * 删除指定的文件，目录则递归删除
     */
    @JvmStatic
    public fun String?.deleteFile(): Boolean {
        // Null, blank or missing paths count as success. Children are removed depth first and
        // their results ignored, so the final delete of the directory returns false if any child
        // remained, since only an empty directory can be deleted.
        val filePath = this
        if (filePath == null || StringUtils.isBlank(filePath)) return true
        val file = File(filePath)
        if (!file.exists()) {
            return true
        }
        if (file.isFile) {
            return file.delete()
        }
        // Something that exists but is neither a regular file nor a directory returns false and is
        // left alone.
        if (!file.isDirectory) {
            return false
        }
        val filePaths = file.listFiles()
        if (filePaths != null) {
            for (innerFile in filePaths) {
                if (innerFile.isFile) {
                    innerFile.delete()
                } else if (innerFile.isDirectory) {
                    innerFile.absolutePath.deleteFile()
                }
            }
        }
        return file.delete()
    }

    @JvmStatic
    public fun String?.isFileExist(): Boolean {
        val fileName = this
        // True only for an existing regular file; directories, blank paths and null give false.
        val notExist = fileName == null || StringUtils.isBlank(fileName)
        if (notExist) {
            return false
        }
        val f = File(fileName!!)
        return f.exists() && f.isFile

    }

    @JvmStatic
    public fun getServerTime(callBack: BaseManager.UIDataCallBack<Long>?) {
        val request = QuanotoRequestBuilder<Long>()
        request.path = "/api/application/time"
        request.tag = "/api/application/time"
        request.parser = ServerTimeParser() as QuanotoParser<Long>
        request.listener = ServerTimeResponseListener(callBack) as QuanotoRequestEngine.OnResponseListener<Long>
        val manager = QuanotoRequestEngine()
        manager.requestWithQuanotoHost(request)
        manager.addRequestMethod(request, "GET")
        manager.executeOkHttpRequest(request)
    }

    @JvmStatic
    public fun onDialogButtonClick(activity: Activity, model: TaxOptiModel, listener: OnActivityResultListener?, view: View?) {
        dialog!!.dismiss()
        activity.dotUTClick("settlement_dialog", "dialog_button")
        ActivityRouterInternal(activity).url(model.realNameUrl).startForResult(listener, null)
    }

    @JvmStatic
    public fun postRequestSubscribe(api: String, paramData: Any, parseClz: Class<*>, emitter: ObservableEmitter<*>) {
        val manager = QuanotoRequestEngine()
        val request = QuanotoRequestBuilder<Any>()
        request.host = NetConfig.sSpHost
        request.path = api
        if (paramData is AuthBaseNetParam) {
            request.body = paramData.obtainNetParams()
        }
        request.parser = AuthResponseParser(parseClz) as QuanotoParser<Any>
        @Suppress("UNCHECKED_CAST")
        request.listener = AuthResponseListener(emitter as ObservableEmitter<Any?>) as QuanotoRequestEngine.OnResponseListener<Any>
        manager.addRequestMethod(request, "POST")
        manager.executeOkHttpRequest(request)
    }

    @JvmStatic
    public fun requestPermissions(context: Context?, permissions: Array<String>?, grantedCallback: GrantedCallback?,
                                  deniedCallback: PermissionDeniedCallback?, listener: OnButtonClickListener?) {
        // The request is logged before the config check, so a missing sPermissionConfig still
        // leaves a log line before the IllegalStateException.
        PermissionLog.i("Request permission for: " + Arrays.toString(permissions))
        if (sPermissionConfig == null) {
            throw IllegalStateException("PermissionManager has not been initialized, please call PermissionManager.init(PermissionConfig) first.")
        }
        var callback: AbsPermissionCallback? = null
        if (permissions != null && permissions.size != 0) {
            // A single permission maps by name to the camera, storage, phone-group or overlay
            // callback; any other single permission gets no callback, and nothing is requested.
            if (permissions.size == 1) {
                callback = when (permissions[0]) {
                    "android.permission.CAMERA" ->
                        CameraPermissionCallback(grantedCallback, deniedCallback, listener)
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE" ->
                        StoragePermissionCallback(grantedCallback, deniedCallback, listener)
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.WRITE_CALL_LOG",
                    "com.android.voicemail.permission.ADD_VOICEMAIL",
                    "android.permission.USE_SIP",
                    "android.permission.PROCESS_OUTGOING_CALLS" ->
                        PhonePermissionCallback(grantedCallback, deniedCallback, listener)
                    "android.permission.SYSTEM_ALERT_WINDOW" ->
                        SystemAlertPermissionCallback(grantedCallback, deniedCallback, listener)
                    else -> null
                }
            } else {
                val list = Arrays.asList(*permissions)
                // For several permissions the checks run in priority order: phone state with
                // storage, then audio or camera, then storage; e.g. [CAMERA,
                // WRITE_EXTERNAL_STORAGE] gets the camera-and-audio callback, and a list that
                // matches none requests nothing.
                if (list.contains("android.permission.READ_PHONE_STATE")
                        && (list.contains("android.permission.READ_EXTERNAL_STORAGE")
                                || list.contains("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                    callback = StorageAndPhonePermissionCallback(grantedCallback, deniedCallback, listener)
                } else if (list.contains("android.permission.RECORD_AUDIO")
                        || list.contains("android.permission.CAMERA")) {
                    callback = CameraAndAudioPermissionCallback(grantedCallback, deniedCallback, listener)
                } else if (list.contains("android.permission.READ_EXTERNAL_STORAGE")
                        || list.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    callback = StoragePermissionCallback(grantedCallback, deniedCallback, listener)
                }
            }
        }
        if (callback != null) {
            // Once a callback is chosen, a null context throws at context!!; the handler is
            // registered as the result callback before request so the result of that request finds
            // it in place.
            val handler = PermissionHandler(context!!, callback)
            if (context is PermissionCallbackRequester) {
                context.setRequestPermissionResultCallback(handler)
                handler.request(false, *permissions!!)
            } else {
                // A context that cannot receive results is only logged; nothing is requested and
                // no callback is called from here.
                PermissionLog.e("onPermissionRequestedError, reason=" + "Context is not an instance of BaseActivity.")
            }
        }
    }

    /**
     * 注册 JsBridge 事件
     */
    @JvmStatic
    public fun registerJsBridgeManager_2(manager: WebJsManagerV2) {
        // Registers twelve observers, each a new instance, so every call to this method registers
        // a fresh set on the given manager.
        manager.registerJsObserver(SetSwipeBackEnableObserver())
        manager.registerJsObserver(HideKeyBoardObserver())
        manager.registerJsObserver(GetNetInfoObserver())
        manager.registerJsObserver(OpenNewPageAndCloseCurrentObserver())
        manager.registerJsObserver(UpdateAppShopOwnerStatusObserver())
        manager.registerJsObserver(JsObserverBizEventNotify())
        manager.registerJsObserver(NewHomeShareListObserver())
        manager.registerJsObserver(OpenBrowserObserver())
        manager.registerJsObserver(NewHomeAddListObserver())
        manager.registerJsObserver(JsObserverShowPlusPriceSheet())
        manager.registerJsObserver(ShareActivityObserver())
        manager.registerJsObserver(ChooseImageObserver())
    }

}
