/*
 * Gathers app-wide helpers as top-level and extension functions: money and version-string
 * formatting, view hit tests for pull-to-refresh and load-more, throttled notification-permission
 * prompts kept in AppHelper preferences, Weex bundle and URL-map lookups, address database queries
 * narrowed by code filters, and request builders that configure a QuanotoRequestEngine and fire
 * it. A channel-based wrapper turns the callback request style into a suspending call that resumes
 * on the first response. The APK reader finds the ZIP end record, then the signing block in front
 * of the central directory, then that block's ID-value pairs, and returns one value as text. Push
 * helpers dispatch a request by its mode, turn failures into labelled error objects, decode
 * sampled bitmaps and convert MessageV3 to and from JSON. cachedDeviceId and cachedFdId memoize
 * ids across calls.
 */
@file:JvmName("WebCookieManager")

package com.quanoto.modules.net.cookie

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.NetworkOnMainThreadException
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ScrollView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ScrollingView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSONArray
import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.Config
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.service.login.model.User
import com.quanoto.base.util.ActivityUtils
import app.util.NotificationUtils
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.json.JSON
import com.quanoto.core.app.OnActivityResultListener
import app.activity.ActivityResultCallback
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.center.router.RouterRequestBuilder
import com.quanoto.core.util.ExceptionUtils
import com.quanoto.modules.address.manager.AddressDatabase
import com.quanoto.modules.brick.EncryptUtil
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.media.MediaOptions
import com.quanoto.modules.net.QuanotoParser
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.ext.DataParser
import com.quanoto.modules.net.ext.execRequest
import com.quanoto.modules.net.ext.ResponseData
import app.share.AppContextHolder
import com.quanoto.modules.statistics.DotContext
import com.quanoto.modules.track.TrackActionMotion
import com.quanoto.modules.track.ut.UTClickAction
import com.quanoto.modules.track.ut.UTExposureAction
import com.quanoto.modules.upgrade.UpgradeActivity
import com.quanoto.modules.upgrade.UpgradeDownloadService
import com.quanoto.modules.upgrade.UpgradeModel
import com.quanoto.modules.walle.Pair
import com.quanoto.modules.walle.SignatureNotFoundException
import com.quanoto.modules.weex.WeexActivity
import com.quanoto.modules.weex.WeexBundlesParser
import com.quanoto.modules.weex.WeexVersionManager
import com.quanoto.modules.weex.manager.OnLoaderWeexMapListener
import com.quanoto.modules.weex.manager.WeexJsFileManager
import com.quanoto.modules.weex.manager.WeexUrlMapFetchManager
import com.quanoto.modules.weex.manager.WeexUrlMapStorageManager
import com.quanoto.modules.weex.module.JsActivityResultListener
import ui.shape.BackgroundStyler
import com.allania.base.model.RefundPickUpArea
import com.allania.base.widget.menu.MenuTitleModel
import com.allania.star.biz.notification.cmd.PushCmdManager
import com.allania.star.biz.notification.manager.NotificationCallback
import com.allania.star.biz.notification.manager.NotificationPromptListener
import com.allania.star.biz.notification.model.NotificationItemInfo
import com.allania.star.biz.notification.model.NotificationModel
import com.allania.star.biz.notification.model.TechMessageExtraInfo
import com.allania.star.biz.notification.type.BigTextPushNotification
import com.allania.star.biz.notification.type.CustomerBannerNotification
import com.allania.star.biz.notification.type.INotification
import com.allania.star.biz.notification.type.MessagePushNotification
import com.allania.star.biz.push.emoji.EmojiconHandler
import com.allania.star.config.yiupin.db.table.WxBundle
import com.allania.star.config.yiupin.db.table.WxUrlMapItem
import com.allania.star.facade.messagecenter.IMessageCenterService
import com.allania.star.facade.messagecenter.event.MsgCountWithType
import com.allania.star.facade.messagecenter.event.PushMsg
import com.allania.star.facade.messagecenter.event.PushMsgType
import com.allania.star.login.model.LoginResponse
import com.allania.star.login.net.UserInfoParser
import com.allania.star.login.net.UserInfoCallback
import com.allania.star.login.net.LoginParser
import com.allania.star.login.net.LoginCallback
import com.allania.star.personalcenter.modules.personal.net.UpdateUserInfoCallback
import com.allania.star.sdk.jsbridge.event.common.ConfigStatusBarTypeObserver
import com.allania.star.sdk.jsbridge.event.common.ForbiddenSystemNoticeObserver
import com.allania.star.sdk.jsbridge.event.common.GetStatusBarHeightObserver
import com.allania.star.sdk.jsbridge.event.common.OpenOuterUrlObserver
import com.allania.star.sdk.jsbridge.event.common.RequestPaymentObserver
import com.allania.star.sdk.jsbridge.event.common.SendShareAppMessageObserver
import com.allania.star.sdk.jsbridge.event.common.SetStatusBarStyleObserver
import com.allania.star.sdk.jsbridge.event.common.ShareAppMessageObserver
import com.allania.star.sdk.jsbridge.event.common.SharePreloadImgObserver
import com.allania.star.sdk.jsbridge.event.common.ShowShareSheetNewObserver
import com.allania.star.sdk.jsbridge.event.common.ShowShareSheetObserver
import com.allania.star.sdk.jsbridge.event.common.ToastObserver
import com.allania.star.sdk.jsbridge.event.common.UpdateSwipeBackObserver
import com.allania.star.sdk.jsbridge.event.mini.OpenMiniProgramObserver
import com.allania.star.sdk.jsbridge.listener.JsBridgeManager
import com.allania.star.sdk.jsbridge.listener.JsCallback
import com.allania.star.sdk.push.model.PushMessageBody
import com.allania.star.sdk.webview.WebJsManagerV2
import com.allania.star.search.model.SearchParam
import com.allania.star.search.model.SearchResult
import com.allania.star.search.net.ShadeParser
import com.allania.star.search.net.ShadeCallback
import com.allania.star.search.net.SearchResultParser
import com.allania.star.search.net.SearchResultCallback
import shop.goodsimage.GoodsDetailImg
import com.allania.star.share.yiupin.newarch.model.web.KulaShareParseData
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.d.l.a_2
import com.meizu.cloud.pushsdk.d.l.c
import com.meizu.cloud.pushsdk.d.l.d
import com.meizu.cloud.pushsdk.e.b.b
import com.meizu.cloud.pushsdk.e.b.e
import com.meizu.cloud.pushsdk.e.d.k
import com.meizu.cloud.pushsdk.e.h.g
import com.meizu.cloud.pushsdk.e.h.i
import com.meizu.cloud.pushsdk.handler.MessageV3
import com.meizu.cloud.pushsdk.util.MinSdkChecker
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.common.WXException
import com.taobao.weex.common.WXModule
import com.taobao.weex.ui.component.WXComponent

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.Serializable
import java.math.RoundingMode
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

@JvmField
var sTrafficStats: Long = 0L

/**
 * Memo read by getDeviceId: a non-empty value is returned with no lookup, while a failed lookup
 * stores the empty string, so the next call tries again.
 */
@JvmField
var cachedDeviceId: String? = null

/**
 * Memo read by getFdId under the same rule: a non-empty value short-circuits, and the empty string
 * left by a failed lookup makes the next call retry.
 */
@JvmField
var cachedFdId: String? = null

fun isProductInternational(): d<Boolean> {
    // Builds c from a_2 of the class name and the method name, then returns whatever its a()
    // yields; the Boolean stays wrapped in d for the caller to unpack.
    return c<Boolean>(a_2("android.os.BuildExt"), "isProductInternational").a()
}

/**
 * Copies each top-level key of jsonObject into map, replacing any existing entry under the same
 * key. Values go in as org.json returns them, so nested objects stay JSONObject or JSONArray
 * instances and JSON null stays JSONObject.NULL. A null jsonObject leaves map untouched.
 */
@Throws(JSONException::class)
fun copyJsonToMap(jsonObject: JSONObject?, map: MutableMap<String, Any>) {
    if (jsonObject != null) {
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            map[key] = jsonObject.get(key)
        }
    }
}

/**
 * Adds every entry of the fastjson object as router data under its own key. Each value passes
 * through getSerializable, so 5 arrives as "5" and a non-Serializable object arrives as JSON text.
 * The receiver itself is returned, which allows chaining further builder calls.
 */
fun RouterRequestBuilder.assembleParams(jsonObject: com.alibaba.fastjson.JSONObject): RouterRequestBuilder {
    if (!UrlUtils.isEmpty(jsonObject)) {
        for (mutableEntry in jsonObject.entries) {
            data<RouterRequestBuilder>(mutableEntry.key, if (UrlUtils.isEmpty(jsonObject)) null else getSerializable(jsonObject[mutableEntry.key]))
        }
    }
    return this
}

/**
 * Suspends until the request reports back. The block handed to execRequest sets the parser and a
 * listener on this builder, and the first ResponseData sent into the channel becomes the result.
 * Success is recorded as code 200 with the parsed data. Failure keeps errCode and stores
 * errStr.toString(), so a null error text is stored as the four characters null.
 */
suspend fun <T> QuanotoRequestBuilder<T>.awaitRequest(parser: QuanotoParser<T>): ResponseData<T> {
    val builder = this
    return this.execRequest { channel ->
        builder.parser = parser
        // Each callback launches a coroutine on AppContextHolder.scope() because channel.send
        // suspends and cannot be called directly from these plain listener methods.
        builder.listener = object : QuanotoRequestEngine.OnResponseListener<T> {
            override fun onResponseSuccess(data: T?) {
                AppContextHolder.scope().launch {
                    channel.send(ResponseData(code = 200, result = data))
                }
            }

            override fun onResponseFailure(errCode: Int, errStr: String?, extra: Any?) {
                AppContextHolder.scope().launch {
                    channel.send(ResponseData(code = errCode, message = errStr.toString()))
                }
            }
        }
    }
}

/**
 * Overload for callers that only know the result class: the parser defaults to a DataParser built
 * for clazz, and the work is delegated to the parser-based awaitRequest.
 */
suspend fun <T> QuanotoRequestBuilder<T>.awaitRequest(clazz: Class<T>, parser: QuanotoParser<T> = DataParser(clazz)): ResponseData<T> {
    return this.awaitRequest(parser)
}

/**
 * Reports whether a load-more gesture may start at touchPoint. A view whose visibility is 0 and
 * that can still scroll down refuses at once. A ViewGroup that is not itself scrollable hands the
 * question to the topmost child under the point. Otherwise loading is allowed when contentFull is
 * set or the view can scroll up, meaning its content already overflows.
 */
fun View.canLoadMore(touchPoint: PointF?, contentFull: Boolean): Boolean {
    if (canScrollVertically(1) && visibility == 0) {
        return false
    }
    if (this is ViewGroup && touchPoint != null && !this.isScrollableView()) {
        val viewGroup = this
        val childCount = viewGroup.childCount
        val pointF = PointF()
        // Children are checked from the last index down, so the child drawn on top wins.
        var i = childCount - 1
        while (i >= 0) {
            val child = viewGroup.getChildAt(i)
            // Example: with no parent scroll and a child at left 100, top 50, the touch (120, 60)
            // falls inside it; pointF becomes (-100, -50) and the recursion sees the point as (20,
            // 10).
            if (viewGroup.isTransformedTouchPointInView(child, touchPoint.x, touchPoint.y, pointF)) {
                // The point is moved into child coordinates for the recursive call and moved back
                // afterwards, so the caller's PointF ends up unchanged.
                touchPoint.offset(pointF.x, pointF.y)
                val ret = child.canLoadMore(touchPoint, contentFull)
                touchPoint.offset(-pointF.x, -pointF.y)
                return ret
            }
            i--
        }
    }
    // Reached when no child was hit, when touchPoint is null, or when this view is scrollable
    // itself.
    return contentFull || canScrollVertically(-1)
}

/**
 * Mirror of canLoadMore for pull-to-refresh. A view whose visibility is 0 and that can still
 * scroll up refuses. Unlike canLoadMore, this descends into scrollable ViewGroups as well. When
 * nothing refuses, it returns true.
 */
fun View.canRefresh(touchPoint: PointF?): Boolean {
    if (canScrollVertically(-1) && visibility == 0) {
        return false
    }
    if (this is ViewGroup && touchPoint != null) {
        val viewGroup = this
        var childCount = viewGroup.childCount
        val pointF = PointF()
        // Counting childCount down to 1 and reading index childCount - 1 visits the children from
        // the last index to the first, so the topmost child under the point is the one consulted.
        while (childCount > 0) {
            val child = viewGroup.getChildAt(childCount - 1)
            if (viewGroup.isTransformedTouchPointInView(child, touchPoint.x, touchPoint.y, pointF)) {
                touchPoint.offset(pointF.x, pointF.y)
                val ret = child.canRefresh(touchPoint)
                touchPoint.offset(-pointF.x, -pointF.y)
                return ret
            }
            childCount--
        }
    }
    return true
}

fun View.canScrollUp(): Boolean {
    return canScrollVertically(-1)
}

