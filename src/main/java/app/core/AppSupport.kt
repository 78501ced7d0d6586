/*
 * Sets up the WindVane web container and collects assorted app helpers in one initializer object.
 * runForProcess reads saved preferences to choose the log switch and environment mode, starts the
 * SDK with app parameters, and then registers JS bridge plugins, embed views, the upload service,
 * the package-app config and a custom web activity. registerTasks queues this object for the main
 * and channel processes. The other methods are independent helpers: push registration and message
 * statistics, intent extra parsing, saving streams into the media store, MD5 hashing, ktor
 * Input/Output chunk helpers, byte-grid checks with a run penalty, and array resizing. Saving to
 * the media store runs copyStreamToMedia, which calls getMediaContentUri, findMediaUriByPath and
 * finishMediaInsert in that order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.taobao.windvane.config.EnvEnum
import android.taobao.windvane.embed.EmbedViewDemo
import android.taobao.windvane.embed.Empty
import android.taobao.windvane.jsbridge.api.WVBase
import android.taobao.windvane.jsbridge.api.WVBluetooth
import android.taobao.windvane.jsbridge.api.WVBroadcastChannel
import android.taobao.windvane.jsbridge.api.WVCamera
import android.taobao.windvane.jsbridge.api.WVContacts
import android.taobao.windvane.jsbridge.api.WVCookie
import android.taobao.windvane.jsbridge.api.WVFile
import android.taobao.windvane.jsbridge.api.WVImage
import android.taobao.windvane.jsbridge.api.WVLocation
import android.taobao.windvane.jsbridge.api.WVMotion
import android.taobao.windvane.jsbridge.api.WVNativeDetector
import android.taobao.windvane.jsbridge.api.WVNetwork
import android.taobao.windvane.jsbridge.api.WVNotification
import android.taobao.windvane.jsbridge.api.WVPrefetch
import android.taobao.windvane.jsbridge.api.WVReporter
import android.taobao.windvane.jsbridge.api.WVScreen
import android.taobao.windvane.jsbridge.api.WVUI
import android.taobao.windvane.jsbridge.api.WVUIActionSheet
import android.taobao.windvane.jsbridge.api.WVUIDialog
import android.taobao.windvane.jsbridge.api.WVUIToast
import android.taobao.windvane.standardmodal.WVStandardEventCenter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import android.util.Base64
import app.device.DeviceInfo
import android.taobao.windvane.embed.WVEVManager
import android.taobao.windvane.config.GlobalConfig
import app.grid.BitGrid
import app.initial.Initializer
import app.initial.InitialTask
import android.taobao.windvane.jsbridge.WVJsBridge
import com.taobao.monitor.impl.common.Global
import com.quanoto.base.util.LogUtil
import com.heytap.mcssdk.PushService
import app.notify.VivoNotifyListener
import app.listener2.DispatchListener
import android.taobao.windvane.packageapp.WVPackageAppConfig
import android.taobao.windvane.packageapp.WVPackageAppManager
import android.taobao.windvane.packageapp.WVPackageAppService
import com.heytap.mcssdk.utils.Utils
import android.taobao.windvane.config.WVCommonConfig
import app.plugin.PluginFactory
import io.reactivex.Observable as RxObservable
import app.share.AppContextHolder
import app.share.KulaShareUtils
import com.quanoto.base.app.process.ProcessConst
import android.taobao.windvane.extra.jsbridge.TBUploadService
import app.util.DebugLog
import app.util.PreferenceUtils
import android.taobao.windvane.util.TaoLog
import android.taobao.windvane.config.WVAppParams
import android.taobao.windvane.WindVaneSDK

import com.heytap.msp.push.mode.MessageStat
import com.quanoto.app.ChannelUtils
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.allania.star.sdk.webview.TransparentWebViewActivity
import com.allania.star.sdk.webview.WebviewActivity
import com.allania.star.sdk.windvane.YPDevelopTool
import com.taobao.accs.utl.ALog
import com.taobao.accs.utl.UtilityImpl
import com.taobao.agoo.BaseNotifyClickActivity
import com.taobao.analysis.flow.FlowUtils
import com.vivo.push.PushClient

import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.Output
import io.ktor.utils.io.core.writeFully
import io.ktor.utils.io.core.internal.ChunkBuffer

import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.LinkedList
import java.util.PriorityQueue
import java.util.Random
import java.util.concurrent.CancellationException

import kotlin.reflect.KClass

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass

import org.android.agoo.vivo.VivoBadgeReceiver

/**
 * As a singleton, the two log toggles and badgeReceiver are state shared by the whole process.
 * registerTasks hands this same object to the InitialTask it queues, so runForProcess is its
 * initializer entry point.
 */
