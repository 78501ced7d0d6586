/*
 * Gathers unrelated static helpers in one companion object: file and directory copying, deletion,
 * reading and writing; hashing and gzip; lookups of notification resource ids; reflection and
 * value conversion; array building from collections; and small helpers for coroutines, byte chunks
 * and segmented byte strings. The instance itself serves as a Gson object constructor that makes a
 * fresh LinkedTreeMap on each call. Most helpers are stateless. The companion's context field is
 * filled once by initContext. markVerifyResult writes a pair of flag files that verifyQuick later
 * reads. The null-check helpers all build their exceptions the same way and then pass them through
 * trimStackTrace before throwing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.check

import android.content.Context
import android.content.pm.PackageManager
import android.taobao.windvane.util.log.ILog
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.callback.CommonHelper
import app.lorbeto.addSuppressedException
import app.logging.ErrorContext
import app.res.ResourceHelper
import app.session.PushUtils
import app.share.AppContextHolder
import app.share.SegmentSymbols
import app.support.ViewNodeFactory
import app.util.ActivityStack
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.quanoto.modules.weex.WeexActivity
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.uc.webview.export.cyclone.UCCyclone
import com.uc.webview.export.internal.setup.UCSetupException
import com.uc.webview.export.internal.utility.p_2
import io.ktor.utils.io.ByteBufferChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.PublicKey
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream
import kotlin.KotlinNullPointerException
import kotlin.UninitializedPropertyAccessException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.cachedSerialNames
import okio.SegmentedByteString

/**
 * Implements three callback interfaces at once. The only behaviour it defines itself is construct.
 * Everything else sits in the companion object and is reached statically.
 */
class CommonUtils : ILog, ObjectConstructor<Any>, CommonHelper {

    /**
     * Gson calls this to get an empty map to fill. A new LinkedTreeMap is made on every call, so
     * no two results share state.
     */
    override fun construct(): Any {
        return LinkedTreeMap<String, Any>()
    }