/**
 * Returns false only when the app's VERSION_NAME is lower than version in the first component
 * where the two differ. Components are compared over the shorter array only, so extra trailing
 * parts on either side are ignored. Examples: app 3.2.1 against 3.3 gives false at index 1; app
 * 3.2 against 3.2.5 gives true; app 4.0 against 3.9 stops at index 0 and gives true. A blank
 * version always passes.
 */
fun canUseWeexCheckVersion(version: String?): Boolean {
    var i: Int
    if (!StringUtils.isBlank(version)) {
        val array = getVersionNameArray(UrlUtils.VERSION_NAME)
        val array2 = getVersionNameArray(version)
        i = 0
        while (i < array.size && i < array2.size) {
            if (array[i] > array2[i]) {
                break
            }
            if (array[i] >= array2[i]) {
                i++
            } else {
                return false
            }
        }
        return true
    }
    return true
}

/**
 * Divides fen by 100 through deRound and parses the text back: 1250 gives "12.5" and then 12.5f.
 */
fun changeFloatF2Y(fen: Int): Float {
    val yuan = deRound(fen, 100)
    return java.lang.Float.valueOf(yuan)
}

/**
 * Multiplies by 100 in float arithmetic and formats with no decimals under HALF_EVEN rounding
 * before parsing the result as an Int. For example, 0.125f becomes 12.5, which rounds to 12, while
 * 0.135f rounds to whatever float value the product actually holds. A result outside the Int range
 * fails to parse; the stack trace is printed and 0 is returned.
 */
fun changeIntYuan2Fen(yuan: Float): Int {
    var fen = 0
    val decimalFormat = DecimalFormat("#")
    decimalFormat.roundingMode = RoundingMode.HALF_EVEN
    val strFormat = decimalFormat.format((yuan * 100.0f).toDouble())
    if (!TextUtils.isEmpty(strFormat) && strFormat.trim().length != 0) {
        try {
            fen = Integer.valueOf(strFormat)
        } catch (exception: NumberFormatException) {
            exception.printStackTrace()
        }
    }
    return fen
}

/**
 * Same division by 100 as changeFloatF2Y, kept as text: 1200 gives "12", 1205 gives "12.05", 1250
 * gives "12.5".
 */
fun changeStrF2Y(fen: Int): String {
    return deRound(fen, 100)
}

/**
 * Fires a GET to /api/weex on the Weex file host, with bundleId as its only parameter. The
 * response is parsed by WeexBundlesParser and delivered to onResponseListener. No request is made
 * when either argument is null.
 */
fun checkHasNewBundle(bundleId: String?, onResponseListener: QuanotoRequestEngine.OnResponseListener<List<WxBundle>>?) {
    if (bundleId == null || onResponseListener == null) {
        return
    }
    val quanotoRequestEngine = QuanotoRequestEngine()
    val params = hashMapOf("bundleId" to bundleId)
    val quanotoRequestBuilder = QuanotoRequestBuilder<List<WxBundle>>()
    quanotoRequestBuilder.host = WeexVersionManager.WEEX_FILE_HOST
    quanotoRequestBuilder.path = "/api/weex"
    quanotoRequestBuilder.params = params
    quanotoRequestBuilder.parser = WeexBundlesParser() as QuanotoParser<List<WxBundle>>
    quanotoRequestBuilder.listener = onResponseListener
    quanotoRequestEngine.addRequestMethod(quanotoRequestBuilder, "GET")
    quanotoRequestEngine.executeOkHttpRequest(quanotoRequestBuilder)
}

/**
 * Decides whether to prompt for notification permission on a page and tells pushCallback the
 * outcome. Three cases are handled. With system notifications off, prompts are throttled by a
 * stored last-shown time. With notifications on but push messages off, only the home-page count
 * cap applies. With both on, onNotificationEnable is called. On the home page every prompt that is
 * actually signalled increments home_push_shown_count.
 */
fun Context?.checkNotificationPermission(pageKeyCode: String?, pushInterval: Int, unusedFlag: Boolean, pushCallback: NotificationCallback?) {
    val status = NotificationUtils.isNotificationEnabled()
    val enabled = NotificationUtils.isPushMessageEnabled()
    val notificationPermissionManager = NotificationPromptListener(status, this, pageKeyCode)
    val isMeetMaxShowCount: Boolean
    val finishDialogAndBannerCount: Int
    if ("app首页" == pageKeyCode) {
        val count = AppHelper.getInt("home_push_shown_count", 0)
        var maxAppearCount = NotificationModel().maxAppearCount
        // A configured maximum of 0 is treated as 3. For example, a stored count of 3 with
        // maxAppearCount 0 reaches the cap, and isMeetMaxShowCount becomes true.
        if (maxAppearCount == 0) {
            maxAppearCount = 3
        }
        if (count >= maxAppearCount) {
            AppHelper.d("Meet max count, max count=$maxAppearCount")
            isMeetMaxShowCount = true
        } else {
            isMeetMaxShowCount = false
        }
        finishDialogAndBannerCount = count
    } else {
        isMeetMaxShowCount = false
        finishDialogAndBannerCount = 0
    }
    if (!status) {
        // The preference key comes from getLastShownTime, so the three banner pages share one
        // timestamp, and a prompt on one of them delays the others.
        val lastShownTimeMillis = AppHelper.getLong(pageKeyCode.getLastShownTime(), 0L)
        // A stored time of 0 means no prompt has ever been recorded, so this check always shows.
        // Later checks show only when olderThan reports that at least pushInterval days have
        // passed since the stored time.
        val shouldShow = if (lastShownTimeMillis == 0L) {
            AppHelper.d("New one, show permission first time!")
            if (pageKeyCode.shouldRecordLastShownTimeAnyWay()) {
                AppHelper.saveLong(pageKeyCode.getLastShownTime(), AppHelper.getServerTime())
            }
            true
        } else {
            val olderThanInterval = AppHelper.olderThan(lastShownTimeMillis, pushInterval, TimeUnit.DAYS)
            AppHelper.d("Push Interval: " + pushInterval + ", Last shown time: "
                    + AppHelper.getTime(lastShownTimeMillis, AppHelper.getSimpleDateFormat("yyyy.MM.dd HH:mm:ss"))
                    + ", Should shown: " + olderThanInterval)
            olderThanInterval
        }
        // Passed on to the callbacks: 1 when push messages are enabled and 2 when they are not.
        // The branch for notifications-on-but-push-off passes 0 instead.
        val permissionState = if (enabled) 1 else 2
        if (!shouldShow || isMeetMaxShowCount) {
            if (pushCallback != null) {
                pushCallback.shouldNotShowDialogOrBanner(pageKeyCode.getNotificationInfo(), permissionState, notificationPermissionManager)
            }
        } else {
            if ("app首页" == pageKeyCode) {
                // The home-page counter grows only in this branch, when a prompt is actually
                // signalled, and never when it is suppressed.
                AppHelper.saveInt("home_push_shown_count", finishDialogAndBannerCount + 1)
            }
            pushCallback?.onNotificationDisabled(pageKeyCode.getNotificationInfo(), permissionState, notificationPermissionManager)
        }
        // For pages where shouldRecordLastShownTimeAnyWay holds, the time is refreshed on every
        // check in this branch, even a suppressed one. Each check therefore restarts the interval.
        // The banner pages are never stamped here, so their stored time is left as it was.
        if (pageKeyCode.shouldRecordLastShownTimeAnyWay()) {
            AppHelper.saveLong(pageKeyCode.getLastShownTime(), AppHelper.getServerTime())
        }
    } else if (!enabled) {
        if (pushCallback != null && !isMeetMaxShowCount) {
            if ("app首页" == pageKeyCode) {
                AppHelper.saveInt("home_push_shown_count", finishDialogAndBannerCount + 1)
            }
            pushCallback.onNotificationDisabled(pageKeyCode.getNotificationInfo(), 0, notificationPermissionManager)
        }
    } else if (pushCallback != null) {
        pushCallback.onNotificationEnable()
    }
}

fun clearWeexCodeByJsUrl(jsUrl: String?) {
    // The instance must exist, because its !! sits outside the try. A null jsUrl or a missing
    // cache only prints a stack trace.
    val instance: WeexJsFileManager = WeexJsFileManager.instance!!
    try {
        // The cache key is the file name that WeexJsFileManager derives from the URL, not the URL
        // itself.
        instance.mLruCache!!.remove(instance.getFileName(jsUrl!!))
    } catch (th: Throwable) {
        th.printStackTrace()
    }
}

/**
 * Maps the push's showType to a notification to display. Values 0, 1 and 2 return a notification
 * object. Values 3 and 4 are silent commands: they act and return null, like any other value.
 */
fun PushMessageBody.createNotification(): INotification? {
    when (pushMessageBodyContent.showType) {
        0 -> {
            // On SDK levels below 19 the emoji in a non-empty alert are replaced before a big-text
            // notification is built.
            if (Build.VERSION.SDK_INT < 19 && !TextUtils.isEmpty(alert)) {
                alert = EmojiconHandler.replaceAllEmojis(alert)
            }
            return BigTextPushNotification()
        }
        1 -> return CustomerBannerNotification()
        2 -> return MessagePushNotification()
        3 -> {
            try {
                // The extra info is Base64 JSON that is parsed twice: first as PushMsgType to read
                // messageType, and only for messageType 1 again as a full PushMsg that raises the
                // unread count. Any decode or parse failure is uploaded and the method still
                // returns null.
                val decode = Base64.decode(pushMessageBodyContent.extraInfo, 0)
                val pushMsgType = com.alibaba.fastjson.JSON.parseObject<PushMsgType>(decode, PushMsgType::class.java) as PushMsgType
                if (pushMsgType.messageType == 1) {
                    val pushMsg = com.alibaba.fastjson.JSON.parseObject<PushMsg>(decode, PushMsg::class.java) as PushMsg
                    ServiceManager.getService(IMessageCenterService::class.java)
                            .notifyUnReadMsgCountUpdate(true, pushMsg, MsgCountWithType(), false)
                }
            } catch (exception: Exception) {
                ExceptionUtils.uploadCatchedException(exception)
            }
            return null
        }
        4 -> {
            val extraInfo = pushMessageBodyContent.extraInfo
            if (!TextUtils.isEmpty(extraInfo)) {
                var techMessageExtraInfo: TechMessageExtraInfo? = null
                try {
                    // Parse failures are swallowed, leaving techMessageExtraInfo null, and then no
                    // command listener is notified.
                    techMessageExtraInfo = com.alibaba.fastjson.JSON.parseObject<TechMessageExtraInfo>(Base64.decode(extraInfo, 0), TechMessageExtraInfo::class.java) as TechMessageExtraInfo?
                } catch (exception: Exception) {
                }
                if (AppHelper.isObjectNotNull(techMessageExtraInfo)) {
                    PushCmdManager.notifyCmdListener(techMessageExtraInfo)
                }
            }
            return null
        }
        else -> return null
    }
}

fun createSPMCNT(dotContext: DotContext): String {
    // Example: a dotContext whose spmbPageID is home gives spm_a_placeholder.home.nil.nil.
    return "spm_a_placeholder" + "." + dotContext.spmbPageID + ".nil.nil"
}

/**
 * Formats value / divisor with at most two decimals and no trailing zeros. An exact quotient is
 * printed as an integer, so 1200 with divisor 100 gives "12". Otherwise it is formatted with two
 * decimals and trailing zeros are stripped: 1250 gives "12.50", then "12.5"; -1205 gives "-12.05".
 * Locale.CHINA keeps the separator a dot, which the indexOf check relies on.
 */
fun deRound(value: Int, divisor: Int): String {
    val lf = if (value % divisor == 0) (value / divisor).toString() else String.format(Locale.CHINA, "%.2f", value.toDouble() / divisor)
    if (lf.indexOf(".") >= 0) {
        // With divisor 100 the remainder is nonzero here, so a nonzero digit follows the dot and
        // the scan stops before reaching it.
        var length = lf.length - 1
        while (lf[length] == '0') {
            length--
        }
        return lf.substring(0, length + 1)
    }
    return lf
}

fun Context.dotUTClick(spmC: String?, spmD: String?) {
    dotUTClick(spmC, spmD, null, null, null)
}

/**
 * Builds a UT click action from SPM C and D parts, scm, goods id and extra keys, then sends it
 * with this context through TrackActionMotion. The shorter overloads pass null for every part they
 * omit.
 */
fun Context.dotUTClick(spmC: String?, spmD: String?, scm: String?, goodsId: String?, map: Map<String, String>?) {
    val build = UTClickAction().startBuild().buildSpmC(spmC).buildSpmD(spmD).buildUTScm(scm).buildUTGoodsId(goodsId).buildUTKeys(map).commit()
    TrackActionMotion.sendAction(this, build)
}

fun Context.dotUTClick(spmC: String?, spmD: String?, scm: String?) {
    dotUTClick(spmC, spmD, scm, null, null)
}

/**
 * Same flow as dotUTClick, but builds an exposure action, which has no goods id field.
 */