object AppSupport : Initializer {
    // Debug toggles (default=true)
    var logEnabled = true
    /**
     * logMcs and logMcsError write nothing unless this flag and logEnabled are both true.
     */
    var debugEnabled = true

    /**
     * Both security log helpers put a fixed prefix before the caller's tag, so a log filter on the
     * bare tag will not match. Info goes to Log.i and errors go to Log.e.
     */
    fun logSecurityInfo(tag: String, message: String) {
        Log.i("SecurityComp10200303: $tag", message)
    }

    fun logSecurityError(tag: String, message: String) {
        Log.e("SecurityComp10200303: $tag", message)
    }
    @JvmField
    val emptyBytes = ByteArray(0)


    /**
     * Assigned only inside registerVivoPush, after the device reports push support, and it stays
     * null otherwise. A second successful call replaces the reference with a new receiver.
     */
    var badgeReceiver: VivoBadgeReceiver? = null

    /**
     * processName is never read, so every process this task is queued for runs the same setup.
     * TaoLog stays off unless the stored "windvane_log_open" flag is true.
     */
    override fun runForProcess(processName: String) {
        TaoLog.enabled = PreferenceUtils.getBoolean(
            "windvane_log_open",
            false
        )

        // The stored int is compared with each environment key. A missing preference falls back to
        // ONLINE's own key, and any unrecognised stored value also ends at ONLINE. For example, a
        // stored value equal to DAILY.getKey() selects DAILY.
        EnvEnum.ONLINE.let {
            when (PreferenceUtils.readInt("windvane_env_mode", it.getKey())) {
                EnvEnum.DAILY.getKey() -> EnvEnum.DAILY
                EnvEnum.PRE.getKey() -> EnvEnum.PRE
                else -> it
            }
        }.let {
            // The mode is applied before WindVaneSDK.init in the next statement.
            WindVaneSDK.setEnvMode(it)
        }

        // AppContextHolder.sApplication must already be set here. appKey comes from
        // KulaShareUtils.traceId and appVersion comes from the channel version name.
        WindVaneSDK.init(AppContextHolder.sApplication, WVAppParams().apply {
            appKey = KulaShareUtils.traceId
            appTag = "Android_distApp"
            appVersion = ChannelUtils.getVersionName()
        })

        WVCommonConfig.getInstance().init()

        // Each plugin is registered under a string key that is separate from its class name. Base,
        // WVBroadcast and Prefetch differ from the names of their classes, so a rename on either
        // side must keep the key and the class paired.
        PluginFactory.registerPlugin("Base", WVBase::class.java)
        PluginFactory.registerPlugin("WVLocation", WVLocation::class.java)
        PluginFactory.registerPlugin("WVMotion", WVMotion::class.java)
        PluginFactory.registerPlugin("WVCookie", WVCookie::class.java)
        PluginFactory.registerPlugin("WVCamera", WVCamera::class.java)
        PluginFactory.registerPlugin("WVUI", WVUI::class.java)
        PluginFactory.registerPlugin("WVNotification", WVNotification::class.java)
        PluginFactory.registerPlugin("WVNetwork", WVNetwork::class.java)
        PluginFactory.registerPlugin("WVUIToast", WVUIToast::class.java)
        PluginFactory.registerPlugin("WVUIDialog", WVUIDialog::class.java)
        PluginFactory.registerPlugin("WVUIActionSheet", WVUIActionSheet::class.java)
        PluginFactory.registerPlugin("WVContacts", WVContacts::class.java)
        PluginFactory.registerPlugin("WVReporter", WVReporter::class.java)
        PluginFactory.registerPlugin(
            "WVStandardEventCenter",
            WVStandardEventCenter::class.java
        )
        PluginFactory.registerPlugin("WVFile", WVFile::class.java)
        PluginFactory.registerPlugin("WVScreen", WVScreen::class.java)
        PluginFactory.registerPlugin("WVNativeDetector", WVNativeDetector::class.java)
        PluginFactory.registerPlugin("WVBluetooth", WVBluetooth::class.java)
        PluginFactory.registerPlugin("WVBroadcast", WVBroadcastChannel::class.java)
        PluginFactory.registerPlugin("Prefetch", WVPrefetch::class.java)
        PluginFactory.registerPlugin("WVImage", WVImage::class.java)
        // Embed views are registered by name in the same way as plugins. Both pass true as the
        // third argument.
        WVEVManager.registerEmbedView("demo", EmbedViewDemo::class.java, true)
        WVEVManager.registerEmbedView("empty", Empty::class.java, true)
        // The bridge is initialized only after the plugin registrations above.
        WVJsBridge.getInstance().init()
        WVCamera.registerUploadService(TBUploadService::class.java)
        WVPackageAppService.registerWvPackageAppConfig(WVPackageAppConfig())
        // The package name is stored on GlobalConfig before the package-app manager initializes
        // with the same application.
        GlobalConfig.packageName = AppContextHolder.sApplication.packageName
        WVPackageAppManager.getInstance().init(AppContextHolder.sApplication, true)

        // Maps the key "transparent" to TransparentWebViewActivity. The develop-tool plugin that
        // follows is registered after bridge init, unlike the other plugins.
        WebviewActivity.registerCustomActivity(
            "transparent",
            TransparentWebViewActivity::class.java
        )
        PluginFactory.registerPlugin("WVDevelopTool", YPDevelopTool::class.java)
    }