    companion object {
        /**
         * Never assigned in this class; whatever code reads it must cope with null until something
         * outside sets it.
         */
        @JvmField
        var publicKey: PublicKey? = null

        /**
         * Holds an application context once initContext has run; until then it is null.
         */
        @JvmField
        var context: Context? = null

        /**
         * A shared zero-length array; collectionToArray returns this same instance for every empty
         * collection, so callers must not rely on getting a fresh array.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        @JvmField
        val NONE = Symbol("NONE")

        @JvmField
        val PENDING = Symbol("PENDING")

        /**
         * The single-String signature used to look up a valueOf(String) method, both in
         * convertValue and in hasStaticValueOf.
         */
        @JvmField
        val STRING_PARAM_TYPES = arrayOf<Class<*>>(
            String::class.java
        )

        /**
         * Builds the standard Kotlin message for a null non-null parameter. The calling method is
         * taken from a fixed depth of the current thread's stack trace.
         */
        @JvmStatic
        fun buildNullParamMessage(param: String): String {

            // Index 4 counts the getStackTrace frame, this method and the helper frames between it
            // and the real caller. Adding or removing a wrapper layer makes the message name a
            // different method.
            return Thread.currentThread().stackTrace[4].let {

                "Parameter specified as non-null is null: method ${it.className}.${it.methodName}, parameter $param"

            }

        }

        /**
         * Copies a directory tree recursively. Any exception is printed and ends the whole copy,
         * so a failure part way leaves some files copied and others not.
         */
        @JvmStatic
        fun copyDirectory(sourcePath: String, targetPath: String) {
            // The target is created first so the per-file output streams have a parent directory.
            // File.list returning null makes forEach throw, and the catch below absorbs that.
            try {
                (File(targetPath)).mkdirs()
                (File(sourcePath)).list().forEach {
                    // Avoids a doubled separator: "a/" + "x" and "a" + "/" + "x" both give "a/x".
                    val temp =
                        if (sourcePath.endsWith(File.separator)) {
                            File(sourcePath + it)
                        } else {
                            File(sourcePath + File.separator + it)
                        }
                    if (temp.isFile) {
                        val input = FileInputStream(temp)
                        // Both streams are opened with use, so each is closed even when read or
                        // write throws. The exception still reaches the outer catch.
                        input.use { _ ->
                            val output =
                                FileOutputStream(targetPath + "/" + temp.name)
                            output.use { _ ->
                                val buffer = ByteArray(1024 * 5)
                                var len = input.read(buffer)
                                while (len != -1) {
                                    output.write(buffer, 0, len)
                                    len = input.read(buffer)
                                }
                                output.flush()
                            }
                        }
                    } else if (temp.isDirectory) {
                        // Recurses with the child's name added to both paths. The nested call has
                        // its own try, so a failure inside a subdirectory does not stop the
                        // copying of its siblings.
                        copyDirectory("$sourcePath/$it", "$targetPath/$it")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Deletes only a regular file. A missing path or a directory gives false without any
         * attempt to delete.
         */
        @JvmStatic
        fun deleteFile(filePath: String): Boolean {

            val file = File(filePath)
            return if (file.exists() && file.isFile) {

                file.delete()

            } else false

        }

        /**
         * True only for a non-empty path that exists, whether file or directory. Null, empty input
         * and exceptions all give false.
         */
        @JvmStatic
        fun fileExists(filePath: String?): Boolean {
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    return File(filePath).exists()
                }
            } catch (e: java.lang.Exception) { // just in case
            }
            return false
        }

        /**
         * Hashes the bytes with the named algorithm and returns the digest as lowercase hex, two
         * characters per byte. An unknown algorithm arrives as a GeneralSecurityException and is
         * rethrown unchecked as IllegalStateException.
         */
        @JvmStatic
        fun digestToHex(content: ByteArray?, algorithm: String): String? {
            val digest: ByteArray
            digest = try {
                (MessageDigest.getInstance(algorithm)).digest(content)
            } catch (e: GeneralSecurityException) {
                throw IllegalStateException("Security exception", e)
            }
            val result = StringBuilder(128)
            var str: String? = null
            // An empty digest leaves str null, so callers must handle a null result as well as a
            // hash.
            if (digest != null && digest.isNotEmpty()) {
                for (b in digest) {
                    // The mask turns a signed byte into 0..255, so -1 becomes "ff" and not a
                    // sign-extended string.
                    val s = Integer.toHexString(b.toInt() and 0xff)
                    // toHexString drops the leading zero: byte 0x0A gives "a", so a '0' is put
                    // before it to make "0a".
                    if (s.length < 2) {
                        result.append('0')
                    }
                    result.append(s)
                }
                str = result.toString()
            }

            return str

        }

        /**
         * Gzips the whole array in memory. Null and empty input come back unchanged rather than
         * compressed. Any failure while compressing gives null.
         */
        @JvmStatic
        fun gzipCompress(data: ByteArray?): ByteArray? {
            if (data == null || data.isEmpty()) return data
            var compressed: ByteArray? = null
            var bos: ByteArrayOutputStream? = null
            var stream: GZIPOutputStream? = null
            try {
                bos = ByteArrayOutputStream()
                // The second argument sets the deflater's internal buffer size. Here it equals the
                // input length.
                stream = GZIPOutputStream(bos, data.size)
                stream.write(data)
                // finish writes the gzip trailer into bos. Calling toByteArray before this would
                // return an incomplete stream.
                stream.finish()
                compressed = bos.toByteArray()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Each stream is closed on its own, so an IOException from one close is printed
                // and does not keep the other from closing.
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (bos != null) {
                    try {
                        bos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return compressed
        }

        /**
         * This and the following id getters ask ResourceHelper for an "id" resource by name. The
         * number returned is whatever ResourceHelper reports for that name.
         */
        @JvmStatic
        fun getBigNotificationTitleId(context: Context): Int {
            return ResourceHelper.getInstance(context)
                .getResourceId(context, "push_big_notification_title", "id")
        }

        @JvmStatic
        fun getBigNotificationDateId(context: Context): Int {
            return ResourceHelper.getInstance(context)
                .getResourceId(context, "push_big_notification_date", "id")
        }

        @JvmStatic
        fun getPureBigviewExpandedId(context: Context): Int {
            return ResourceHelper.getInstance(context)
                .getResourceId(context, "push_pure_bigview_expanded", "id")
        }

        @JvmStatic
        fun getPureBigviewBannerId(context: Context): Int {
            return ResourceHelper.getInstance(context)
                .getResourceId(context, "push_pure_bigview_banner", "id")
        }

        @JvmStatic
        fun getBigBigviewDefaultViewId(context: Context): Int {
            return ResourceHelper.getInstance(context)
                .getResourceId(context, "push_big_bigview_defaultView", "id")
        }

        @JvmStatic
        fun getBigBigtextDefaultViewId(context: Context): Int {
            return ResourceHelper.getInstance(context)
                .getResourceId(context, "push_big_bigtext_defaultView", "id")
        }

        /**
         * Picks a picture-notification layout by name from the system version reported by
         * MzSystemUtils. Versions 1 to 6, 7 and 8 get their own layouts. Any other value,
         * including 0 or below, falls through to a choice based on screen density.
         */
        @JvmStatic
        fun getPicNotificationLayoutId(context: Context): Int {
            val resourceHelper = ResourceHelper.getInstance(context)
            // flyme low version rom adapt
            val flymeVersion = MzSystemUtils.getFlymeVersion()
            val layoutName: String
            layoutName = if (flymeVersion > 0 && flymeVersion <= 6) {
                "push_pure_pic_notification_f6"
            } else if (flymeVersion == 7) {
                "push_pure_pic_notification_f7"
            } else if (flymeVersion == 8) {
                "push_pure_pic_notification_f8"
            } else {
                // Density is compared as text cut to three characters. For example 2.75 becomes
                // "2.7" and gets the _275 layout, 3.3125 becomes "3.3" and gets _337, and 3.0
                // stays "3.0" and gets the plain f9 layout.
                var densityStr = context.resources.displayMetrics.density.toString()
                if (densityStr.length > 3) {
                    densityStr = densityStr.substring(0, 3)
                }
                if ("2.0" == densityStr ||
                    "3.0" == densityStr ||
                    "4.0" == densityStr ||
                    "6.0" == densityStr
                ) {
                    "push_pure_pic_notification_f9"
                } else if ("3.3" == densityStr || "2.2" == densityStr) {
                    "push_pure_pic_notification_f9_337"
                } else {
                    "push_pure_pic_notification_f9_275"
                }
            }
            // The chosen name is resolved as a "layout" resource, unlike the "id" lookups above.
            return resourceHelper
                .getResourceId(context, layoutName, "layout")
        }

        /**
         * Deletes a directory and everything beneath it, depth first. It returns false if the path
         * is not an existing directory or if any child fails to delete.
         */
        @JvmStatic
        fun deleteDirectory(filePath: String): Boolean {

            var filePath1 = filePath

            // 如果dir不以文件分隔符结尾，自动添加文件分隔符
            if (!filePath1.endsWith(File.separator)) filePath1 += File.separator

            val dirFile = File(filePath1)

            // 如果dir对应的文件不存在，或者不是一个目录，则退出
            if (!dirFile.exists() || !dirFile.isDirectory) {

                return false

            }

            var flag = true

            // 删除文件夹中的所有文件包括子目录
            val files = dirFile.listFiles()!!

            // The loop stops at the first failure. Files handled before it stay deleted and the
            // rest remain, so a false result can leave a partly emptied tree.
            for (i in files.indices) {

                // 删除子文件
                if (files[i].isFile) {

                    flag = deleteFile(files[i].absolutePath)

                    // 如果删除失败，则退出循环
                    if (!flag) break

                } else if (files[i].isDirectory) {
                    // 删除子目录
                    flag = deleteDirectory(files[i].absolutePath)
                    // 如果删除失败，则退出循环
                    if (!flag) break
                }
            }
            if (!flag) return false

            // The directory itself can only be removed once it is empty, so this runs last and
            // only when every child went.
            return dirFile.delete()

        }

        // Like deleteDirectory, but refuses paths containing "../"
        @JvmStatic
        fun deleteDirectorySafely(dirPath: String?): Boolean {

            if (dirPath == null || TextUtils.isEmpty(dirPath) || dirPath.contains("../")) {

                return false

            }

            var path = dirPath

            if (!path.endsWith(File.separator)) path += File.separator

            val dirFile = File(path)

            if (!dirFile.exists() || !dirFile.isDirectory) {

                return false

            }

            var flag = true

            val files = dirFile.listFiles()!!

            for (child in files) {

                val isFile = child.isFile

                val absolutePath = child.absolutePath

                if (isFile) {

                    // A file is deleted only if its absolute path passes the same "../" test and
                    // it still exists as a file when checked. Otherwise flag becomes false and the
                    // loop stops.
                    flag = if (!TextUtils.isEmpty(absolutePath) && !absolutePath.contains("../")) {
                        val target = File(absolutePath)
                        target.isFile && target.exists() && target.delete()
                    } else {
                        false
                    }

                    if (!flag) break

                } else {

                    // The recursive call returns false for entries that are neither files nor
                    // directories, so such an entry stops the deletion here.
                    flag = deleteDirectorySafely(absolutePath)

                    if (!flag) break

                }
            }
            if (!flag) return false

            return dirFile.delete()

        }

        /**
         * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters. Null input gives
         * null.
         */
        @JvmStatic
        fun md5(text: String?): String? {

            if (text == null) {

                return null

            }

            try {

                @Suppress("LocalVariableName")
                val CHARSET_ENCODE = "utf-8"

                return digestToHex(text.toByteArray(charset(CHARSET_ENCODE)), "MD5")

            } catch (e: UnsupportedEncodingException) {

                e.printStackTrace()

            }

            return null

        }

        /**
         * Exposes the byte array as a readable channel over all of its bytes. ByteBuffer.wrap does
         * not copy, so later writes to content show through the channel.
         */
        @JvmStatic
        fun asByteArray(content: ByteArray): ByteReadChannel {

            val buffer = ByteBuffer.wrap(content, 0, content.size)

            return ByteBufferChannel(buffer)

        }

        /**
         * Keeps only the application context, not the one passed in. It is set by the first
         * non-null call only, and later calls change nothing.
         */
        @JvmStatic
        fun initContext(context: Context?) {
            if (context != null && CommonUtils.context == null) {
                CommonUtils.context = context.applicationContext
            }
        }

        /**
         * Derives the flag-file key from the archive path, its length and its last-modified time
         * by passing them through UCCyclone.m and then UCCyclone.q.
         */
        @JvmStatic
        fun getFileKey(archiveFilePath: String): String? {
            val file = File(archiveFilePath)
            return UCCyclone.q(UCCyclone.m(archiveFilePath, file.length(), file.lastModified()))
        }

        /**
         * Reads the flag files left by markVerifyResult for this archive. Only a "_y" flag gives
         * true. An "_n" flag without "_y" throws UCSetupException. Both flags, or neither, give
         * false.
         */
        @JvmStatic
        fun verifyQuick(archiveFilePath: String, context: Context): Boolean {
            val destDir = p_2.b(context, "flags")
            val prefix = getFileKey(archiveFilePath)
            PushUtils.logVerbose(
                "VerifyUtils", "verifyQuick archiveFilePath:" +
                        "$archiveFilePath, prefix:$prefix"
            )

            val n = File(destDir, "${prefix}_n")
            // When both flags exist the result is false rather than an exception, so that state
            // calls for a fresh verification instead of a failure.
            if (n.exists()) {

                val y = File(destDir, "${prefix}_y")

                if (!y.exists()) {

                    val message = "[%s] verifyQuick failed"

                    PushUtils.logVerbose(
                        "VerifyUtils", "快速校验 Quick Failed [$archiveFilePath]"
                    )
                    throw UCSetupException(
                        3005,
                        String.format(message, archiveFilePath)
                    )

                }
                return false
            }

            if (File(destDir, "${prefix}_y").exists()) {
                PushUtils.logVerbose("VerifyUtils", "快速校验 Quick Success [$archiveFilePath]")
                return true
            }
            return false
        }

        /**
         * Writes the outcome that verifyQuick reads. It creates one flag and deletes the other, so
         * a normal run leaves exactly one of "_y" and "_n". File errors are swallowed, which can
         * leave the old flags in place.
         */
        @JvmStatic
        fun markVerifyResult(archiveFilePath: String, context: Context, ok: Boolean) {
            val destDir = p_2.b(context, "flags")
            val prefix = getFileKey(archiveFilePath)
            PushUtils.logVerbose(
                "VerifyUtils",
                "setVerifyQuick archiveFilePath:$archiveFilePath, prefix:$prefix, ok:$ok"
            )

            try {
                val y = File(destDir, "${prefix}_y")

                val n = File(destDir, "${prefix}_n")
                if (ok) {
                    y.createNewFile()
                    n.delete()
                } else {
                    y.delete()
                    n.createNewFile()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Returns the unbroken run of WeexActivity entries ending at the given activity, oldest
         * first. The run stops at the first non-Weex entry or at an entry whose isH5Weex differs.
         */
        @JvmStatic
        fun getWeexActivityStack(activity: WeexActivity?): MutableList<WeexActivity> {

            val result = mutableListOf<WeexActivity>()

            if (activity == null) {

                return result

            }
            // 只过滤 h5weex，或只过滤 native weex；不混合过滤
            val h5weex = activity.isH5Weex

            val stack = ActivityStack.getActivities()
            // If the activity is not on the stack, indexOf gives -1 and the loop never runs, so
            // the result is empty and does not contain the activity itself.
            var index = stack.indexOf(activity)
            while (index >= 0 && stack[index] is WeexActivity) {
                val weexActivity = stack[index] as WeexActivity
                if (weexActivity.isH5Weex != h5weex) {
                    break
                }
                result.add(weexActivity)
                index--
            }
            // The walk goes backward from the activity, so reversing gives stack order. With
            // [native, W1, W2, W3] where W3 is passed and all are H5, the walk collects W3, W2, W1
            // and the result is [W1, W2, W3].
            if (result.size > 1) Collections.reverse(result)
            return result

        }

        // Drops the stack frames up to and including the last one of the given class
        @JvmStatic
        fun trimStackTrace(throwable: Throwable, start: String): Throwable {

            return throwable.apply {

                stackTrace.let {

                    var startIndex = -1
                    val n = it.size
                    // The loop runs over all frames rather than stopping at the first match, so
                    // the cut falls after the deepest frame of that class.
                    for (i in 0 until n) {
                        if (start == it[i].className) {
                            startIndex = i
                        }
                    }

                    ++startIndex

                    stackTrace = it.copyOfRange(startIndex, n)

                }

            }

        }

        /**
         * Loads each class by name and tests the object against it. Names that fail to load are
         * skipped. A null object never matches, since Class.isInstance(null) is false.
         */
        @JvmStatic
        fun isInstanceOfAny(obj: Any?, vararg hierarchyClasses: String): Boolean {

            if (hierarchyClasses.isEmpty()) {

                return false

            }

            for (hierarchyClassName: String in hierarchyClasses) {

                var clazz: Class<*>? = null

                try {

                    clazz = Class.forName(hierarchyClassName)

                } catch (e: Exception) {

                    // do nothing

                }

                if (clazz != null && clazz.isInstance(obj)) {

                    return true

                }

            }

            return false

        }

        @JvmStatic
        fun hasPermission(): Boolean {

            val permission: String? = null

            var result = true

            if (!TextUtils.isEmpty(permission)) {
                try {
                    if (ContextCompat.checkSelfPermission(
                            AppContextHolder.context, permission!!
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        result = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return result

        }

        /**
         * Reads the first declared field of the given class whose name matches, trying names in
         * order. Only fields declared directly on that class are searched, not inherited ones.
         * Pass null as obj for a static field.
         */
        @JvmStatic
        fun getFieldValue(
            instance: Class<*>,
            obj: Any?,
            vararg fieldNames: String
        )
                : Any? {

            try {
                var field: Field? = null
                if (fieldNames.isNotEmpty()) {
                    for (fieldName in fieldNames) {
                        try {
                            field = instance.getDeclaredField(fieldName)
                        } catch (e: NoSuchFieldException) {
                            field = null
                        }
                        if (field != null) {
                            break
                        }
                    }
                    if (field != null) {
                        // 设置访问私有变量的权限
                        field.isAccessible = true
                    }
                }
                if (field == null) {
                    return null
                }
                // Every failure, including a missing field or an access error, gives null, so a
                // field that truly holds null cannot be told apart from a failed lookup.
                return field.get(obj)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Throws the exception Kotlin uses for an unset lateinit property. The stack trace is
         * trimmed first so it begins at the caller of this class.
         */
        @JvmStatic
        fun throwUninitialized(propertyName: String) {

            UninitializedPropertyAccessException(
                    "lateinit property $propertyName has not been initialized"
                )
                .also {

                    trimStackTrace(it, CommonUtils::class.java.name)

                    throw it

                }

        }

        /**
         * False for a view ViewNodeFactory rejects. Otherwise it defers to View.isShown, which
         * also requires every ancestor to be visible and the view to be attached.
         */
        @JvmStatic
        fun isViewVisible(view: View): Boolean {

            if (!ViewNodeFactory.isValidView(view)) {
                return false
            }
            if (!view.isShown) {
                return false
            }
            return true

        }

        @JvmStatic
        fun throwNullPointer() {

            KotlinNullPointerException()
                .also {

                    trimStackTrace(it, CommonUtils::class.java.name)

                    throw it

                }

        }

        /**
         * Counts Weex activities per bundle id. It then finishes the first activity in stack order
         * whose id occurs more than twice and stops. Each call therefore closes at most one
         * activity. With three activities sharing id X, the oldest X is finished and two remain.
         */
        @JvmStatic
        fun finishDuplicateWeexActivities() {

            try {

                val activities = ActivityStack.getActivities()

                val activityMap: MutableMap<String?, Int?> = HashMap()

                // Activities whose bundle id is null are neither counted nor finished.
                for (activity in activities) {

                    if (activity is WeexActivity) {

                        val weexKey = activity.getWeexBundleId()

                        if (weexKey != null) {

                            if (activityMap.containsKey(weexKey)) {

                                activityMap[weexKey] = activityMap[weexKey]!! + 1

                            } else {

                                activityMap[weexKey] = 1

                            }

                        }

                    }

                }

                for (activity in activities) {

                    if (activity is WeexActivity) {

                        val weexKey = activity.getWeexBundleId()

                        if (weexKey != null) {

                            if (activityMap.containsKey(weexKey)) {

                                if (activityMap[weexKey]!! > 2) {

                                    activity.finish()

                                    // Stopping after one finish means any further duplicates,
                                    // under the same id or another, wait for the next call.
                                    break

                                }

                            }

                        }

                    }

                }

                activityMap.clear()

            } catch (e: Exception) {

                e.printStackTrace()

            }
        }

        /**
         * Parses trimmed text into a value of class c, testing the cases in a fixed order. Parse
         * failures for numbers and enums propagate as exceptions. Failures in the valueOf and
         * Charset branches are reported to errorCtx and give null. A class that matches no branch
         * also gives null.
         */
        @JvmStatic
        fun convertValue(errorCtx: ErrorContext, str: String?, c: Class<*>): Any? {

            if (str == null) {

                return null

            }

            val s = str.trim()

            if (String::class.java.isAssignableFrom(c)) {

                return s

            } else if (Int::class.java.isAssignableFrom(c)) {

                return Integer.valueOf(s)

            } else if (Long::class.java.isAssignableFrom(c)) {

                return java.lang.Long.valueOf(s)

            } else if (Float::class.java.isAssignableFrom(c)) {

                return java.lang.Float.valueOf(s)

            } else if (Double::class.java.isAssignableFrom(c)) {

                return java.lang.Double.valueOf(s)

            } else if (c == Boolean::class.java) {

                // Only "true" or "false", in any case, is accepted. Other text gives null and not
                // false.
                return if (s.equals("true", ignoreCase = true)) {
                    java.lang.Boolean.TRUE
                } else if (s.equals("false", ignoreCase = true)) {
                    java.lang.Boolean.FALSE
                } else {
                    null
                }

            } else if (c.isEnum) {

                // The enum constant must match the trimmed text exactly; an unknown name makes
                // Enum.valueOf throw IllegalArgumentException.
                return enumValue<BufferOverflow>(c, s)

            } else if (c.hasStaticValueOf()) {

                var result: Any? = null

                try {

                    result =
                        c.getMethod(
                                "valueOf",
                                *STRING_PARAM_TYPES
                            )
                            .invoke(null, s)

                } catch (e: Exception) {

                    errorCtx.addError("Failed to invoke valueOf{} method in class [" + c.name + "]" + " with value [" + s + "]")

                }

                return result

            } else if (Charset::class.java.isAssignableFrom(c)) {
                // Charset.forName receives str rather than the trimmed s. It is the only branch
                // that does so.
                var charset: Charset? = null
                try {

                    charset = Charset.forName(str)

                } catch (e: UnsupportedCharsetException) {

                    errorCtx.addError("Failed to get charset [$str]", e)

                }

                return charset
            }

            return null

        }

        // Enum.valueOf on a class only known at runtime; the type argument only satisfies the compiler
        @Suppress("UNCHECKED_CAST")
        private fun <T : Enum<T>> enumValue(enumClass: Class<*>, name: String): Any {

            return java.lang.Enum.valueOf(enumClass as Class<T>, name)

        }

        /**
         * Only true maps to 1; both false and null map to 0.
         */
        @JvmStatic
        fun booleanToInt(b: Boolean?): Int {

            return when (b) {

                true -> 1

                else -> 0

            }

        }

        /**
         * True when the class, or a public supertype, has a public valueOf(String) that is static.
         * An instance method of that name gives false.
         */
        @JvmStatic
        fun Class<*>.hasStaticValueOf(): Boolean {

            var m: Method? = null
            try {
                m =
                    getMethod(
                        "valueOf",
                        *STRING_PARAM_TYPES
                    )
            } catch (e: NoSuchMethodException) {
                // exception swallowed
            } catch (e: SecurityException) {
                // exception swallowed
            }
            return m != null && Modifier.isStatic(m.modifiers)

        }

        /**
         * Returns the state flow itself when the requested capacity and overflow pair is one of
         * two listed combinations, and otherwise wraps it in a ChannelFlowOperatorImpl with these
         * settings.
         */
        @JvmStatic
        fun <T> fuseFlowBuffer(
            stateFlow: StateFlow<T>,
            context: CoroutineContext,
            capacity: Int,
            onBufferOverflow: BufferOverflow
        ): Flow<T> {

            // The first combination is DROP_OLDEST with capacity 0, 1 or -2.
            if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST) {

                return stateFlow

            }

            // The second combination is SUSPEND with capacity 0 or -3. Any other pair, for example
            // SUSPEND with capacity 1, gets wrapped.
            if ((capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND) {

                return stateFlow

            }

            return ChannelFlowOperatorImpl(stateFlow, context, capacity, onBufferOverflow)

        }

        /**
         * Copies the collection into a fresh Object array. It trusts size only as a first guess
         * and goes by what the iterator actually yields.
         */
        @JvmStatic
        fun collectionToArray(collection: Collection<*>): Array<Any?> {

            val size = collection.size

            if (size != 0) {

                val it = collection.iterator()

                if (it.hasNext()) {

                    var a = arrayOfNulls<Any?>(size)

                    var i = 0

                    while (true) {

                        // When the array fills and more elements remain, it grows to about 1.5
                        // times its length: i = 4 gives (4*3+1) ushr 1 = 6.
                        a[i++] = it.next()

                        if (i >= a.size) {

                            if (!it.hasNext()) {

                                return a

                            }

                            var newCapacity = i * 3 + 1 ushr 1

                            // If the product overflowed, newCapacity is not above i. It is then
                            // capped at 2147483645, and OutOfMemoryError is thrown once even that
                            // limit is reached.
                            if (newCapacity <= i) {

                                if (i >= 2147483645) {

                                    throw OutOfMemoryError()

                                }

                                newCapacity = 2147483645
                            }

                            a = a.copyOf(newCapacity)

                        } else if (!it.hasNext()) {

                            // If the iterator yields fewer elements than size reported, the array
                            // is cut to the count read.
                            return a.copyOf(i)

                        }

                    }

                }

            }

            return EMPTY_ARRAY

        }

        /**
         * Fills the given array when the collection fits, or else a new array of the same
         * component type. The array is returned in the manner of Collection.toArray(T[]). An empty
         * collection writes null into slot 0 of a non-empty array.
         */
        @JvmStatic
        fun collectionToTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {

            lateinit var a: Array<Any?>

            val size = collection.size

            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }

                a = array

            } else {

                val it = collection.iterator()

                if (!it.hasNext()) {

                    if (array.size > 0) {
                        array[0] = null
                    }

                    a = array

                } else {

                    // A new array is made only when the collection is larger than the one passed
                    // in. It uses the runtime component type, so a String[] caller gets a String[]
                    // back.
                    a = if (size <= array.size) array else {
                        @Suppress("UNCHECKED_CAST")
                        java.lang.reflect.Array.newInstance(
                            array.javaClass.componentType!!, size
                        ) as Array<Any?>
                    }

                    var i = 0

                    while (true) {
                        a[i++] = it.next()

                        if (i >= a.size) {

                            if (!it.hasNext()) {

                                break

                            }

                            var newCapacity = i * 3 + 1 ushr 1

                            if (newCapacity <= i) {

                                if (i >= 2147483645) {

                                    throw OutOfMemoryError()

                                }

                                newCapacity = 2147483645

                            }

                            a = a.copyOf(newCapacity)

                        } else if (!it.hasNext()) {

                            // When the caller's array is used and has room left, the slot after
                            // the last element is set to null to mark the end. A new array is cut
                            // to size instead. With a 5-slot array and 3 elements, array[3]
                            // becomes null.
                            if (a !== array) {

                                a = a.copyOf(i)

                            } else {
                                a[i] = null // null-terminate
                            }

                            break

                        }

                    }

                }

            }

            return a

        }

        /**
         * This and the following checks throw only for null. The exception type and message differ
         * between them, and each trace is trimmed to start at the caller.
         */
        @JvmStatic
        fun checkStateNotNull(value: Any?, expression: String) {
            if (value == null) {
                val exception = IllegalStateException(expression + " must not be null")
                trimStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkNotNullValue(value: Any?) {
            if (value == null) {
                val exception = NullPointerException()
                trimStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkExpressionValueNotNull(value: Any?, expression: String) {
            if (value == null) {
                val exception = NullPointerException(expression + " must not be null")
                trimStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        /**
         * The message comes from buildNullParamMessage, so the method it names depends on how deep
         * this call sits below the real caller.
         */
        @JvmStatic
        fun checkParameterNotNull(value: Any?, paramName: String) {
            if (value == null) {
                val exception = NullPointerException(buildNullParamMessage(paramName))
                trimStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun checkArgumentNotNull(value: Any?, paramName: String) {
            if (value == null) {
                val exception = IllegalArgumentException(buildNullParamMessage(paramName))
                trimStackTrace(exception, CommonUtils::class.java.name)
                throw exception
            }
        }

        /**
         * Creates the directory and any missing parents. Empty paths, existing paths and
         * exceptions are all ignored without a signal.
         */
        @JvmStatic
        fun mkdirsIfAbsent(path: String?) {
            try {
                if (!TextUtils.isEmpty(path)) {
                    val targetPath = File(path)
                    if (!targetPath.exists()) {
                        targetPath.mkdirs()
                    }
                }
            } catch (e: Exception) {
                // just in case
            }
        }

        /**
         * Whether the view's class, or one of its superclasses, has one of the given names.
         */
        @JvmStatic
        fun isViewOfAnyClass(view: View, vararg classNames: String): Boolean {
            // Compares the exact class name at each level, walking superclasses until Object's
            // null superclass. Interfaces are never checked.
            var clazz: Class<*>? = view.javaClass
            while (clazz != null) {
                if (clazz.name in classNames) {
                    return true
                }
                clazz = clazz.superclass
            }
            return false
        }

        /**
         * Returns the first name that Class.forName can load, trying them in array order. Null is
         * returned when none loads or the array is empty.
         */
        @JvmStatic
        fun loadFirstClass(classNames: Array<String>): Class<*>? {

            if (classNames.isEmpty()) {

                return null

            }

            var clazz: Class<*>? = null

            for (className: String in classNames) {

                clazz = null

                try {

                    clazz = Class.forName(className)

                } catch (e: Exception) {

                    // do nothing

                }

                if (clazz != null) {

                    return clazz

                }

            }

            return null

        }

        /**
         * Follows next links to the tail of the chain. A lone chunk is its own last chunk.
         */
        @JvmStatic
        fun ChunkBuffer.findLastChunk(): ChunkBuffer {

            var loop = this

            while (true) {

                loop = loop.next ?: break

            }

            return loop

        }

        /**
         * Sums the unread bytes, writePosition minus readPosition, over this chunk and every chunk
         * linked after it.
         */
        @JvmStatic
        fun ChunkBuffer.remainingBytes(): Long {

            var current = this

            var size = 0L

            while (true) {

                size += (current.writePosition - current.readPosition).toLong()

                current = current.next ?: break

            }

            return size

        }

        /**
         * Detaches each chunk's next link before releasing it. The walk keeps its own reference to
         * the rest, so each chunk goes back to the pool separately. A null receiver does nothing.
         */
        @JvmStatic
        fun ChunkBuffer?.releaseChain(pool: ObjectPool<ChunkBuffer>) {

            var current = this

            while (current != null) {

                val next = current.cleanNext()

                current.release(pool)

                current = next

            }

        }

        /**
         * Finds the segment that holds byte position pos. It binary-searches the first
         * segments.size entries of the directory, which hold the cumulative end offset of each
         * segment.
         */
        @JvmStatic
        fun SegmentedByteString.findSegmentIndex(pos: Int): Int {

            val directory = this.directory
            // Searching for pos + 1 makes a position on a segment's last byte match that segment's
            // end offset exactly. With sizes 3 and 4 the directory starts [3, 7], and pos 2
            // searches 3 and finds index 0.
            val value = pos + 1
            var low = 0
            var high = this.segments.size - 1
            var index: Int

            // binary search over the segment directory
            while (true) {
                if (low <= high) {
                    index = (low + high) ushr 1
                    val midValue = directory[index]
                    if (midValue < value) {
                        low = index + 1
                        continue
                    }
                    if (midValue > value) {
                        high = index - 1
                        continue
                    }
                } else {
                    index = -low - 1
                }
                // When nothing matches exactly, index is -low - 1 and inv() gives back low, the
                // first segment whose end lies past pos. pos 3 searches 4, ends with low 1, and
                // returns segment 1.
                return if (index < 0) index.inv() else index
            }

        }

        /**
         * Changes the step size while keeping the direction. A decreasing progression gets the
         * step negated: (10 downTo 1).stepBy(3) becomes 10, 7, 4, 1.
         */
        @JvmStatic
        fun IntProgression.stepBy(step: Int): IntProgression {

            val isPositive = step > 0

            if (!isPositive) {

                throw IllegalArgumentException("Step must be positive, was: $step.")

            }

            // fromClosedRange moves last onto the step grid, so the end may be reached exactly or
            // stepped short of.
            return IntProgression.fromClosedRange(first, last, if (this.step <= 0) -step else step)

        }

        @JvmStatic
        fun progressionDownTo(from: Int, to: Int): IntProgression {

            // Counts down by one, giving an empty progression when from is below to.
            return IntProgression.fromClosedRange(from, to, -1)

        }

        /**
         * Half-open range from..to-1: intRangeUntil(0, 5) is 0..4. Int.MIN_VALUE is handled first
         * because to - 1 would wrap to Int.MAX_VALUE.
         */
        @JvmStatic
        fun intRangeUntil(from: Int, to: Int): IntRange {

            if (to <= Int.MIN_VALUE) {

                return IntRange.EMPTY

            }

            return IntRange(from, to - 1)

        }

        @JvmStatic
        fun concat(text: String?, value: Any?): String {

            // Kotlin's nullable String plus writes null as "null", so concat(null, 1) gives
            // "null1".
            return text + value

        }

        /**
         * Reads the whole file with the platform default charset. Any error gives "", so a missing
         * file and an empty file look the same.
         */
        @JvmStatic
        fun readFileToString(filePath: String): String {

            var reader: InputStreamReader? = null
            try {
                reader = InputStreamReader(FileInputStream(filePath))
                val buffer = CharArray(100)
                val builder = StringBuilder("")
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                return builder.toString()
            } catch (e: Exception) {
                return ""
            } finally {
                try {
                    reader?.close()
                } catch (e: Exception) {
                }
            }

        }

        /**
         * Joins the lines with their line breaks removed: a file holding "a\nb" gives "ab". A
         * missing file gives null. An error during reading keeps the lines read so far.
         */
        @JvmStatic
        fun readFileContent(filePath: String): String? {

            val file = File(filePath)
            if (!file.exists()) {
                return null
            }
            var reader: BufferedReader?
            try {
                reader = BufferedReader(FileReader(file))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                reader = null
            }
            if (reader == null) {
                return null
            }
            val builder = StringBuilder()
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return builder.toString()

        }

        /**
         * Replaces the file's contents. false means opening or writing failed, and errors while
         * closing are ignored.
         */
        @JvmStatic
        fun writeStringToFile(filePath: String, content: String): Boolean {

            var writer_: BufferedWriter? = null
            var filer_: Writer? = null
            try {
                filer_ = FileWriter(File(filePath))
                writer_ = BufferedWriter(filer_)
                writer_.write(content)
                writer_.flush()
            } catch (ex: Exception) {
                return false
            } finally {
                try {
                    // Closing the BufferedWriter also closes the FileWriter, so the second close
                    // has nothing left to do. Both are closed here in case the first was never
                    // created.
                    writer_?.close()
                } catch (e: Exception) {
                }
                try {
                    filer_?.close()
                } catch (e: Exception) {
                }
            }
            return true

        }

        /**
         * Copies the string into a new char array one character at a time, so changes to the array
         * never reach the string.
         */
        @JvmStatic
        fun stringToCharArray(text: String): CharArray {

            val length = text.length
            val chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = text[i]
            }
            return chars

        }

        /**
         * The CLOSED symbol from SegmentSymbols is turned into an IllegalStateException. Any other
         * value is cast to Segment, and a value of some other type fails with ClassCastException.
         */
        @JvmStatic
        fun getSegment(value: Any?): Segment<*> {

            if (value === SegmentSymbols.CLOSED) {

                throw IllegalStateException("Does not contain segment")

            }

            return value as Segment<*>

        }

        /**
         * Installs newContext's thread-local elements, runs block with a StackFrameContinuation
         * around the continuation, and restores the old values afterwards.
         */
        @JvmStatic
        fun invokeWithThreadContext(
            newContext: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: (Any?, Any?) -> Any?,
            continuation: Continuation<Any?>
        ): Any? {

            val oldValue = updateThreadContext(newContext, countOrElement)
            val result = try {
                val frame = StackFrameContinuation(continuation, newContext)
                block(value, frame)
            } finally {
                // In finally, so the thread's previous context values return even when block
                // throws.
                restoreThreadContext(newContext, oldValue)
            }
            return result

        }

        /**
         * With no cause, close exceptions propagate. With a cause, a failure in close is added to
         * the cause as suppressed and goes no further, so the cause stays the main error.
         */
        @JvmStatic
        fun closeWithCause(closeable: Closeable?, cause: Throwable?) {

            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        addSuppressedException(cause, closeException)
                    }
                }
            }

        }

        /**
         * Closes the stream if present. An IOException is logged and not rethrown.
         */
        @JvmStatic
        fun closeInputStream(stream: InputStream?) {
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    Log.e("IOUtil", "closeSecure IOException")
                }
            }
        }

        /**
         * Same handling as closeInputStream, for output streams.
         */
        @JvmStatic
        fun closeOutputStream(stream: OutputStream?) {
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    Log.e("IOUtil", "closeSecure IOException")
                }
            }
        }

        /**
         * Returns the descriptor's serial names as produced by cachedSerialNames.
         */
        @JvmStatic
        fun SerialDescriptor.serialNameSet(): Set<*> {

            return cachedSerialNames()

        }

        /**
         * Always throws; it exists only as a call target and never returns normally.
         */
        @JvmStatic
        fun throwReifiedNotSupported() {
            throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
        }

        @JvmStatic
        fun throwReifiedCallNotSupported() {
            throw UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.")
        }

        /**
         * CancellationException has no constructor that takes a cause, so the cause is attached
         * afterwards with initCause.
         */
        @JvmStatic
        fun createCancellationException(message: String?, cause: Throwable?): CancellationException {

            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception

        }

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean {

            // Null equals only null. Otherwise the result comes from equals on the first argument.
            return if (first == null) second == null else first == second

        }

        @JvmStatic
        fun compareInts(first: Int, second: Int): Int {

            // Always returns exactly -1, 0 or 1, never the difference, so nothing can overflow.
            return if (first < second) -1 else if (first == second) 0 else 1

        }

        @JvmStatic
        fun compareLongs(first: Long, second: Long): Int {

            return if (first < second) -1 else if (first == second) 0 else 1

        }

        /**
         * Only a toIndex strictly greater than size throws; toIndex equal to size is allowed as an
         * exclusive end.
         */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {

            if (toIndex > size) {

                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")

            }

        }
    }

}