fun Context.dotUtExposure(spmC: String?, spmD: String?, scm: String?, map: Map<String, String>?) {
    val build = UTExposureAction().startBuild().buildSpmC(spmC).buildSpmD(spmD).buildUTScm(scm).buildUTKeys(map).commit()
    TrackActionMotion.sendAction(this, build)
}

fun Float.dp2px(): Int {
    // Uses the system display density, so no Context is needed. Adding 0.5 before truncating
    // rounds positive results to the nearest pixel: 10f at density 2.75 gives 27.5 + 0.5, which is
    // 28.
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * Bridges callback code to a suspend call. The block runs on a fresh MainScope with a rendezvous
 * channel. The caller suspends on receive until the block, or a callback it registers, sends one
 * value. The channel is closed right after that first value, so only one send is ever read.
 */
suspend fun <T> QuanotoRequestBuilder<T>.execRequest(block: (Channel<ResponseData<T>>) -> Unit): ResponseData<T> {
    val channel = Channel<ResponseData<T>>()
    MainScope().launch {
        block(channel)
    }
    val receive = channel.receive()
    channel.close()
    return receive
}

/**
 * Removes in place every entry whose code is not in codes and returns the same list object. When
 * UrlUtils.isEmpty reports codes as empty, nothing is removed. Each check is a linear contains on
 * the ArrayList, so the work grows with list size times codes size.
 */
fun filterSource(list: MutableList<AddressDatabase.AddressObject>, codes: ArrayList<String>?): MutableList<AddressDatabase.AddressObject> {
    if (UrlUtils.isEmpty(codes)) {
        return list
    }
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        if (!codes!!.contains(iterator.next().code)) {
            iterator.remove()
        }
    }
    return list
}

/**
 * Locates the APK Signing Block. Comment lengths from 0 up to 65535, bounded by the file size, are
 * tried until an end-of-central-directory record fits exactly at the file's tail. That record
 * gives the central directory offset. The 24-byte footer just before that offset gives the block
 * size, and the whole block is read. It returns the block buffer in little-endian order with its
 * file offset.
 */
@Throws(IOException::class, SignatureNotFoundException::class)
fun FileChannel.findApkSigningBlock(): Pair<ByteBuffer, Long> {
    val size = size()
    // 22 bytes is the size of the end record with an empty comment, so a smaller file cannot hold
    // one.
    if (size < 22) {
        throw IOException("APK too small for ZIP End of Central Directory (EOCD) record")
    }
    val maxEocdOffset = size - 22
    val maxCommentLength = Math.min(maxEocdOffset, 65535L)
    var commentSize = 0
    while (true) {
        val commentSizeLong = commentSize.toLong()
        if (commentSizeLong > maxCommentLength) {
            throw IOException("ZIP End of Central Directory (EOCD) record not found")
        }
        // Example: a 1000-byte file with no comment is probed at offset 978 first, then 977 for a
        // one-byte comment, and so on.
        val eocdOffset = maxEocdOffset - commentSizeLong
        val allocate = ByteBuffer.allocate(4)
        position(eocdOffset)
        read(allocate)
        allocate.order(ByteOrder.LITTLE_ENDIAN)
        // ZIP End of Central Directory signature 0x06054b50
        if (allocate.getInt(0) == 101010256) {
            val allocate2 = ByteBuffer.allocate(2)
            position(eocdOffset + 20)
            read(allocate2)
            allocate2.order(ByteOrder.LITTLE_ENDIAN)
            val commentLength = allocate2.getShort(0).toInt() and 0xFFFF
            // The signature alone is not trusted, since those bytes could sit inside a comment.
            // The record's own comment length must match the guessed one, so that the record ends
            // exactly at the file end.
            if (commentLength.toInt() == commentSize) {
                val allocate3 = ByteBuffer.allocate(4)
                allocate3.order(ByteOrder.LITTLE_ENDIAN)
                // size - commentLength - 6 equals eocdOffset + 16, the record's central directory
                // offset field. In the 1000-byte example that is 994.
                position(size() - commentLength - 6)
                read(allocate3)
                // The field is read as a signed Int. Offsets of 2^31 or more turn negative and are
                // rejected by the next check.
                val centralDirOffset = allocate3.getInt(0).toLong()
                // 32 is the smallest possible block: the 8-byte leading size plus the 24-byte
                // footer.
                if (centralDirOffset < 32) {
                    throw SignatureNotFoundException("APK too small for APK Signing Block. ZIP Central Directory offset: ".plus(centralDirOffset))
                }
                val allocate4 = ByteBuffer.allocate(24)
                position(centralDirOffset - 24L)
                read(allocate4)
                allocate4.order(ByteOrder.LITTLE_ENDIAN)
                // "APK Sig Block 42" magic in the block footer
                if (allocate4.getLong(8) != 2334950737559900225L || allocate4.getLong(16) != 3617552046287187010L) {
                    throw SignatureNotFoundException("No APK Signing Block before ZIP Central Directory")
                }
                val blockSizeInFooter = allocate4.getLong(0)
                // The upper bound keeps blockSizeInFooter + 8 within Int.MAX_VALUE, so the toInt
                // allocation below cannot overflow.
                if (blockSizeInFooter < allocate4.capacity() || blockSizeInFooter > 2147483639) {
                    throw SignatureNotFoundException("APK Signing Block size out of range: ".plus(blockSizeInFooter))
                }
                // The size stored in the footer excludes the 8-byte size field at the block's
                // start. For example, a footer size of 4088 means the block spans 4096 bytes
                // ending at the central directory.
                val totalSize = blockSizeInFooter + 8
                val blockOffset = centralDirOffset - totalSize
                if (blockOffset >= 0) {
                    position(blockOffset)
                    val allocate5 = ByteBuffer.allocate(totalSize.toInt())
                    read(allocate5)
                    allocate5.order(ByteOrder.LITTLE_ENDIAN)
                    val blockSizeInHeader = allocate5.getLong(0)
                    // The leading and trailing size fields must agree before the buffer is
                    // returned.
                    if (blockSizeInHeader != blockSizeInFooter) {
                        throw SignatureNotFoundException("APK Signing Block sizes in header and footer do not match: $blockSizeInHeader vs $blockSizeInFooter")
                    }
                    return Pair(allocate5, blockOffset)
                }
                throw SignatureNotFoundException("APK Signing Block offset out of range: ".plus(blockOffset))
            }
        }
        commentSize++
    }
}

/**
 * Splits a signing block buffer into its ID-value pairs. The buffer must be little-endian. The
 * first 8 bytes are the size field and the last 24 bytes are the footer, so only the range between
 * them is walked. Each entry is an 8-byte length, a 4-byte ID and length - 4 value bytes. The
 * values are slices that share the block's backing array. A repeated ID replaces the earlier value
 * but keeps the earlier insertion position.
 */
@Throws(SignatureNotFoundException::class)
fun ByteBuffer.findIdValues(): Map<Int, ByteBuffer> {
    if (order() == ByteOrder.LITTLE_ENDIAN) {
        val end = capacity() - 24
        if (end < 8) {
            throw IllegalArgumentException("end < start: $end < 8")
        } else if (end <= capacity()) {
            val savedLimit = limit()
            val savedPosition = position()
            try {
                // The limit is set while the position is still 0, so that position 8 is then valid
                // for any end of at least 8.
                position(0)
                limit(end)
                position(8)
                val pairs = slice()
                pairs.order(order())
                val linkedHashMap = LinkedHashMap<Int, ByteBuffer>()
                var entryCount = 0
                while (pairs.hasRemaining()) {
                    entryCount++
                    if (pairs.remaining() >= 8) {
                        val entryLength = pairs.getLong()
                        if (entryLength < 4 || entryLength > 2147483647L) {
                            throw SignatureNotFoundException("APK Signing Block entry #$entryCount size out of range: $entryLength")
                        }
                        // Computed right after the length is read, so it points past the ID and
                        // value. For example, a length of 12 advances 12 bytes: a 4-byte ID plus
                        // an 8-byte value.
                        val nextEntryPosition = entryLength.toInt() + pairs.position()
                        if (entryLength.toInt() > pairs.remaining()) {
                            throw SignatureNotFoundException("APK Signing Block entry #$entryCount size out of range: ${entryLength.toInt()}, available: ${pairs.remaining()}")
                        }
                        val id = pairs.getInt()
                        val valueSize = entryLength.toInt() - 4
                        if (valueSize >= 0) {
                            val pairsLimit = pairs.limit()
                            val pairsPosition = pairs.position()
                            val valueEnd = valueSize + pairsPosition
                            if (valueEnd < pairsPosition || valueEnd > pairsLimit) {
                                throw BufferUnderflowException()
                            } else {
                                // The limit is narrowed to the value's end so that slice() covers
                                // exactly the value. The finally block restores the limit so the
                                // walk can continue.
                                pairs.limit(valueEnd)
                                try {
                                    val value = pairs.slice()
                                    value.order(pairs.order())
                                    pairs.position(valueEnd)
                                    linkedHashMap[id] = value
                                    pairs.position(nextEntryPosition)
                                } finally {
                                    pairs.limit(pairsLimit)
                                }
                            }
                        } else {
                            throw IllegalArgumentException("size: $valueSize")
                        }
                    } else {
                        throw SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #$entryCount")
                    }
                }
                return linkedHashMap
            } finally {
                // Position and limit are restored in this order so the caller's original window is
                // valid again, even when a malformed entry threw.
                position(0)
                limit(savedLimit)
                position(savedPosition)
            }
        } else {
            throw IllegalArgumentException("end > capacity: $end > ".plus(capacity()))
        }
    } else {
        throw IllegalArgumentException("ByteBuffer byte order must be little endian")
    }
}

/**
 * Fires a GET to /api/search/shade on sSpHost. The text parsed by ShadeParser reaches
 * uIDataCallBack through ShadeCallback. The engine that carries the request is returned to the
 * caller.
 */
fun findShade(uIDataCallBack: BaseManager.UIDataCallBack<String>): QuanotoRequestEngine {
    val quanotoRequestEngine = QuanotoRequestEngine()
    val quanotoRequestBuilder = QuanotoRequestBuilder<String>()
    quanotoRequestBuilder.host = NetConfig.sSpHost
    quanotoRequestBuilder.path = "/api/search/shade"
    quanotoRequestBuilder.parser = ShadeParser() as QuanotoParser<String>
    quanotoRequestBuilder.listener = ShadeCallback(uIDataCallBack) as QuanotoRequestEngine.OnResponseListener<String>
    quanotoRequestEngine.addRequestMethod(quanotoRequestBuilder, "GET")
    quanotoRequestEngine.executeOkHttpRequest(quanotoRequestBuilder)
    return quanotoRequestEngine
}

/**
 * Unwraps only appcompat ContextThemeWrapper layers. Any other wrapper, or a plain Activity that
 * is not an AppCompatActivity, yields null. scanForActivity, by contrast, unwraps every
 * ContextWrapper.
 */
fun Context?.getAppCompActivity(): AppCompatActivity? {
    return when (this) {
        null -> null
        is AppCompatActivity -> this
        is ContextThemeWrapper -> baseContext.getAppCompActivity()
        else -> null
    }
}

fun String?.getCBySpm(): String {
    if (TextUtils.isEmpty(this)) {
        return ""
    }
    return try {
        // Splits on a literal dot and returns the third part: a.b.c.d gives c. Fewer than three
        // parts gives the empty string. Limit 0 keeps trailing empty parts, so a.b. yields an
        // empty third part.
        val arrays = Regex("\\.").split(this as CharSequence, 0)
        if (arrays.size < 3) "" else arrays.get(2)
    } catch (exception: Exception) {
        ""
    }
}

/**
 * Reads the cities under parentCode from the bundled address database, then narrows them to the
 * codes in list. Columns are read by position: index 1 is the name and index 0 is the code. A
 * failure is logged and whatever rows were already read are kept. When initDatabase returns false,
 * the result is an empty list.
 */
fun AddressDatabase.getCityWithFilter(parentCode: String?, list: List<RefundPickUpArea>?): List<AddressDatabase.AddressObject> {
    val arrayList = ArrayList<AddressDatabase.AddressObject>()
    try {
        if (initDatabase()) {
            val openDatabase = SQLiteDatabase.openDatabase(AddressDatabase.DATABASE_PATH + "address.db", null, 17)
            // The open handle is stored in mDatabase and then closed through that field once the
            // rows are read.
            mDatabase = openDatabase
            val query = openDatabase.query("TB_CITY", arrayOf("city_code", "city_name"), "parent_code=?", arrayOf(parentCode), null, null, null)
            query.moveToFirst()
            while (!query.isAfterLast()) {
                arrayList.add(AddressDatabase.AddressObject(query.getString(1), query.getString(0)))
                query.moveToNext()
            }
            query.close()
            this.mDatabase.close()
        }
    } catch (th: Throwable) {
        AppHelper.i("AddressDatabase", "get city list error")
    }
    return filterSource(arrayList, getCodeFilter(list))
}

/**
 * Gathers the code of each area, keeping duplicates. It returns null for an empty list, and
 * filterSource treats that as no filtering.
 */