    /**
     * Adds a single task that covers both the main and channel process constants. It is named
     * after this class's simple name, takes 0 as its third argument and has this object as the
     * initializer.
     */
    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(listOf(ProcessConst.MAIN_PROCESS,
            ProcessConst.CHANNEL_PROCESS
        ), AppSupport::class.java.simpleName,0,this))
    }

    /**
     * Runs only in the main process and only when PushClient reports support. The steps run in
     * this order: notify listener, initialize, turnOnPush, then the local receiver. Every
     * throwable is caught and logged, so a failure partway through leaves the earlier steps done.
     */
    fun registerVivoPush(context: Context) {
        try {
            if (!UtilityImpl.isMainProcess(context)) {
                ALog.i("VivoRegister", "not in main process, return")
                return
            }
            if (PushClient.getInstance(context).isSupport()) {
                ALog.d("VivoRegister", "register start")
                BaseNotifyClickActivity.addNotifyListener(VivoNotifyListener())
                PushClient.getInstance(context).initialize()
                PushClient.getInstance(context).turnOnPush(DispatchListener(context, 8))
                // The receiver is registered with LocalBroadcastManager, so only in-process local
                // broadcasts with this action reach it, not system-wide broadcasts.
                badgeReceiver = VivoBadgeReceiver()
                val filter = IntentFilter()
                filter.addAction("msg.action.ACTION_MPM_MESSAGE_BOX_UNREAD")
                val instance = LocalBroadcastManager.getInstance(context)
                instance.registerReceiver(badgeReceiver!!, filter)
            } else {
                ALog.e("VivoRegister", "this device is not support vivo push")
            }
        } catch (e: Throwable) {
            ALog.e("VivoRegister", "register", e)
        }
    }

    /**
     * Always returns a 24-character Base64 string, because 16 bytes encode to 24 characters with
     * NO_WRAP, even though the return type is nullable.
     */
    fun queryUniqueId(): String? {
        // The epoch seconds and nanoTime are truncated to their low 32 bits. Each FlowUtils.intToBytes result
        // must hold at least 4 bytes, or arraycopy throws. The 16-byte layout is time, nanos,
        // random, random.
        val intToBytes = FlowUtils.intToBytes((System.currentTimeMillis() / 1000).toInt())
        val intToBytes2 = FlowUtils.intToBytes(System.nanoTime().toInt())
        // Each random int comes from a fresh Random instance. Uniqueness rests on these values and
        // the clock; nothing checks them against earlier ids.
        val nextInt = Random().nextInt()
        val intToBytes3 = FlowUtils.intToBytes(nextInt)
        val nextInt2 = Random().nextInt()
        val intToBytes4 = FlowUtils.intToBytes(nextInt2)
        val bArr = ByteArray(16)
        System.arraycopy(intToBytes, 0, bArr, 0, 4)
        System.arraycopy(intToBytes2, 0, bArr, 4, 4)
        System.arraycopy(intToBytes3, 0, bArr, 8, 4)
        System.arraycopy(intToBytes4, 0, bArr, 12, 4)
        return Base64.encodeToString(bArr, Base64.NO_WRAP)
    }

    /**
     * A null intent, missing extras and an absent key all give null, so callers cannot tell these
     * cases apart.
     */
    @JvmStatic
    fun getIntentExtra(intent: Intent?, key: String?): Any? {
        if (intent == null) {
            return null
        }
        val extras = intent.extras
        return extras?.get(key)
    }

    /**
     * Accepts a real Boolean or a String. parseBoolean returns true only for "true" in any case,
     * so a String such as "yes" gives false, not defaultValue. Any other type, such as an Int 1,
     * returns defaultValue.
     */
    @JvmStatic
    fun getIntentBoolean(intent: Intent?, key: String?, defaultValue: Boolean): Boolean {
        val value = getIntentExtra(intent, key)
        if (value is Boolean) {
            return value
        }
        if (value is String) {
            return try {
                java.lang.Boolean.parseBoolean(value.toString())
            } catch (e: NumberFormatException) {
                defaultValue
            }
        }
        return defaultValue
    }

    /**
     * Accepts an Int or a decimal String. "42" gives 42, while "4.2", an empty string or an
     * out-of-range number throws NumberFormatException and returns defaultValue. A Long extra is
     * not an Int, so it also gives defaultValue.
     */
    @JvmStatic
    fun getIntentInt(intent: Intent?, key: String?, defaultValue: Int): Int {
        val value = getIntentExtra(intent, key)
        if (value is Int) {
            return value
        }
        if (value is String) {
            return try {
                Integer.parseInt(value.toString())
            } catch (e: NumberFormatException) {
                defaultValue
            }
        }
        return defaultValue
    }

    /**
     * A null intent gives an empty string. Null fields are appended as the text "null" by
     * StringBuilder. Every extra ends with ", ", so the output carries a trailing separator, for
     * example "... extras: k=v, ". With no extras the text ends at "extras: ".
     */
    @JvmStatic
    fun describeIntent(intent: Intent?): String {
        if (intent == null) {
            return ""
        }
        val builder = StringBuilder("action: ")
        builder.append(intent.action)
        builder.append(", scheme: ")
        builder.append(intent.scheme)
        builder.append(", component: ")
        builder.append(intent.component)
        builder.append(", data: ")
        builder.append(intent.dataString)
        builder.append(", extras: ")
        if (intent.extras != null) {
            for (key in intent.extras!!.keySet()) {
                builder.append(key)
                builder.append("=")
                builder.append(intent.extras!!.get(key))
                builder.append(", ")
            }
        }
        return builder.toString()
    }

    /**
     * Looks up the push service package name once and reuses it for both checks. The result is
     * true only when that package is installed and its version code is at least 1017.
     */
    fun isPushAvailable(context: Context): Boolean {
        val pushPackage = PushService.getInstance().getMcsPackageName(context)
        return Utils.isExistPackage(context, pushPackage) && Utils.getVersionCode(
            context,
            pushPackage
        ) >= 1017
    }

    /**
     * Copies the list, then returns false if the copy is empty or the push package check fails.
     * Otherwise it sends one intent to that package's service with every stat serialized by
     * toJsonObject. It returns true as soon as startService returns, and any exception is logged
     * through logMcsError and gives false.
     */
    fun reportMessageStats(context: Context, list: List<MessageStat>): Boolean {
        val linkedList = LinkedList<MessageStat>()
        linkedList.addAll(list)
        val isPushAvailable = isPushAvailable(context)
        val size = linkedList.size
        if (linkedList.size <= 0) {
            return false
        }
        if (isPushAvailable(context)) {
            try {
                val intent = Intent()
                val manager = PushService.getInstance()
                intent.setAction(manager.getReceiveSdkAction(context))
                intent.setPackage(manager.getMcsPackageName(context))
                intent.putExtra("appPackage", context.packageName)
                intent.putExtra("type", 12291)
                intent.putExtra("count", linkedList.size)
                val arrayList = ArrayList<String>()
                // The "list" extra holds one JSON entry per element of linkedList, in order, so it
                // matches the "count" extra put above.
                for (messageStat in linkedList) {
                    arrayList.add(messageStat.toJsonObject())
                }
                intent.putStringArrayListExtra("list", arrayList)
                context.startService(intent)
                return true
            } catch (e: Exception) {
                logMcsError("statisticMessage--Exception" + e.message)
            }
        }
        return false
    }

    /**
     * Writes at error level under the "mcssdk---" tag with an "MCS-->" prefix, and only when both
     * toggles are on.
     */
    fun logMcs(message: String) {
        if (logEnabled && debugEnabled) {
            Log.e("mcssdk---", "MCS-->$message")
        }
    }

    /**
     * reportMessageStats calls this when an exception is caught. Its gating and output are
     * identical to logMcs.
     */
    fun logMcsError(message: String) {
        if (logEnabled && debugEnabled) {
            Log.e("mcssdk---", "MCS-->$message")
        }
    }

    /**
     * Skips nested cancellation wrappers and returns the first cause that is not a
     * cancellation, or [e] itself when the chain ends or loops.
     */
    fun unwrapCancellation(e: Throwable): Throwable {
        var current: Throwable? = e
        while (current is CancellationException) {
            // A cancellation whose cause is itself returns the original e. For example, a
            // cancellation wrapping an IOException returns the IOException, and a cancellation
            // with a null cause ends the loop, so current ?: e returns e.
            if (current == current.cause) {
                return e
            }
            current = current.cause
        }
        return current ?: e
    }

    /**
     * Reads an internal member of kotlinx.serialization, which compiles only because of the
     * INVISIBLE suppressions at the top of the file. The result is null when the descriptor
     * captured no class.
     */
    fun getCapturedClass(descriptor: SerialDescriptor): KClass<*>? {
        return descriptor.capturedKClass
    }

    /**
     * Plain concatenation with no separator added: namespace "ns" with path "/x" gives "ns/x", and
     * with path "x" gives "nsx".
     */
    fun withPrefix(path: String): String {
        return "${Global.Holder.INSTANCE.namespace}$path"
    }

    /**
     * Inserts a media row, copies the stream into it and returns the content URI, or null on
     * failure. mediaType 2 means video and any other value means image. From Q on, the row goes
     * under <dir>/share and is marked pending. Before Q, a real file path under the app's external
     * files folder is chosen and stored in DATA. An IOException while copying propagates after the
     * row has been inserted.
     */
    @Throws(IOException::class)
    fun copyStreamToMedia(stream: InputStream, context: Context, mediaType: Int, fileName: String): Uri? {
        var imageFile: File? = null
        val resolver = context.contentResolver
        val lowerName = fileName.lowercase()
        val contentValues = ContentValues()
        // The video MIME type is built from the text after the last dot, so "clip.MP4" gives
        // "video/mp4". An image name with an extension outside the five listed leaves MIME_TYPE
        // unset.
        val mimeType = when (mediaType) {
            2 -> "video/${lowerName.substringAfterLast(".", "")}"
            else -> when {
                lowerName.endsWith(".png") -> "image/png"
                lowerName.endsWith(".jpg") -> "image/jpeg"
                lowerName.endsWith(".jpeg") -> "image/jpeg"
                lowerName.endsWith(".webp") -> "image/webp"
                lowerName.endsWith(".gif") -> "image/gif"
                else -> null
            }
        }
        mimeType?.let {
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, it)
        }
        // The media store date columns hold seconds, so milliseconds are divided by 1000.
        val now = System.currentTimeMillis() / 1000
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, now)
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, now)
        val dir = when (mediaType) {
            2 -> Environment.DIRECTORY_MOVIES
            else -> Environment.DIRECTORY_PICTURES
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val relativePath = "$dir/share"
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.TITLE, fileName)
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            // The row is marked pending here; finishMediaInsert sets it back to 0 once the bytes
            // are written.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
        } else {
            // Falls back to DeviceInfo's default cache folder when the external files folder is
            // unavailable and the call returns null.
            val androidDir =
                AppContextHolder.sApplication.getExternalFilesDir(dir) ?: DeviceInfo.getDefaultCacheDir()
            val dateDir = File(androidDir, "share")
            // mkdirs is attempted only when the folder is missing. If it fails, the method returns
            // null before any row is inserted.
            if (!dateDir.exists() && !dateDir.mkdirs()) {
                LogUtil.e("ImageExt", "save: error: can't create Pictures directory")
                LogUtil.e("ImageExt", "insert: error: uri == null")
                return null
            }
            // The base name is cut at the first dot, but the extension is the text after the last
            // dot. "a.b.jpg" gives base "a" and extension "jpg", so a clash produces "a(1).jpg". A
            // name with no dot keeps the whole name as its base.
            var saveFile = File(dateDir, fileName)
            var pureFileName = saveFile.name
            var index = pureFileName.indexOf(".")
            if (index != -1) {
                pureFileName = pureFileName.substring(0, index)
            }
            var extension = saveFile.name.substringAfterLast(".", "")
            var duplicateFile: File? = saveFile
            var num = 1
            // Pick a file name that is not yet known to the media store
            var uri = findMediaUriByPath(resolver, duplicateFile!!.absolutePath, mediaType)
            // Tries name(1), name(2) and so on until findMediaUriByPath returns null. That helper
            // reports a match both for a readable existing file and for a media row whose DATA
            // equals the path.
            while (uri != null) {
                saveFile = File(dateDir, "$pureFileName($num).$extension")
                duplicateFile = saveFile
                uri = findMediaUriByPath(resolver, duplicateFile!!.absolutePath, mediaType)
                num++
            }
            // DISPLAY_NAME takes the chosen name, which differs from fileName after a clash.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile.name)
            val savePath = saveFile.absolutePath
            LogUtil.e("ImageExt", "save file: $savePath")
            contentValues.put(MediaStore.MediaColumns.DATA, savePath)
            // imageFile is set only before Q; finishMediaInsert reads it to fill the SIZE column.
            imageFile = saveFile
        }
        // If the insert fails, nothing is left behind. If opening the output fails after a
        // successful insert, the row is deleted below so no empty entry remains.
        val uri = resolver.insert(getMediaContentUri(mediaType), contentValues)
        if (uri == null) {
            LogUtil.e("ImageExt", "insert: error: uri == null")
            return null
        }
        val outputStream = try {
            resolver.openOutputStream(uri)
        } catch (e: Throwable) {
            LogUtil.e("ImageExt", "save: open stream error: $e")
            null
        }
        if (outputStream == null) {
            resolver.delete(uri, null, null)
            return null
        }
        // Copies 8192 bytes at a time until read returns -1. The input is closed first and then
        // the output, so the data is flushed before finishMediaInsert runs.
        outputStream.use { out ->
            stream.use { input ->
                val buffer = ByteArray(8192)
                var bytesRead = input.read(buffer)
                while ((bytesRead) >= 0) {
                    out.write(buffer, 0, bytesRead)
                    bytesRead = input.read(buffer)
                }
            }
        }

        // This runs after both use blocks, so it runs only after every byte is written and the
        // output stream is closed.
        finishMediaInsert(uri, context, resolver, imageFile)

        return uri
    }

    /**
     * Reads in 1024-byte pieces until read returns -1. Any exception, including one from read
     * itself, is logged and gives null instead of propagating.
     */
    @JvmStatic
    fun computeMd5(stream: InputStream): String? {
        val buffer = ByteArray(1024)
        try {
            val md5 = MessageDigest.getInstance("MD5")
            while (true) {
                val length = stream.read(buffer, 0, 1024)
                if (length == -1) {
                    // BigInteger(1, ...) reads the digest as positive; the leading zeros that
                    // toString(16) drops are padded back to 32 characters. The stream is not
                    // closed here; the caller owns it.
                    return BigInteger(1, md5.digest()).toString(16).padStart(32, '0')
                }
                md5.update(buffer, 0, length)
            }
        } catch (e2: Exception) {
            DebugLog.traceMessageLegacy("get md5 failed.")
            e2.printStackTrace()
            return null
        }
    }

    /**
     * Before Q, fills SIZE from the file when one is given, updates the row and broadcasts a scan
     * request for the content URI. From Q on, it clears IS_PENDING so the item becomes visible to
     * other apps. It must run only after the output stream is closed.
     */
    fun finishMediaInsert(uri: Uri, context: Context, resolver: ContentResolver, file: File?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val values = ContentValues()
            file?.let {
                values.put(MediaStore.MediaColumns.SIZE, it.length())
            }
            resolver.update(uri, values, null, null)
            val event = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            context.sendBroadcast(event)
        } else {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            resolver.update(uri, values, null, null)
        }

    }

    /**
     * From Q on this always returns null, and copyStreamToMedia uses it only before Q. Before Q, a
     * readable existing file returns a file URI without any query. Otherwise it queries for a row
     * whose DATA equals path and returns the first row's content URI with its id appended.
     */
    fun findMediaUriByPath(resolver: ContentResolver, path: String?, mediaType: Int): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        val file = File(path)
        if (file.canRead() && file.exists()) {
            LogUtil.e("ImageExt", "query: path: $path exists")
            return Uri.fromFile(file)
        }
        val uri = getMediaContentUri(mediaType)
        val cursor = resolver.query(
            uri,
            arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA),
            MediaStore.MediaColumns.DATA + " == ?",
            arrayOf(path),
            null
        )
        if (cursor != null) {
            cursor.use {
                if (it.moveToNext()) {
                    val columnIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val id = it.getLong(columnIndex)
                    val uri2 = ContentUris.withAppendedId(uri, id)
                    LogUtil.e("ImageExt", "query: path: $path exists uri: $uri2")
                    return uri2
                }
                return null
            }
        }
        return null
    }

    /**
     * mediaType 2 selects video and any other value selects images. From Q on, the URI is built
     * for the primary external volume by name; earlier versions use the EXTERNAL_CONTENT_URI
     * constants.
     */
    fun getMediaContentUri(mediaType: Int): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (mediaType) {
                2 -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                else -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }
        } else {
            when (mediaType) {
                2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }
    }

    /**
     * Copies a readable file into the media store under its own name. The source is deleted only
     * when a URI came back, so it remains if the copy fails. The outer use closes the input stream
     * even when copyStreamToMedia returns early.
     */
    fun importFileToMedia(path: String, mediaType: Int): Uri? {
        val file = File(path)
        val context: Context = AppContextHolder.sApplication
        val name = file.name
        var uri: Uri? = null
        if (file.canRead() && file.exists()) {
            FileInputStream(file).use { file2 ->
                uri = copyStreamToMedia(file2, context, mediaType, name)
                if (uri != null) {
                    try {
                        file.delete()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

        } else {
            LogUtil.e("ImageExt", "check: read file error: $file")
        }
        return uri
    }

    /**
     * Applies the view's lifecycle transformer through compose and returns the new observable; the
     * receiver is left as it was.
     */
    fun <T> RxObservable<T>.bindLifecycle(view: BaseRxView): RxObservable<T> {
        return compose(view.bindToLifecycle())
    }

    /**
     * Passes the current head to the internal prepareRead along with minSize and returns its
     * result unchanged.
     */
    fun Input.reserveHead(minSize: Int): ChunkBuffer? {
        return prepareRead(minSize, head)
    }

    /**
     * Always throws NullPointerException. Neither the receiver nor count is read, and the Nothing
     * return type lets callers use it as an expression.
     */
    fun io.ktor.utils.io.core.Buffer?.throwOnNullReceiver(count: Int): Nothing {
        throw NullPointerException()
    }

    /**
     * The identity check through Any catches the case where the chunk is the Input itself. Then
     * the chunk is returned only while more can be read; otherwise ensureNext moves on from chunk.
     */
    fun Input.advanceReadHead(chunk: ChunkBuffer): ChunkBuffer? {
        if ((chunk as Any) === this) {
            return if (canRead()) chunk else null
        }

        return ensureNext(chunk)
    }

    // Finishes reading from the head chunk, moving a short remainder into the gap of the next chunk
    fun Input.compactHead(chunk: ChunkBuffer) {
        // Same identity guard as advanceReadHead: nothing is done when the chunk is the input
        // itself.
        if ((chunk as Any) === this) return

        val the_begin = chunk.readPosition
        val end = chunk.writePosition

        if (end <= the_begin) {
            // it's an empty buffer
            ensureNext(chunk)
            return
        }

        // Chunks where capacity - limit is 8 or more skip the merge entirely and only take the
        // else branch below.
        if ((chunk.capacity - chunk.limit) < 8) {
            // With no next chunk there is nothing to merge into, so only fixGapAfterRead runs.
            val next = chunk.next

            if (next == null) {
                fixGapAfterRead(chunk)
                return
            }

            val unused: Int = chunk.writePosition - chunk.readPosition
            // The amount moved is the smaller of the readable bytes and the shortfall of capacity -
            // limit below 8. With 10 readable and a gap of 3 it is min(10, 5) = 5, and because
            // 10 > 5 the partial-copy branch runs.
            val napacity_afterMerge = minOf(unused, 8 - (chunk.capacity - chunk.limit))

            if (next.startGap < napacity_afterMerge) {
                // not enough bytes reserved before the next buffer readable bytes
                fixGapAfterRead(chunk)
                return
            }

            // Releases next's start gap so that napacity_afterMerge bytes end up in front of its
            // read position.
            next.releaseStartGap(next.readPosition - napacity_afterMerge)

            if (unused > napacity_afterMerge) {
                // partial copy
                chunk.releaseEndGap()
                this.headEndExclusive = chunk.writePosition
                // In both branches, tailRemaining grows by the number of bytes moved into next.
                this.tailRemaining = this.tailRemaining + napacity_afterMerge
            } else {
                // complete copy
                // releaseHead makes next the head, takes its bytes off tailRemaining and releases chunk
                releaseHead(chunk)
                this.tailRemaining = this.tailRemaining + napacity_afterMerge
            }
        } else {
            // When the chunk has 8 or more bytes of room at its end, only headPosition is synced
            // to the chunk's read position.
            this.headPosition = the_begin
        }
    }

    /**
     * Both thrower methods only format a message. count 10 and available 4 give "Unable to discard
     * 10 bytes: only 4 available for writing".
     */
    fun throwWriteOverflow(count: Int, available: Int): Nothing {
        throw EOFException("Unable to discard $count bytes: only $available available for writing")
    }

    fun throwReadUnderflow(count: Int, available: Int): Nothing {
        throw EOFException("Unable to discard $count bytes: only $available available for reading")
    }

    /**
     * Commits the previous head with afterHeadWrite only when one is passed, then takes a head
     * from prepareWriteHead for minSize.
     */
    @JvmStatic
    fun Output.obtainWriteHead(minSize: Int, current: ChunkBuffer?): ChunkBuffer {
        if (current != null) {
            afterHeadWrite()
        }

        return prepareWriteHead(minSize)
    }

    /**
     * Writes the whole array. An empty array still goes through writeBytesRange, with length 0.
     */
    fun Output.writeAllBytes(bytes: ByteArray) {
        writeBytesRange(bytes, 0, bytes.size)
    }

    /**
     * Offset and length are not checked here, so the range must lie inside bytes. The finally
     * block commits the head, so bytes already written are recorded even if writeFully throws.
     */
    fun Output.writeBytesRange(bytes: ByteArray, startOffset: Int, length: Int) {
        var n: Int = length
        var offset: Int = startOffset

        // The first call passes null, so no afterHeadWrite runs before the first chunk is
        // obtained.
        var current = obtainWriteHead(1, null)

        try {
            while (true) {
                // Each pass writes at most limit - writePosition bytes into the current chunk. For 10 bytes with 4
                // free, then 8 free, it writes 4 and then 6. A length of 0 makes one zero-size
                // write and stops.
                val size = minOf(n, current.limit - current.writePosition)
                current.writeFully(bytes, offset, size)
                offset += size
                n -= size
                if (n <= 0) break
                current = obtainWriteHead(1, current)
            }
        } finally {
            afterHeadWrite()
        }
    }

    /**
     * Bounds are clamped to the array, so a start of -3 acts as 0 and an end past size acts as
     * size. An empty or inverted range returns true. Only the byte value 1 counts as set; any
     * other value, such as 2 or -1, counts as clear.
     */
    fun isRangeClear(bitArray: ByteArray, start: Int, endExclusive: Int): Boolean {
        val safeStart = start.coerceAtLeast(0)
        val safeEnd = endExclusive.coerceAtMost(bitArray.size)
        for (index in safeStart until safeEnd) {
            if (bitArray[index].toInt() == 1) return false
        }
        return true
    }

    /**
     * Walks the rows from start up to endExclusive in a single column. Only the row range is
     * clamped, so every visited row must be longer than column. As in isRangeClear, only the byte
     * value 1 blocks.
     */
    fun isColumnClear(
        bitArray: Array<ByteArray>,
        column: Int,
        start: Int,
        endExclusive: Int
    ): Boolean {
        val safeStart = start.coerceAtLeast(0)
        val safeEnd = endExclusive.coerceAtMost(bitArray.size)
        for (index in safeStart until safeEnd) {
            if (bitArray[index][column].toInt() == 1) return false
        }
        return true
    }

    // Adds 3 plus the excess for every run of five or more equal cells
    fun computeRunPenalty(bitGrid: BitGrid, isHorizontal: Boolean): Int {
        var penalty = 0
        // The horizontal pass walks each row across the width; the vertical pass walks each column
        // down the height, indexing rows[inner][outer].
        val outerLength = if (isHorizontal) bitGrid.height else bitGrid.width
        val innerLength = if (isHorizontal) bitGrid.width else bitGrid.height

        // cells is cast to rows of bytes indexed rows[y][x], so it needs height rows that are each
        // at least width long.
        val rows = bitGrid.cells as Array<ByteArray>

        for (outer in 0 until outerLength) {
            var lastBit = (-1).toByte() // sentinel: impossible prior bit
            var runLength = 0

            for (inner in 0 until innerLength) {
                val currentBit =
                    if (isHorizontal) rows[outer][inner] else rows[inner][outer]

                if (currentBit == lastBit) {
                    runLength++
                    continue
                }

                // A run is scored when a different bit ends it. In the row 1,1,1,1,1,1,1,0, the
                // run of seven ones adds (7-5)+3 = 5 when the 0 arrives. A run of exactly 5 adds 3
                // and a run of 4 adds nothing.
                if (runLength >= 5) {
                    penalty += (runLength - 5) + 3
                }
                runLength = 1
                lastBit = currentBit
            }

            // Scores the run still open at the end of the line; without this, a row ending in six
            // equal cells would add nothing.
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3
            }
        }

        return penalty
    }

    /**
     * Creates the new array through reflection with the receiver's runtime component type, so the
     * result keeps the element class. It copies min(size, newCapacity) elements: growing 3 to 5
     * leaves two nulls, and shrinking 5 to 2 keeps the first two. A negative newCapacity throws
     * NegativeArraySizeException.
     */
    fun <T> Array<T>.resizeObjectArray(newCapacity: Int): Array<T> {
        val newArray = java.lang.reflect.Array
            .newInstance(this.javaClass.componentType, newCapacity) as Array<T>
        val copyLength = if (newCapacity < this.size) newCapacity else this.size
        System.arraycopy(this, 0, newArray, 0, copyLength)
        return newArray
    }

    /**
     * New slots hold 0: [1,2,3] resized to 5 gives [1,2,3,0,0], and resized to 2 gives [1,2].
     */
    fun IntArray.resizeIntArray(newCapacity: Int): IntArray {
        val newArray = IntArray(newCapacity)
        val copyLength = if (newCapacity < this.size) newCapacity else this.size
        System.arraycopy(this, 0, newArray, 0, copyLength)
        return newArray
    }
}