fun getCodeFilter(list: List<RefundPickUpArea>?): ArrayList<String>? {
    if (UrlUtils.isEmpty(list)) {
        return null
    }
    val arrayList = ArrayList<String>()
    for (refundPickUpArea in list!!) {
        arrayList.add(refundPickUpArea.code)
    }
    return arrayList
}

fun Context.getColor(@ColorRes colorRes: Int): Int {
    // From API 23 the Context's own getColor is used, because inside this extension the member
    // function takes precedence over the extension and this call does not recurse. Older levels go
    // through Resources.
    return if (Build.VERSION.SDK_INT >= 23) {
        getColor(colorRes)
    } else {
        resources.getColor(colorRes)
    }
}

/**
 * Returns the WebView cookies for the receiver URL as a name-to-value map. The CookieSyncManager
 * instance is created before CookieManager is read. Any failure in that step is swallowed and
 * produces an empty map.
 */
fun String?.getCookieMapByUrl(): Map<String, String> {
    var cookie: String? = null
    try {
        CookieSyncManager.createInstance(AppHelper.sApplication)
        cookie = android.webkit.CookieManager.getInstance().getCookie(this)
    } catch (th: Throwable) {
    }
    val hashMap = HashMap<String, String>()
    if (TextUtils.isEmpty(cookie)) {
        return hashMap
    }
    for (item in cookie!!.split(";")) {
        val trimmed = item.trim()
        if (!TextUtils.isEmpty(trimmed)) {
            // Trailing empty parts are dropped the way String.split does
            val keyValue = trimmed.split("=").dropLastWhile { it.isEmpty() }
            // Only exact name=value pairs are kept. For example, a=1; b=2 gives {a=1, b=2}, while
            // t=x=y splits into three parts and k= leaves one part after the trailing empty is
            // dropped, so both are skipped.
            if (keyValue.size == 2) {
                hashMap[keyValue[0]] = keyValue[1]
            }
        }
    }
    return hashMap
}

/**
 * Gives the x coordinate of the view's end edge in its parent's coordinates, optionally moved
 * inward by the end padding. In LTR that is right, and right - paddingEnd with padding: left 10,
 * right 110, paddingEnd 8 gives 102. In RTL the end edge is left, plus paddingEnd. A null view
 * gives 0.
 */
fun View?.getEnd(includePadding: Boolean): Int {
    return if (this == null) {
        0
    } else if (isLayoutRtl()) {
        if (includePadding) {
            left + ViewCompat.getPaddingEnd(this)
        } else {
            left
        }
    } else if (includePadding) {
        right - ViewCompat.getPaddingEnd(this)
    } else {
        right
    }
}

fun KulaShareParseData.getGoodsImgsByTarget(target: Int): List<GoodsDetailImg> {
    // Target 113 reads the select-images context and any other value reads the save-images
    // context. The chosen context must not be null.
    return if (target == 113) selectImgsContext!!.goodsImgs else saveImgsContext!!.goodsImgs
}

/**
 * Maps a page key to the preference key holding its last prompt time. The three banner pages share
 * one key. The fifth named page has a separate key. An empty or unknown key falls back to the
 * generic window key.
 */
fun String?.getLastShownTime(): String {
    if (TextUtils.isEmpty(this)) {
        return "push_window_last_shown_time"
    }
    val key = if (this == "app首页") {
        "home_push_last_shown_time"
    } else if (this == "我的优惠券页") {
        "banner_push_last_shown_time"
    } else if (this == "物流轨迹页") {
        "banner_push_last_shown_time"
    } else if (this == "消息中心页") {
        "banner_push_last_shown_time"
    } else if (this == "种草特别关注") {
        "no_interval_last_shown_time"
    } else {
        "push_window_last_shown_time"
    }
    return key
}

/**
 * Null-safe end margin. The layout params must be MarginLayoutParams, or the cast throws.
 */
val View?.marginEnd: Int
    get() {
        return if (this == null) {
            0
        } else MarginLayoutParamsCompat.getMarginEnd(layoutParams as ViewGroup.MarginLayoutParams)
    }

/**
 * Sum of the start and end margins, under the same cast rule as marginEnd. A null view gives 0.
 */
val View?.marginHorizontally: Int
    get() {
        return if (this == null) {
            0
        } else {
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            return MarginLayoutParamsCompat.getMarginStart(layoutParams) + MarginLayoutParamsCompat.getMarginEnd(layoutParams)
        }
    }

/**
 * Null-safe start margin, under the same cast rule as marginEnd.
 */
val View?.marginStart: Int
    get() {
        return if (this == null) {
            0
        } else MarginLayoutParamsCompat.getMarginStart(layoutParams as ViewGroup.MarginLayoutParams)
    }

/**
 * Parses the menu_list preference as a JSON array of MenuTitleModel. A missing value or a result
 * that UrlUtils reports as empty gives a new empty list rather than null.
 */
fun Context.getMenuData(): List<MenuTitleModel> {
    val menuList = AppHelper.getString("menu_list", null)
    if (StringUtils.isEmpty(menuList)) {
        return ArrayList()
    }
    val parseArray = com.alibaba.fastjson.JSON.parseArray(AppHelper.getString("menu_list", null), MenuTitleModel::class.java)
    if (UrlUtils.isEmpty(parseArray)) {
        return ArrayList()
    }
    return parseArray
}

/**
 * Finds the area whose code equals the receiver and returns its children, which may themselves be
 * null. A missing list or no match also gives null.
 */
fun String?.getNextFilter(list: List<RefundPickUpArea>?): List<RefundPickUpArea>? {
    if (UrlUtils.isEmpty(list)) {
        return null
    }
    for (refundPickUpArea in list!!) {
        if (TextUtils.equals(refundPickUpArea.code, this)) {
            return refundPickUpArea.children
        }
    }
    return null
}

fun String?.getNotificationInfo(): NotificationItemInfo {
    // Page keys map to types 1, 3, 4 and 5. Every other key, including the no-interval page, maps
    // to -1. The first non-null item with that type is returned, and when none exists a fresh
    // NotificationItemInfo is returned, so the result is never null.
    val type = if (TextUtils.isEmpty(this)) {
        -1
    } else if (this == "app首页") {
        1
    } else if (this == "我的优惠券页") {
        3
    } else if (this == "物流轨迹页") {
        4
    } else if (this == "消息中心页") {
        5
    } else {
        -1
    }
    val notificationItems = NotificationModel().notificationItems
    if (!UrlUtils.isEmpty(notificationItems)) {
        for (notificationItemInfo in notificationItems) {
            if (notificationItemInfo != null && notificationItemInfo.type == type) {
                return notificationItemInfo
            }
        }
    }
    return NotificationItemInfo()
}

fun KulaShareParseData.getPasteTextByTarget(target: Int): String? {
    // Same target rule as getGoodsImgsByTarget, returning the chosen context's paste text.
    return if (target == 113) selectImgsContext!!.pasteText else saveImgsContext!!.pasteText
}

/**
 * Reads all provinces with no parent filter, then narrows them through filterSource. Column order
 * and error handling follow getCityWithFilter, except that the log line includes the exception
 * message.
 */
fun AddressDatabase.getProvinceWithFilter(list: List<RefundPickUpArea>?): List<AddressDatabase.AddressObject> {
    val arrayList = ArrayList<AddressDatabase.AddressObject>()
    try {
        if (initDatabase()) {
            val openDatabase = SQLiteDatabase.openDatabase(AddressDatabase.DATABASE_PATH + "address.db", null, 17)
            mDatabase = openDatabase
            val query = openDatabase.query("TB_PROVINCE", arrayOf("province_code", "province_name"), null, null, null, null, null)
            query.moveToFirst()
            while (!query.isAfterLast()) {
                arrayList.add(AddressDatabase.AddressObject(query.getString(1), query.getString(0)))
                query.moveToNext()
            }
            query.close()
            this.mDatabase.close()
        }
    } catch (th: Throwable) {
        AppHelper.i("AddressDatabase", "get province list error = ${th.message}")
    }
    return filterSource(arrayList, getCodeFilter(list))
}

// Reads the value stored under ID 0x71777777 in the APK Signing Block as a UTF-8 string.
fun File?.getRaw(): String? {
    // The file is opened read-only. An IOException or SignatureNotFoundException is swallowed,
    // leaving idValues null and the result null. The channel and the file are closed in finally
    // whatever the outcome.
    var randomAccessFile: RandomAccessFile? = null
    var channel: FileChannel? = null
    var idValues: Map<Int, ByteBuffer>? = null
    try {
        randomAccessFile = RandomAccessFile(this, "r")
        channel = randomAccessFile.channel
        idValues = channel.findApkSigningBlock().mFirst.findIdValues()
    } catch (ignored: IOException) {
    } catch (ignored: SignatureNotFoundException) {
    } finally {
        try {
            channel?.close()
        } catch (ignored: IOException) {
        }
        try {
            randomAccessFile?.close()
        } catch (ignored: IOException) {
        }
    }
    var bytes: ByteArray? = null
    val buffer = idValues?.get(1903654775)
    if (buffer != null) {
        // The value is a slice that shares the block's array, so its position and limit are
        // relative to arrayOffset. For example, a value starting at byte 40 with limit 10 copies
        // array[40, 50).
        val arrayOffset = buffer.arrayOffset()
        bytes = Arrays.copyOfRange(buffer.array(), buffer.position() + arrayOffset, buffer.limit() + arrayOffset)
    }
    return if (bytes != null) String(bytes, Charsets.UTF_8) else null
}

/**
 * Like getCityWithFilter but for districts, with one difference: a blank parentCode skips the
 * query, so the filtered result is empty.
 */
fun AddressDatabase.getRegionWithFilter(parentCode: String?, list: List<RefundPickUpArea>?): List<AddressDatabase.AddressObject> {
    val arrayList = ArrayList<AddressDatabase.AddressObject>()
    if (!StringUtils.isBlank(parentCode)) {
        try {
            if (initDatabase()) {
                val openDatabase = SQLiteDatabase.openDatabase(AddressDatabase.DATABASE_PATH + "address.db", null, 17)
                mDatabase = openDatabase
                val query = openDatabase.query("TB_DISTRICT", arrayOf("district_code", "district_name"), "parent_code=?", arrayOf(parentCode), null, null, null)
                query.moveToFirst()
                while (!query.isAfterLast()) {
                    arrayList.add(AddressDatabase.AddressObject(query.getString(1), query.getString(0)))
                    query.moveToNext()
                }
                query.close()
                this.mDatabase.close()
            }
        } catch (th: Throwable) {
            AppHelper.i("AddressDatabase", "get region list error")
        }
    }
    return filterSource(arrayList, getCodeFilter(list))
}

/**
 * Taken from Resources.getSystem(), so no Context is required.
 */
val screenHeight: Int
    get() {
        return Resources.getSystem().displayMetrics.heightPixels
    }

val screenWidth: Int
    get() {
        return Resources.getSystem().displayMetrics.widthPixels
    }

/**
 * Converts a value into something the router can carry. Order matters: values that UrlUtils counts
 * as primitive become strings first, even boxed numbers that are already Serializable, so 5
 * arrives as "5". Other Serializable values pass through unchanged. Anything else becomes JSON
 * text. A null value stays null.
 */
fun getSerializable(value: Any?): Serializable? {
    if (value == null) {
        return null
    }
    return if (UrlUtils.isPrimitiveType(value)) value.toString() else if (value is Serializable) value else JSON.toJSONString(value)
}

/**
 * Collects the unbroken run of WeexActivity entries ending at this activity in the running list,
 * all sharing its isH5Weex flag. The walk goes toward index 0 and stops at the first other
 * activity or at a flag change. The reverse puts the result in ascending index order: [A, W1, W2,
 * this] gives [W1, W2, this]. If this is not in the list, indexOf is -1 and the result is empty.
 */
fun WeexActivity?.getSeriesWeexActivityList(): List<Activity> {
    val arrayList = ArrayList<Activity>()
    if (this == null) {
        return arrayList
    }
    val isH5Weex = this.isH5Weex
    val runningActivityList = ActivityUtils.getRunningActivityList()
    var indexOf = runningActivityList.indexOf(this)
    while (indexOf >= 0 && runningActivityList[indexOf] is WeexActivity) {
        val weexActivity = runningActivityList[indexOf] as WeexActivity
        if (weexActivity.isH5Weex != isH5Weex) {
            break
        }
        arrayList.add(weexActivity)
        indexOf--
    }
    if (arrayList.size > 1) {
        Collections.reverse(arrayList)
    }
    return arrayList
}

/**
 * Mirror of getEnd for the start edge. LTR uses left, plus paddingStart when padding is included.
 * RTL uses right, minus paddingStart. A null view gives 0.
 */
fun View?.getStart(includePadding: Boolean): Int {
    return if (this == null) {
        0
    } else if (isLayoutRtl()) {
        if (includePadding) {
            right - ViewCompat.getPaddingStart(this)
        } else {
            right
        }
    } else if (includePadding) {
        left + ViewCompat.getPaddingStart(this)
    } else {
        left
    }
}

/**
 * Turns a version name into integer parts for comparison. A suffix starting at the first
 * parenthesis is cut off unless the parenthesis is the first character. Trailing empty parts are
 * dropped. Once one part fails to parse, it and every later part become 0. For example,
 * 1.2.x3.4(123) gives [1, 2, 0, 0]. A null name gives an empty array.
 */
fun getVersionNameArray(versionName: String?): IntArray {
    if (versionName == null) {
        return IntArray(0)
    }
    val formatVersion = if (versionName.indexOf("(") > 0) versionName.substring(0, versionName.indexOf("(")) else versionName
    val split = Regex("\\.").split(formatVersion, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
    val versionParts = IntArray(split.size)
    var i = 0
    var parseFailed = false
    while (i < split.size) {
        if (parseFailed) {
            versionParts[i] = 0
        } else {
            try {
                versionParts[i] = Integer.parseInt(split[i].trim({ it <= ' ' }))
            } catch (th: Throwable) {
                parseFailed = true
                versionParts[i] = 0
            }
        }
        i++
    }
    return versionParts
}

/**
 * Finds the first URL-map item that has a bundle path and whose url pattern matches the URL's host
 * plus path. Scheme and query are ignored, so a URL with host h, path /a/b and query c=1 is
 * matched as h/a/b. Pattern.matches requires the whole string to match. The main process scans the
 * in-memory map, and other processes query every stored row. A blank URL, or no match, gives null.
 */
fun String?.getWeexUrlMapFromCache(): WxUrlMapItem? {
    val weexUrlMapStorageManager: WeexUrlMapStorageManager = WeexUrlMapStorageManager.getInstance()
    var wxUrlMapItem: WxUrlMapItem? = null
    if (!StringUtils.isBlank(this)) {
        val parse = Uri.parse(this)
        val hostAndPath = StringBuffer().append(parse.host).append(parse.path).toString()
        val isMainProcess = weexUrlMapStorageManager.isMainProcess
        if (isMainProcess) {
            val iterator = weexUrlMapStorageManager.mCacheUrlMaps.values.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                val next = iterator.next()
                if (StringUtils.isNotBlank(next.bundlePath) && Pattern.matches(next.url, hostAndPath)) {
                    wxUrlMapItem = next
                    break
                }
            }
        } else {
            val queryAll = WxUrlMapItem.queryAll()
            val iterator2 = queryAll.iterator()
            while (true) {
                if (!iterator2.hasNext()) {
                    break
                }
                val next2 = iterator2.next()
                if (StringUtils.isNotBlank(next2.bundlePath) && Pattern.matches(next2.url, hostAndPath)) {
                    wxUrlMapItem = next2
                    break
                }
            }
        }
    }
    return wxUrlMapItem
}

/**
 * Null-safe width. For a non-null receiver, this.width resolves to the View member, not back to
 * this extension, because members take precedence.
 */
val View?.width: Int
    get() {
        return if (this == null) 0 else this.width
    }

/**
 * For any type other than 201, a match on type alone is enough. For 201 the link must also be
 * non-empty and equal to the item's link. A missing or empty list gives false.
 */
fun hasType(type: Int, link: String?, list: List<MenuTitleModel>?): Boolean {
    if (UrlUtils.isEmpty(list)) {
        return false
    }
    for (menuTitleModel in list!!) {
        if (type != 201 && menuTitleModel.type == type || type == 201 && menuTitleModel.type == type && !StringUtils.isEmpty(link) && link!!.equals(menuTitleModel.link)) {
            return true
        }
    }
    return false
}

fun View.init(attributeSet: AttributeSet?, defStyleAttr: Int) {
    // The padding is saved before the style is applied and restored afterwards, so whatever
    // applyStyle does to the padding is undone.
    val paddings = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    BackgroundStyler.applyStyle(this, attributeSet, defStyleAttr)
    setPadding(paddings[0], paddings[1], paddings[2], paddings[3])
}

/**
 * Sends a GET to /api/user?initial with a body holding idfa. The User parsed by UserInfoParser
 * reaches uIDataCallBack through UserInfoCallback.
 */
fun initUserInfo(idfa: String?, uIDataCallBack: BaseManager.UIDataCallBack<User>) {
    val quanotoRequestEngine = QuanotoRequestEngine()
    val quanotoRequestBuilder = QuanotoRequestBuilder<User>()
    quanotoRequestBuilder.host = NetConfig.sSpHost
    quanotoRequestBuilder.path = "/api/user?initial"
    val body = HashMap<String, String?>(4)
    body["idfa"] = idfa
    quanotoRequestBuilder.body = body
    quanotoRequestBuilder.parser = UserInfoParser() as QuanotoParser<User>
    quanotoRequestBuilder.listener = UserInfoCallback(uIDataCallBack)
    quanotoRequestEngine.addRequestMethod(quanotoRequestBuilder, "GET")
    quanotoRequestEngine.executeOkHttpRequest(quanotoRequestBuilder)
}

/**
 * Fills saveImgsContext from save_imgs_context: first its pasteText, then one GoodsDetailImg per
 * entry of imgs. A non-empty base64Data replaces the url and sets isBase64. QR-code images are
 * inserted at index 0 and others are appended to the existing list. For example, [img1, qr1, img2,
 * qr2] becomes [qr2, qr1, img1, img2]. When the key is present, the context and its goodsImgs must
 * not be null.
 */
fun KulaShareParseData.injectImageContentSave(jsonRes: com.alibaba.fastjson.JSONObject) {
    val jSONArray: JSONArray?
    if (jsonRes.containsKey("save_imgs_context")) {
        val jSONObject2 = jsonRes.getJSONObject("save_imgs_context")
        val string = jSONObject2.getString("pasteText")
        val imgsContext = saveImgsContext
        imgsContext!!.pasteText = string
        jSONArray = jSONObject2.getJSONArray("imgs")
    } else {
        jSONArray = null
    }
    if (jsonRes.containsKey("save_imgs_context") && jSONArray != null && jSONArray.size > 0) {
        val size = jSONArray.size
        var i = 0
        while (i < size) {
            val goodsDetailImg = GoodsDetailImg()
            val imgObject = jSONArray.getJSONObject(i)
            goodsDetailImg.isQrCode = imgObject.getBooleanValue("isQrCode")
            goodsDetailImg.url = imgObject.getString("url")
            val base64Data = imgObject.getString("base64Data")
            if (base64Data != null && base64Data.length > 0) {
                goodsDetailImg.isBase64 = true
                goodsDetailImg.url = base64Data
            }
            if (imgObject.containsKey("type")) {
                goodsDetailImg.mediaType = imgObject.getIntValue("type")
            }
            if (goodsDetailImg.isQrCode) {
                saveImgsContext!!.goodsImgs!!.add(0, goodsDetailImg)
            } else {
                saveImgsContext!!.goodsImgs!!.add(goodsDetailImg)
            }
            i++
        }
    }
}

/**
 * Same filling as injectImageContentSave, applied to selectImgsContext from select_imgs_context,
 * except that base64Data is not read and every image keeps its url.
 */
fun KulaShareParseData.injectMutiImgSelect(jsonRes: com.alibaba.fastjson.JSONObject) {
    val jSONArray: JSONArray?
    if (jsonRes.containsKey("select_imgs_context")) {
        val jSONObject3 = jsonRes.getJSONObject("select_imgs_context")
        val string = jSONObject3.getString("pasteText")
        val imgsContext = selectImgsContext
        imgsContext!!.pasteText = string
        jSONArray = jSONObject3.getJSONArray("imgs")
    } else {
        jSONArray = null
    }
    if (jsonRes.containsKey("select_imgs_context") && jSONArray != null && jSONArray.size > 0) {
        val size = jSONArray.size
        var i = 0
        while (i < size) {
            val goodsDetailImg = GoodsDetailImg()
            val imgObject = jSONArray.getJSONObject(i)
            goodsDetailImg.isQrCode = imgObject.getBooleanValue("isQrCode")
            goodsDetailImg.url = imgObject.getString("url")
            if (imgObject.containsKey("type")) {
                goodsDetailImg.mediaType = imgObject.getIntValue("type")
            }
            if (goodsDetailImg.isQrCode) {
                selectImgsContext!!.goodsImgs!!.add(0, goodsDetailImg)
            } else {
                selectImgsContext!!.goodsImgs!!.add(goodsDetailImg)
            }
            i++
        }
    }
}

fun isCollectionEmpty(collection: Collection<*>?): Boolean {
    return collection == null || collection.size == 0
}

val View.isContentView: Boolean
    get() {
        // True for any scrollable view as defined by isScrollableView, and also for ViewPager and
        // for any NestedScrollingParent.
        return isScrollableView() || this is ViewPager || this is NestedScrollingParent
    }

fun isDebugEnable(): Boolean {
    // Debugging needs SDK level 19 or higher, plus either a QA flavor build or the
    // web_debug_switch preference.
    return Build.VERSION.SDK_INT >= 19 && (Config.sConfig.isQaFlavor || AppHelper.getBoolean("web_debug_switch", false))
}

fun View.isLayoutRtl(): Boolean {
    return ViewCompat.getLayoutDirection(this) == 1
}

fun String?.isNeedNativeDegrade(): Boolean {
    return "pay-main-page" == this
}

fun isNotCheckWhitelist(): Boolean {
    return AppHelper.getBoolean("web_not_check_whitelist_switch", false)
}

fun isPrivacyAgreed(): Boolean {
    return AppHelper.getBoolean("agree_privacy_agreement", false)
}

fun View.isScrollableView(): Boolean {
    return this is AbsListView || this is ScrollView || this is ScrollingView || this is WebView || this is NestedScrollingChild
}

fun CharSequence?.isStringEmpty(): Boolean {
    return this == null || this.length == 0
}

/**
 * Maps a parent point into child coordinates by adding the parent's scroll and subtracting the
 * child's left and top. A child whose visibility is not 0 never matches. The left and top edges
 * are inside and the right and bottom edges are outside. For example, (120, 60) with child left
 * 100, top 50 and size 40 by 40 gives (20, 10), which is inside. outLocalPoint then receives the
 * shift (-100, -50) that callers pass to offset.
 */
fun View.isTransformedTouchPointInView(child: View, x: Float, y: Float, outLocalPoint: PointF?): Boolean {
    if (child.visibility != 0) {
        return false
    }
    val point = floatArrayOf(x, y)
    point[0] = point[0] + (scrollX - child.left)
    point[1] = point[1] + (scrollY - child.top)
    val isInView = point[0] >= 0.0f && point[1] >= 0.0f && point[0] < child.width && point[1] < child.height
    if (isInView && outLocalPoint != null) {
        outLocalPoint.set(point[0] - x, point[1] - y)
    }
    return isInView
}

/**
 * Unlike the neighbouring switches, which default to false, this preference defaults to true when
 * it was never written.
 */
fun isWebCookieEnable(): Boolean {
    return AppHelper.getBoolean("web_cookie_switch", true)
}

/**
 * Routes to the image picker destination with mediaOptions, the storage read permission and
 * requestCode. The result goes to this context only when it implements OnActivityResultListener;
 * otherwise the listener is null.
 */
fun Context.jump2ImagePickerAct(mediaOptions: MediaOptions?, requestCode: Int) {
    val resultListener = if (this is OnActivityResultListener) (this as OnActivityResultListener) else null
    val source = ActivityRouterInternal(this).toDestination("/native/select-image\\.html")
    source.data<RouterRequestBuilder>("image_options", mediaOptions)
    source.mPermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")
    source.mRequestCode = requestCode
    source.startForResult(resultListener, null)
}

/**
 * Keeps asking CookieManager to remove all cookies until a callback reports true, or until a call
 * arrives with retryCount above 3. Each callback re-enters with retryCount + 1. Starting from 0
 * with repeated false results, removal is requested at counts 0, 1, 2 and 3, and the call made
 * with 4 stops. A throw from CookieManager is printed and ends the retries.
 */
fun retryRemoveAllCookies(retryCount: Int, context: Context, removed: Boolean) {
    if (!removed && retryCount <= 3) {
        val nextRetryCount = retryCount + 1
        try {
            android.webkit.CookieManager.getInstance().removeAllCookies { result ->
                retryRemoveAllCookies(nextRetryCount, context, result)
            }
        } catch (th: Throwable) {
            ExceptionUtils.printExceptionTrace(th)
        }
    }
}

/**
 * Decides whether to show the upgrade screen. With no model, or on a Google Play build where the
 * update is not forced, the listener is told onActivityResult(-1, 0, null) right away. Non-forced
 * updates also stop once the per-pair counter reaches getTotalPopupThreshold(). Forced updates are
 * shown every time. Each launch increments the counter.
 */
fun Context?.launchUpgradeActivity(upgradeModel: UpgradeModel?, activityResultListener: OnActivityResultListener?) {
    if (this == null) {
        return
    }
    if (upgradeModel == null || (AppUtils.isGooglePlay() && 1 != upgradeModel.forceUpdate)) {
        activityResultListener?.onActivityResult(-1, 0, null)
        return
    }
    val stringBuffer = StringBuffer()
    stringBuffer.append("upgrade_check_count_")
    stringBuffer.append(AppUtils.getVersionName())
    stringBuffer.append("_")
    stringBuffer.append(upgradeModel.versionCode)
    // The counter key pairs the installed version name with the offered versionCode, for example
    // upgrade_check_count_2.3.0_240. A new installed version or a new offer therefore starts again
    // from 0.
    val saveKey = stringBuffer.toString()
    val checkCount = AppHelper.getInt(saveKey, 0)
    if (1 != upgradeModel.forceUpdate && checkCount >= upgradeModel.getTotalPopupThreshold()) {
        activityResultListener?.onActivityResult(-1, 0, null)
        return
    }
    AppHelper.saveInt(saveKey, checkCount + 1)
    UpgradeActivity.launch(this, upgradeModel, activityResultListener?.let { ActivityResultCallback(it::onActivityResult) })
}

/**
 * Asks WeexUrlMapFetchManager for the map of url, keyed by host plus the first path segment. For
 * example, host h with path /shop/item gives h/shop. An empty path gives h/. If parsing throws,
 * including for a null url, the full url is used as the key.
 */
fun loadWeexMapFromServer(url: String?, onLoaderWeexMapListener: OnLoaderWeexMapListener?) {
    var firstSegment: String
    var mapKey: String?
    try {
        val parse = Uri.parse(url)
        val host = parse.host
        mapKey = parse.path
        if (StringUtils.isNotBlank(mapKey)) {
            firstSegment = if (!mapKey!!.startsWith("/")) mapKey else {
                mapKey.substring(1)
            }
            val indexOf = firstSegment.indexOf("/")
            if (indexOf > 0) {
                firstSegment = firstSegment.substring(0, indexOf)
            }
        } else {
            firstSegment = ""
        }
        mapKey = "$host/$firstSegment"
    } catch (ignored: Throwable) {
        ignored.printStackTrace()
        WeexUrlMapFetchManager.getInstance().fetchWeexUrlMapByUrl(url, url, onLoaderWeexMapListener, false)
        return
    }
    WeexUrlMapFetchManager.getInstance().fetchWeexUrlMapByUrl(url, mapKey, onLoaderWeexMapListener, false)
}

/**
 * POSTs to /api/login. The mobile number is encrypted with EncryptUtil under MOBILE_AES_KEY. One
 * agreement flag is sent as the string "true" and the other as a Boolean. Any exception, for
 * example from the encryption, is printed and no request is sent. The LoginResponse reaches
 * uIDataCallBack through LoginCallback.
 */
fun login(openId: String?, accessToken: String?, mobile: String?, code: String?, uIDataCallBack: BaseManager.UIDataCallBack<LoginResponse>) {
    val quanotoRequestEngine = QuanotoRequestEngine()
    val quanotoRequestBuilder = QuanotoRequestBuilder<LoginResponse>()
    quanotoRequestBuilder.host = NetConfig.sSpHost
    quanotoRequestBuilder.path = "/api/login"
    try {
        val hashMap = HashMap<String, Any?>(4)
        hashMap["openId"] = openId
        hashMap["accessToken"] = accessToken
        hashMap["mobile"] = EncryptUtil.encryptForAES(mobile, EncryptUtil.MOBILE_AES_KEY)
        hashMap["code"] = code
        hashMap["isSignAgreement"] = "true"
        hashMap["signNewAgreement"] = true
        quanotoRequestBuilder.body = hashMap
        quanotoRequestBuilder.parser = LoginParser() as QuanotoParser<LoginResponse>
        quanotoRequestBuilder.listener = LoginCallback(uIDataCallBack)
        quanotoRequestEngine.addRequestMethod(quanotoRequestBuilder, "POST")
        quanotoRequestEngine.executeOkHttpRequest(quanotoRequestBuilder)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}

/**
 * Counts running WeexActivity instances per bundle id. It then finishes the first activity in list
 * order whose bundle count exceeds maxCount, and stops there, so at most one activity closes per
 * call. For example, with maxCount 2 and three activities for bundle x, the first x is finished
 * and two remain.
 */
fun managerStartedWeexActivity(maxCount: Int) {
    try {
        val runningActivityList = ActivityUtils.getRunningActivityList()
        val hashMap = HashMap<String, Int>()
        for (activity in runningActivityList) {
            if (activity is WeexActivity) {
                val weexActivity = activity as WeexActivity
                if (weexActivity.getWeexBundleId() != null) {
                    val weexBundleId = weexActivity.getWeexBundleId()!!
                    if (!hashMap.containsKey(weexBundleId)) {
                        hashMap[weexBundleId] = 1
                    } else {
                        hashMap[weexBundleId] = hashMap.get(weexBundleId)!! + 1
                    }
                }
            }
        }
        val iterator = runningActivityList.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            val activity = iterator.next()
            if (activity is WeexActivity) {
                val weexActivity2 = activity as WeexActivity
                if (weexActivity2.getWeexBundleId() != null) {
                    val weexBundleId2 = weexActivity2.getWeexBundleId()
                    if (hashMap.containsKey(weexBundleId2) && hashMap.get(weexBundleId2)!! > maxCount) {
                        activity.finish()
                        break
                    }
                } else {
                    continue
                }
            } else {
                continue
            }
        }
        hashMap.clear()
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}

fun View.measureViewHeight(): Int {
    var layoutParams: ViewGroup.LayoutParams? = this.layoutParams
    if (layoutParams == null) {
        layoutParams = ViewGroup.LayoutParams(-1, -2)
    }
    // Width comes from getChildMeasureSpec with a zero parent spec and zero padding, so the layout
    // width alone decides it. Missing layout params are replaced by a (-1, -2) pair before
    // reading.
    val childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width)
    val height = layoutParams.height
    // Only a positive layout height is passed into the spec; any other value measures with size 0
    // and mode 0. The returned measuredHeight comes from this call and replaces any earlier
    // measurement.
    this.measure(childMeasureSpec, if (height > 0) View.MeasureSpec.makeMeasureSpec(height, 1073741824) else View.MeasureSpec.makeMeasureSpec(0, 0))
    return this.measuredHeight
}

/**
 * Supplies default PushMsg and MsgCountWithType arguments. The inner call goes to the service's
 * member of the same name when one exists, because members take precedence over extensions.
 */
fun IMessageCenterService.notifyUnReadMsgCountUpdate(isIncrease: Boolean, msg: PushMsg = PushMsg(), unReadMsgCountWithType: MsgCountWithType = MsgCountWithType(), isRefresh: Boolean) {
    this.notifyUnReadMsgCountUpdate(isIncrease, msg, unReadMsgCountWithType, isRefresh)
}

/**
 * A WXException is printed and swallowed, so the caller cannot tell whether registration
 * succeeded.
 */
fun registerComponent(type: String, clazz: Class<out WXComponent<*>>) {
    try {
        WXSDKEngine.registerComponent(type, clazz)
    } catch (exception: WXException) {
        exception.printStackTrace()
    }
}

fun WebJsManagerV2.registerJsBridgeManager_2() {
    // Registers the observers that need nothing from a JsBridgeManager. The lazy variant below
    // adds the share-related ones.
    registerJsObserver(ForbiddenSystemNoticeObserver())
    registerJsObserver(ToastObserver())
    registerJsObserver(GetStatusBarHeightObserver())
    registerJsObserver(SetStatusBarStyleObserver())
    registerJsObserver(ConfigStatusBarTypeObserver())
    registerJsObserver(OpenOuterUrlObserver())
    registerJsObserver(UpdateSwipeBackObserver())
    registerJsObserver(RequestPaymentObserver())
}

fun WebJsManagerV2.registerJsBridgeManager_2_lazy(jsBridgeManager: JsBridgeManager) {
    // Both share observers need jsBridgeManager.shareWebHelper to be a web.ShareWebHelper, or the
    // cast throws before either is registered.
    registerJsObserver(ShareAppMessageObserver(jsBridgeManager.shareWebHelper as web.ShareWebHelper))
    registerJsObserver(SendShareAppMessageObserver(jsBridgeManager.shareWebHelper as web.ShareWebHelper))
    registerJsObserver(SharePreloadImgObserver())
    registerJsObserver(ShowShareSheetObserver())
    registerJsObserver(ShowShareSheetNewObserver())
    registerJsObserver(OpenMiniProgramObserver())
}

/**
 * As with registerComponent, a WXException is printed and the failure does not reach the caller.
 */
fun registerModule(moduleName: String, clazz: Class<out WXModule>) {
    try {
        WXSDKEngine.registerModule(moduleName, clazz)
    } catch (exception: WXException) {
        exception.printStackTrace()
    }
}

/**
 * Recursively unwraps any ContextWrapper until an Activity is found. It returns null for a null
 * context or a non-wrapper context that is not an Activity.
 */
fun scanForActivity(context: Context?): Activity? {
    if (context == null) {
        return null
    }
    if (context is Activity) {
        return context
    }
    return if (context !is ContextWrapper) {
        null
    } else scanForActivity(context.baseContext)
}

/**
 * POSTs search criteria and paging to /gw/star/search/goods. sortType is sent as an object whose
 * isDesc field is taken from the sort type's value. A JSON error is printed, and the partly filled
 * body is still sent. The SearchResult reaches uIDataCallBack through SearchResultCallback.
 */
fun searchGoods(searchParam: SearchParam, pageNo: Int, pageSize: Int, uIDataCallBack: BaseManager.UIDataCallBack<SearchResult>) {
    val quanotoRequestEngine = QuanotoRequestEngine()
    val quanotoRequestBuilder = QuanotoRequestBuilder<SearchResult>()
    NetConfig.getDistGwHost()
    quanotoRequestBuilder.host = "https://gw.shop.example"
    quanotoRequestBuilder.path = "/gw/star/search/goods"
    val jSONObject = JSONObject()
    try {
        jSONObject.put("accountId", searchParam.accountId)
        jSONObject.put("userType", searchParam.userType)
        jSONObject.put("key", searchParam.key)
        jSONObject.put("frontCategoryId", searchParam.frontCategoryId)
        jSONObject.put("spellCheck", searchParam.spellCheck)
        jSONObject.put("searchType", searchParam.searchType)
        jSONObject.put("districtCode", searchParam.districtCode)
        jSONObject.put("clientType", searchParam.clientType)
        if (searchParam.sortType != null) {
            val sortTypeObject = JSONObject()
            sortTypeObject.put("type", searchParam.sortType!!.type)
            sortTypeObject.put("isDesc", searchParam.sortType!!.value)
            jSONObject.put("sortType", sortTypeObject)
        }
        jSONObject.put("pageNo", pageNo)
        jSONObject.put("pageSize", pageSize)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
    quanotoRequestBuilder.body = jSONObject
    quanotoRequestBuilder.parser = SearchResultParser() as QuanotoParser<SearchResult>
    quanotoRequestBuilder.listener = SearchResultCallback(uIDataCallBack) as QuanotoRequestEngine.OnResponseListener<SearchResult>
    quanotoRequestEngine.addRequestMethod(quanotoRequestBuilder, "POST")
    quanotoRequestEngine.executeOkHttpRequest(quanotoRequestBuilder)
}

fun sendLoginSuccess(activity: Activity) {
    // The broadcast carries login_status 1. setPackage confines it to this app's own package.
    // After the broadcast, 401 handling is switched on in the account service.
    val intent = Intent("com.allania.ACTION_LOGIN_STATUS")
    intent.putExtra("login_status", 1)
    intent.setPackage(activity.packageName)
    activity.sendBroadcast(intent)
    ServiceManager.getService(KulaAccountService::class.java).set401Enable(true)
}

/**
 * True for every key, null and empty included, except the three banner pages that getLastShownTime
 * maps to the shared banner key.
 */
fun String?.shouldRecordLastShownTimeAnyWay(): Boolean {
    return "我的优惠券页" != this && "物流轨迹页" != this && "消息中心页" != this
}

/**
 * On Google Play builds it opens the store app's details page for this package. If no activity
 * handles that, it tries the web details page, and as a last resort it shows a toast. Other builds
 * start UpgradeDownloadService through AppHelper.safeStartService.
 */
fun startUpgrade(context: Context) {
    if (AppUtils.isGooglePlay()) {
        val intent = Intent("android.intent.action.VIEW")
        val stringBuilder = StringBuilder()
        stringBuilder.append("market://details?id=")
        stringBuilder.append(context.packageName)
        intent.data = Uri.parse(stringBuilder.toString())
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return
        }
        val stringBuilder2 = StringBuilder()
        stringBuilder2.append("https://play.google.com/store/apps/details?id=")
        stringBuilder2.append(context.packageName)
        intent.data = Uri.parse(stringBuilder2.toString())
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            ToastUtils.show("请到谷歌应用市场更新最新版本", 0)
        }
    } else {
        AppHelper.safeStartService(context, Intent(context, UpgradeDownloadService::class.java))
    }
}

/**
 * Copies every entry of the JSON object into the router request through getSerializable. With a
 * jsCallback, the page is started for result with request code 1001, and JsActivityResultListener
 * delivers the result back to the callback. Without one, it is a plain start.
 */
fun startWeexInternala(jSONObject: com.alibaba.fastjson.JSONObject, jsCallback: JsCallback?, builder: RouterRequestBuilder) {
    val iterator = jSONObject.entries.iterator()
    while (iterator.hasNext()) {
        val key = iterator.next().key
        val serializable = if (!UrlUtils.isEmpty(jSONObject)) getSerializable(jSONObject[key]) else null
        builder.data<RouterRequestBuilder>(key, serializable)
    }
    if (jsCallback != null) {
        builder.startForResult(1001, JsActivityResultListener(null, -10, jsCallback))
    } else {
        builder.start(null)
    }
}

/**
 * Sends only the non-empty fields as parameters. When both are empty, the request still goes out
 * with an empty map. UpdateUserInfoCallback relays the outcome to uIDataCallBack.
 */
fun updateUserInfo(nickName: String?, headImgUrl: String?, uIDataCallBack: BaseManager.UIDataCallBack<Void>) {
    val quanotoRequestEngine = QuanotoRequestEngine()
    val quanotoRequestBuilder = QuanotoRequestBuilder<Void>()
    quanotoRequestBuilder.host = NetConfig.sSpHost
    quanotoRequestBuilder.path = "/api/user/infoCenter/update"
    val hashMap = HashMap<String, String?>(4)
    if (!TextUtils.isEmpty(nickName)) {
        hashMap["nickName"] = nickName
    }
    if (!TextUtils.isEmpty(headImgUrl)) {
        hashMap["headImgUrl"] = headImgUrl
    }
    quanotoRequestBuilder.params = hashMap
    quanotoRequestBuilder.listener = UpdateUserInfoCallback(uIDataCallBack) as QuanotoRequestEngine.OnResponseListener<Void>
    quanotoRequestEngine.addRequestMethod(quanotoRequestBuilder, "GET")
    quanotoRequestEngine.executeOkHttpRequest(quanotoRequestBuilder)
}

/**
 * Dispatches on request.f_3. Modes 0 and 2 call a_2.b or a_2.c. They return the response itself
 * when j_2 equals e.OK_HTTP_RESPONSE, otherwise request.a(response) when response.b is below 400.
 * Mode 1 calls a_2.a and returns the string success below 400. In every mode a null response is
 * labelled by applyConnectionError and response.b of 400 or more by applyHttpError. Any other f_3
 * gives a bare error.
 */
fun <T> performRequest(request: b): com.meizu.cloud.pushsdk.e.b.c<T> {
    when (request.f_3) {
        0 -> {
            var response: k? = null
            try {
                response = com.meizu.cloud.pushsdk.e.f.a_2.b(request)
                if (response == null) {
                    val error = com.meizu.cloud.pushsdk.e.c.a_2()
                    applyConnectionError(error)
                    return com.meizu.cloud.pushsdk.e.b.c(error)
                }
                if (request.j_2 == e.OK_HTTP_RESPONSE) {
                    return com.meizu.cloud.pushsdk.e.b.c(response as T)
                }
                if (response.b >= 400) {
                    val error = com.meizu.cloud.pushsdk.e.c.a_2(response)
                    applyHttpError(error, request, response.b)
                    return com.meizu.cloud.pushsdk.e.b.c(error)
                }
                return request.a(response) as com.meizu.cloud.pushsdk.e.b.c<T>
            } catch (error: com.meizu.cloud.pushsdk.e.c.a_2) {
                val wrapped = com.meizu.cloud.pushsdk.e.c.a_2(error)
                applyConnectionError(wrapped)
                return com.meizu.cloud.pushsdk.e.b.c(wrapped)
            } catch (exception: Exception) {
                return com.meizu.cloud.pushsdk.e.b.c(toErrorResponse(exception))
            } finally {
                // Modes 0 and 2 pass the response to releaseResponse on every path, which leaves a
                // response handed back unchanged open. Mode 1 never calls it.
                releaseResponse(response, request)
            }
        }
        1 -> {
            try {
                val response = com.meizu.cloud.pushsdk.e.f.a_2.a(request)
                if (response == null) {
                    val error = com.meizu.cloud.pushsdk.e.c.a_2()
                    applyConnectionError(error)
                    return com.meizu.cloud.pushsdk.e.b.c(error)
                } else if (response.b >= 400) {
                    val error = com.meizu.cloud.pushsdk.e.c.a_2(response)
                    applyHttpError(error, request, response.b)
                    return com.meizu.cloud.pushsdk.e.b.c(error)
                } else {
                    return com.meizu.cloud.pushsdk.e.b.c("success" as T)
                }
            } catch (error: com.meizu.cloud.pushsdk.e.c.a_2) {
                val wrapped = com.meizu.cloud.pushsdk.e.c.a_2(error)
                applyConnectionError(wrapped)
                return com.meizu.cloud.pushsdk.e.b.c(wrapped)
            } catch (exception: Exception) {
                return com.meizu.cloud.pushsdk.e.b.c(toErrorResponse(exception))
            }
        }
        2 -> {
            var response: k? = null
            try {
                response = com.meizu.cloud.pushsdk.e.f.a_2.c(request)
                if (response == null) {
                    val error = com.meizu.cloud.pushsdk.e.c.a_2()
                    applyConnectionError(error)
                    return com.meizu.cloud.pushsdk.e.b.c(error)
                } else if (request.j_2 == e.OK_HTTP_RESPONSE) {
                    return com.meizu.cloud.pushsdk.e.b.c(response as T)
                } else {
                    if (response.b >= 400) {
                        val error = com.meizu.cloud.pushsdk.e.c.a_2(response)
                        applyHttpError(error, request, response.b)
                        return com.meizu.cloud.pushsdk.e.b.c(error)
                    }
                    return request.a(response) as com.meizu.cloud.pushsdk.e.b.c<T>
                }
            } catch (error: com.meizu.cloud.pushsdk.e.c.a_2) {
                applyConnectionError(error)
                return com.meizu.cloud.pushsdk.e.b.c(error)
            } catch (exception: Exception) {
                return com.meizu.cloud.pushsdk.e.b.c(toErrorResponse(exception))
            } finally {
                releaseResponse(response, request)
            }
        }
        else -> return com.meizu.cloud.pushsdk.e.b.c(com.meizu.cloud.pushsdk.e.c.a_2())
    }
}

/**
 * Reads the body bytes and decodes them. An IOException leaves an empty array, decoding then
 * yields null and the result is a parse error. With both limits 0, the image is decoded whole
 * using config. Otherwise a bounds-only pass gives the source size, calcTargetSize gives the
 * target, and decoding uses a power-of-two sample size.
 */
fun decodeBitmap(response: k, maxWidth: Int, maxHeight: Int, config: Bitmap.Config?, scaleType: ImageView.ScaleType?): com.meizu.cloud.pushsdk.e.b.c<Bitmap> {
    var bytes = ByteArray(0)
    try {
        val source = g.a((response.e as com.meizu.cloud.pushsdk.e.d.e.a).b) as i
        source.a.a(source.b)
        bytes = source.a.b()
    } catch (exception: IOException) {
        exception.printStackTrace()
    }
    val bitmap: Bitmap?
    val options = BitmapFactory.Options()
    if (maxWidth == 0 && maxHeight == 0) {
        options.inPreferredConfig = config
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    } else {
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        val targetWidth = calcTargetSize(maxWidth, maxHeight, outWidth, outHeight, scaleType)
        val targetHeight = calcTargetSize(maxHeight, maxWidth, outHeight, outWidth, scaleType)
        options.inJustDecodeBounds = false
        val min = Math.min(outWidth.toDouble() / targetWidth.toDouble(), outHeight.toDouble() / targetHeight.toDouble())
        var sampleSize = 1.0f
        // Grows the sample size to the largest power of two not above the smaller source-to-target
        // ratio. For example, 4000 by 3000 into 1000 by 750 gives a ratio of 4 and a sample size
        // of 4.
        while (2.0f * sampleSize <= min) {
            sampleSize *= 2.0f
        }
        options.inSampleSize = sampleSize.toInt()
        val decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        // A sampled bitmap that still exceeds the target in either dimension is scaled to exactly
        // the target, and the larger bitmap is recycled.
        if (decodeByteArray == null || (decodeByteArray.width <= targetWidth && decodeByteArray.height <= targetHeight)) {
            bitmap = decodeByteArray
        } else {
            bitmap = Bitmap.createScaledBitmap(decodeByteArray, targetWidth, targetHeight, true)
            decodeByteArray.recycle()
        }
    }
    if (bitmap != null) {
        return com.meizu.cloud.pushsdk.e.b.c(bitmap)
    }
    val error = com.meizu.cloud.pushsdk.e.c.a_2(response)
    applyParseError(error)
    return com.meizu.cloud.pushsdk.e.b.c(error)
}

/**
 * When the error carries a response with a source, source.a() is passed to error.a before code and
 * the responseFromServerError label are set. A failure in that step is printed and the code and
 * label are still applied.
 */
fun applyHttpError(error: com.meizu.cloud.pushsdk.e.c.a_2, request: b, code: Int): com.meizu.cloud.pushsdk.e.c.a_2 {
    try {
        if (error.c() != null && error.c().e != null && (error.c().e as com.meizu.cloud.pushsdk.e.d.e.a).b != null) {
            val source = g.a((error.c().e as com.meizu.cloud.pushsdk.e.d.e.a).b) as i
            error.a(source.a())
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
    error.a(code)
    error.b("responseFromServerError")
    return error
}

/**
 * Computes one target dimension. Called with swapped arguments for the other axis. Both limits 0
 * keep the actual size. FIT_XY uses the limit as is. A zero limit on one side derives that side
 * from the other side's scale. Otherwise the aspect ratio is kept: CENTER_CROP enlarges to cover
 * both limits and other types shrink to fit within them. Example: 4000 by 2000 into 800 by 800
 * gives 800 by 400 when fitting and 1600 by 800 with CENTER_CROP.
 */
fun calcTargetSize(maxPrimary: Int, maxSecondary: Int, actualPrimary: Int, actualSecondary: Int, scaleType: ImageView.ScaleType?): Int {
    if (maxPrimary == 0 && maxSecondary == 0) {
        return actualPrimary
    }
    if (scaleType === ImageView.ScaleType.FIT_XY) {
        return if (maxPrimary != 0) maxPrimary else actualPrimary
    }
    if (maxPrimary == 0) {
        return (actualPrimary.toDouble() * (maxSecondary.toDouble() / actualSecondary.toDouble())).toInt()
    }
    if (maxSecondary == 0) {
        return maxPrimary
    }
    val ratio = actualSecondary.toDouble() / actualPrimary.toDouble()
    if (scaleType === ImageView.ScaleType.CENTER_CROP) {
        return if (maxPrimary.toDouble() * ratio < maxSecondary.toDouble()) (maxSecondary.toDouble() / ratio).toInt() else maxPrimary
    }
    return if (maxPrimary.toDouble() * ratio > maxSecondary.toDouble()) (maxSecondary.toDouble() / ratio).toInt() else maxPrimary
}

/**
 * Sets the connectionError label, passes 0 to error.a, and passes the error's own message to
 * error.a.
 */
fun applyConnectionError(error: com.meizu.cloud.pushsdk.e.c.a_2): com.meizu.cloud.pushsdk.e.c.a_2 {
    error.b("connectionError")
    error.a(0)
    error.a(error.message)
    return error
}

/**
 * Wraps the exception and labels it networkOnMainThreadError when it is a
 * NetworkOnMainThreadException, and connectionError otherwise, passing 0 to error.a.
 */
fun toErrorResponse(exception: Exception): com.meizu.cloud.pushsdk.e.c.a_2 {
    val error = com.meizu.cloud.pushsdk.e.c.a_2(exception)
    error.b(if (exception is NetworkOnMainThreadException) "networkOnMainThreadError" else "connectionError")
    error.a(0)
    return error
}

fun getSystemProperty(key: String?): String? {
    // Builds c with a_2 of the class name, the method name get and a String parameter type, then
    // calls a with key. The value in b is returned only when a on the result is true; otherwise
    // the result is null.
    val result = c<String>(a_2("android.os.SystemProperties"), "get", String::class.java).a(key)
    if (result.a) {
        return result.b as String?
    }
    return null
}

/**
 * Tries three sources in order. The first is the c lookup, used when its a flag is true and its b
 * is non-empty. The second is TelephonyManager, which needs a non-null context. The third is a
 * reflective static getId(Context). Whatever is found is cached. Any failure, or a null final
 * value, leaves the empty string, which the next call treats as not cached.
 */
fun getDeviceId(context: Context?): String? {
    if (!TextUtils.isEmpty(cachedDeviceId)) {
        return cachedDeviceId
    }
    var deviceId: String?
    try {
        val result = c<String>(a_2("android.telephony.MzTelephonyManager"), "getDeviceId").a()
        if (result.a && !TextUtils.isEmpty(result.b as CharSequence?)) {
            deviceId = result.b as String
        } else {
            val telephonyManager = context!!.getSystemService("phone") as TelephonyManager?
            deviceId = telephonyManager?.deviceId
        }
    } catch (exception: Exception) {
        DebugLogger.e("DeviceUtils", "getDeviceId error " + exception.message)
        deviceId = null
    }
    // A null or empty first result is cached here too, but only briefly: the reflective lookup
    // that follows overwrites it.
    cachedDeviceId = deviceId
    if (!TextUtils.isEmpty(deviceId)) {
        return cachedDeviceId
    }
    try {
        cachedDeviceId = Class.forName("com.meizu.cloud.utils.AppDeviceUtils").getDeclaredMethod("getId", Context::class.java).invoke(null, context) as String?
    } catch (exception: Exception) {
        DebugLogger.e("DeviceUtils", "getDeviceId error " + exception.message)
        cachedDeviceId = ""
    }
    if (cachedDeviceId == null) {
        cachedDeviceId = ""
    }
    return cachedDeviceId
}

/**
 * Picks a watch or phone cloud package and returns early when this app is that package. If the
 * cloud package hosts the push service, that service is started explicitly. If compareVersion
 * accepts the cloud version against 4.5.7, a register action is sent to the cloud package. If the
 * version is empty or does not start with 3, the app's own bundled push service is started.
 * Otherwise the 3.x register action is used. Start errors are only logged.
 */
fun pullUpPush(context: Context) {
    val ownCloudPackage = if (MzSystemUtils.isWatch()) "com.meizu.wearable.cloud" else "com.meizu.cloud"
    if (context.getPackageName().equals(ownCloudPackage, ignoreCase = true)) {
        return
    }
    var cloudPackage = "com.meizu.wearable.cloud"
    if (!MzSystemUtils.isWatch()) {
        cloudPackage = "com.meizu.cloud"
    }
    val cloudVersionName: String? = MzSystemUtils.getAppVersionName(context, cloudPackage)
    DebugLogger.i("PullUpPush", context.getPackageName() + " start register cloudVersion_name " + cloudVersionName)
    val intent = Intent()
    if (cloudPackage == MzSystemUtils.getMzPushServicePackageName(context)) {
        DebugLogger.e("PullUpPush", "cloud pushService start")
        intent.setAction("com.meizu.pushservice.action.START")
        intent.setClassName(cloudPackage, "com.meizu.cloud.pushsdk.pushservice.MzPushService")
    } else if (!TextUtils.isEmpty(cloudVersionName) && MzSystemUtils.compareVersion(cloudVersionName, "4.5.7")) {
        DebugLogger.e("PullUpPush", "flyme 4.x start register cloud versionName $cloudVersionName")
        intent.setPackage(cloudPackage)
        intent.setAction("com.meizu.flyme.push.intent.REGISTER")
    } else if (TextUtils.isEmpty(cloudVersionName) || !cloudVersionName!!.startsWith("3")) {
        DebugLogger.e("PullUpPush", context.getPackageName() + " start register ")
        intent.setClassName(context.getPackageName(), "com.meizu.cloud.pushsdk.pushservice.MzPushService")
        intent.setAction("com.meizu.pushservice.action.START")
    } else {
        DebugLogger.e("PullUpPush", "flyme 3.x start register cloud versionName $cloudVersionName")
        intent.setAction("com.meizu.c2dm.intent.REGISTER")
        intent.setPackage(cloudPackage)
    }
    try {
        context.startService(intent)
    } catch (exception: Exception) {
        DebugLogger.e("PullUpPush", "start service error " + exception.message)
    }
    // Only on SDK level 22 or lower, and only when no service answers the tracker action,
    // f.a_2.a(context, false).b() is called.
    if (Build.VERSION.SDK_INT <= 22) {
        val resolveInfoList = context.packageManager.queryIntentServices(Intent("com.meizu.cloud.pushservice.action.PUSH_TRACKER_SERVICE"), 0)
        if (resolveInfoList == null || resolveInfoList.size == 0) {
            com.meizu.cloud.pushsdk.f.a_2.a(context, false).b()
        }
    }
}

/**
 * Closes body.b only for responses whose request is not of the OK_HTTP_RESPONSE kind. A response
 * of that kind is left open because performRequest hands it to the caller. The thread traffic tag
 * is cleared only when a body was found, and only when isSupportNotificationChannel returns true.
 */
fun releaseResponse(response: k?, request: b) {
    if (request.j_2 != e.OK_HTTP_RESPONSE && response != null) {
        val body = response.e
        if (body != null && (body as com.meizu.cloud.pushsdk.e.d.e.a).b != null) {
            try {
                body.b.close()
            } catch (exception: Exception) {
                if (com.meizu.cloud.pushsdk.e.b.a_2.a) {
                    DebugLogger.d("AndroidNetworking", "Unable to close source data")
                }
            } finally {
                if (MinSdkChecker.isSupportNotificationChannel()) {
                    TrafficStats.clearThreadStatsTag()
                }
            }
        }
    }
}

/**
 * Streams the response body through a 2048-byte buffer into dirPath/fileName, creating missing
 * directories first and overwriting any existing file. Read and write errors propagate as
 * IOException. Close errors on either stream are only printed.
 */
@Throws(IOException::class)
fun saveResponseToFile(response: k, dirPath: String, fileName: String) {
    val buffer = ByteArray(2048)
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        val input = (response.e as com.meizu.cloud.pushsdk.e.d.e.a).b.d()
        inputStream = input
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)
        val output = FileOutputStream(file)
        outputStream = output
        while (true) {
            val read = input.read(buffer)
            if (read == -1) {
                break
            }
            output.write(buffer, 0, read)
        }
        output.flush()
    } finally {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
    }
}

/**
 * Builds a MessageV3 from JSON. Each field is set only when its key is present and not JSON null,
 * so absent keys keep MessageV3's defaults. The url key fills webUrl and pk fills uriPackageName.
 * Every parameter value is read with getString. A malformed document, or a clickType or isDiscard
 * of the wrong type, makes the method log the error and return null.
 */
fun stringToMessageV3(msgText: String?): MessageV3? {
    DebugLogger.i("MessageSerialize", "message serialize stringToMessageV3 start, msgText=$msgText")
    try {
        val messageV3 = MessageV3()
        val jSONObject = JSONObject(msgText)
        if (!jSONObject.isNull("task_id")) {
            messageV3.setTaskId(jSONObject.getString("task_id"))
        }
        if (!jSONObject.isNull("seq_id")) {
            messageV3.setSeqId(jSONObject.getString("seq_id"))
        }
        if (!jSONObject.isNull("device_id")) {
            messageV3.setDeviceId(jSONObject.getString("device_id"))
        }
        if (!jSONObject.isNull("title")) {
            messageV3.setTitle(jSONObject.getString("title"))
        }
        if (!jSONObject.isNull("content")) {
            messageV3.setContent(jSONObject.getString("content"))
        }
        if (!jSONObject.isNull("package_name")) {
            messageV3.setPackageName(jSONObject.getString("package_name"))
        }
        if (!jSONObject.isNull("clickType")) {
            messageV3.setClickType(jSONObject.getInt("clickType"))
        }
        if (!jSONObject.isNull("isDiscard")) {
            messageV3.setIsDiscard(jSONObject.getBoolean("isDiscard"))
        }
        if (!jSONObject.isNull("activity")) {
            messageV3.setActivity(jSONObject.getString("activity"))
        }
        if (!jSONObject.isNull("url")) {
            messageV3.setWebUrl(jSONObject.getString("url"))
        }
        if (!jSONObject.isNull("pk")) {
            messageV3.setUriPackageName(jSONObject.getString("pk"))
        }
        if (!jSONObject.isNull("push_timestamp")) {
            messageV3.setPushTimestamp(jSONObject.getString("push_timestamp"))
        }
        if (!jSONObject.isNull("upload_data_package_name")) {
            messageV3.setUploadDataPackageName(jSONObject.getString("upload_data_package_name"))
        }
        if (!jSONObject.isNull("parameters")) {
            val parameters = jSONObject.getJSONObject("parameters")
            val hashMap = HashMap<String, String>(parameters.length())
            val keys = parameters.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                hashMap[key] = parameters.getString(key)
            }
            messageV3.setParamsMap(hashMap)
        }
        if (!jSONObject.isNull("through_message")) {
            messageV3.setThroughMessage(jSONObject.getString("through_message"))
        }
        if (!jSONObject.isNull("notification_message")) {
            messageV3.setNotificationMessage(jSONObject.getString("notification_message"))
        }
        DebugLogger.i("MessageSerialize", "message serialize stringToMessageV3 success, messageV3=$messageV3")
        return messageV3
    } catch (exception: JSONException) {
        DebugLogger.e("MessageSerialize", "message serialize stringToMessageV3 error\uff0c " + exception.message)
        return null
    }
}

/**
 * Inverse of stringToMessageV3 using the same key names. Empty string fields are omitted.
 * clickType and isDiscard are always written. parameters is written only when non-empty. The JSON
 * text is returned, or null when a JSONException occurs.
 */
fun messageV3ToString(messageV3: MessageV3): String? {
    DebugLogger.i("MessageSerialize", "message serialize messageV3ToString start, messageV3=$messageV3")
    try {
        val jSONObject = JSONObject()
        if (!TextUtils.isEmpty(messageV3.taskId)) {
            jSONObject.put("task_id", messageV3.taskId)
        }
        if (!TextUtils.isEmpty(messageV3.seqId)) {
            jSONObject.put("seq_id", messageV3.seqId)
        }
        if (!TextUtils.isEmpty(messageV3.deviceId)) {
            jSONObject.put("device_id", messageV3.deviceId)
        }
        if (!TextUtils.isEmpty(messageV3.title)) {
            jSONObject.put("title", messageV3.title)
        }
        if (!TextUtils.isEmpty(messageV3.content)) {
            jSONObject.put("content", messageV3.content)
        }
        if (!TextUtils.isEmpty(messageV3.packageName)) {
            jSONObject.put("package_name", messageV3.packageName)
        }
        jSONObject.put("clickType", messageV3.clickType)
        jSONObject.put("isDiscard", messageV3.isDiscard())
        if (!TextUtils.isEmpty(messageV3.activity)) {
            jSONObject.put("activity", messageV3.activity)
        }
        if (!TextUtils.isEmpty(messageV3.webUrl)) {
            jSONObject.put("url", messageV3.webUrl)
        }
        if (!TextUtils.isEmpty(messageV3.uriPackageName)) {
            jSONObject.put("pk", messageV3.uriPackageName)
        }
        if (!TextUtils.isEmpty(messageV3.pushTimestamp)) {
            jSONObject.put("push_timestamp", messageV3.pushTimestamp)
        }
        if (!TextUtils.isEmpty(messageV3.uploadDataPackageName)) {
            jSONObject.put("upload_data_package_name", messageV3.uploadDataPackageName)
        }
        if (messageV3.paramsMap != null && messageV3.paramsMap.size > 0) {
            jSONObject.put("parameters", JSONObject(messageV3.paramsMap))
        }
        if (!TextUtils.isEmpty(messageV3.throughMessage)) {
            jSONObject.put("through_message", messageV3.throughMessage)
        }
        if (!TextUtils.isEmpty(messageV3.notificationMessage)) {
            jSONObject.put("notification_message", messageV3.notificationMessage)
        }
        val msgText = jSONObject.toString()
        DebugLogger.i("MessageSerialize", "message serialize messageV3ToString success, msgText=$msgText")
        return msgText
    } catch (exception: JSONException) {
        DebugLogger.e("MessageSerialize", "message serialize messageV3ToString error, " + exception.message)
        return null
    }
}

/**
 * Passes 0 to error.a, sets the parseError label, and passes the error's own message to error.a.
 */
fun applyParseError(error: com.meizu.cloud.pushsdk.e.c.a_2): com.meizu.cloud.pushsdk.e.c.a_2 {
    error.a(0)
    error.b("parseError")
    error.a(error.message)
    return error
}

/**
 * Same caching rule as getDeviceId, with a single source: a reflective static getFdId(Context).
 * Any failure or a null value stores the empty string, so the next call retries.
 */
fun getFdId(context: Context?): String? {
    if (!TextUtils.isEmpty(cachedFdId)) {
        return cachedFdId
    }
    try {
        cachedFdId = Class.forName("com.meizu.cloud.utils.AppDeviceUtils").getDeclaredMethod("getFdId", Context::class.java).invoke(null, context) as String?
    } catch (exception: Exception) {
        DebugLogger.e("DeviceUtils", "getFdId error " + exception.message)
        cachedFdId = ""
    }
    if (cachedFdId == null) {
        cachedFdId = ""
    }
    return cachedFdId
}

/**
 * Case-sensitive: only these five upper-case method names count, so post gives false.
 */
fun hasRequestBody(method: String?): Boolean {
    return "POST" == method || "PUT" == method || "PATCH" == method || "PROPPATCH" == method || "REPORT" == method
}

/**
 * Divides in float: 1500000 gives 1.5f. Above 2^24 microseconds (about 16.8 s) not every integer
 * can be represented exactly before the division.
 */
fun microsToSeconds(micros: Long): Float {
    return micros.toFloat() / 1000000.0f
}
