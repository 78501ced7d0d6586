/*
 * Registers one start-up task for all processes and, when that task runs, sets up the security
 * component with the app context and installs a session-invalidation callback. The companion holds
 * unrelated static helpers: cent-to-yuan formatting, gzip and gunzip, hex conversion, JSON
 * conversion of push messages, metric registration and commit, level-fixed logging wrappers, a
 * short reader for ktor input, and helpers that only build or throw exceptions. The volatile
 * monitor field is shared state: registerMetrics and commitMetrics do nothing until it is set. The
 * process-name lookup caches its result in SharedConfig.sharedValue, so later calls reuse it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.alibaba.mtl.appmonitor.AppMonitor as AppMonitorProxy
import bn.CoreLogger
import io.ktor.utils.io.core.prematureEndOfStream
import com.taobao.monitor.impl.common.Global as AppGlobals
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.mode.MessageStat
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.handler.MessageV3
import app.config.SharedConfig
import com.quanoto.base.security.YiuPinSecurity
import app.share.AppContextHolder
import io.ktor.http.ParametersBuilder
import io.ktor.http.ParametersBuilderImpl
import io.ktor.utils.io.core.Input
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.ArrayIterator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import app.lorbeto.addSuppressedException
import app.core.AppSupport
import upload.UploadMonitor
import ok.TrafficMonitor
import org.json.JSONException
import org.json.JSONObject
import app.stats.PageTrackable
import app.initial.InitialTask
import app.initial.Initializer
import upload.DefaultUploadMonitor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.HashMap
import java.util.Locale
import java.util.PriorityQueue
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class PushUtils : Initializer {

    /**
     * Reads the name from /proc/<pid>/cmdline first and falls back to the ActivityManager process
     * list. The result is stored in SharedConfig.sharedValue, and later calls return it without
     * any I/O.
     */
    fun getProcessName(): Any? {
        val context = AppGlobals.Holder.INSTANCE.context
        // Only a null or empty cache triggers a lookup, so a failed lookup that leaves the cache
        // empty is retried on the next call.
        if (TextUtils.isEmpty(SharedConfig.sharedValue)) {
            var str: String? = null
            var stream: FileInputStream? = null
            var read = 0
            val a2 = "/proc/" + Process.myPid() + "/cmdline"
            // A single read into 1024 bytes is made, so a longer cmdline is cut off. The trim
            // drops trailing NUL separators and whitespace, since both are <= ' ', so
            // "com.app:push" followed by NULs becomes "com.app:push".
            val bArr = ByteArray(1024)
            try {
                stream = FileInputStream(a2)
                read = stream.read(bArr)
            } catch (unused: Exception) {
                read = 0
            } finally {
                try {
                    stream?.close()
                } catch (unused2: Exception) {
                }
            }
            var cmdline: String? = if (read <= 0) {
                null
            } else {
                String(bArr, 0, read).trim { it <= ' ' }
            }
            // The fallback needs a context. Without one, the empty cmdline result goes straight
            // into the cache.
            if (TextUtils.isEmpty(cmdline) && context != null) {
                // The outer check already found the cache empty, so a non-null value here can only
                // be the empty string, and it is reused as is.
                val cached = SharedConfig.sharedValue
                if (cached != null) {
                    str = cached
                } else {
                    val myPid = Process.myPid()
                    // "activity" is the value of Context.ACTIVITY_SERVICE. A missing service or
                    // process list leaves str null.
                    val activityManager = context.getSystemService("activity") as ActivityManager?
                    if (activityManager != null) {
                        val processes = activityManager.runningAppProcesses
                        if (processes != null) {
                            val it = processes.iterator()
                            while (true) {
                                if (!it.hasNext()) {
                                    break
                                }
                                val next = it.next()
                                // The first entry whose pid matches writes its name straight into
                                // the cache. If none matches, str below picks up the unchanged
                                // cache value.
                                if (next != null && next.pid == myPid) {
                                    SharedConfig.sharedValue = next.processName
                                    break
                                }
                            }
                            str = SharedConfig.sharedValue
                        }
                    }
                }
                cmdline = str
            }
            // Whatever was found, null included, overwrites the cache, so this line always decides
            // the value returned below.
            SharedConfig.sharedValue = cmdline
        }
        return SharedConfig.sharedValue
    }

    /**
     * Any Throwable from init or from setting the callback is printed and swallowed, so this
     * method never throws. If init throws, the login callback is not installed.
     */
    override fun runForProcess(processName: String) {
        try {
            YiuPinSecurity.getInstance().init(AppContextHolder.context)
            YiuPinSecurity.getInstance().login = SessionInvalidationCallback()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Adds a single task tagged "initial_all_process" and named after this class's simple name,
     * with this instance as the Initializer that runs it.
     */
    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        queue.add(
            InitialTask(
                mutableListOf("initial_all_process"),
                PushUtils::class.java.getSimpleName(),
                0,
                this,
                12
            )
        )
    }

    companion object {
        /**
         * Volatile so that a monitor set on one thread is seen by metric calls on other threads.
         * While it is null, registerMetrics and commitMetrics return at once. commitMetrics casts
         * it to DefaultUploadMonitor, so that is the type it must hold.
         */
        @Volatile
        @JvmField
        var monitor: UploadMonitor? = null

        /**
         * Same output as centsToString, for example 1050 gives "10.5".
         */
        @JvmStatic
        fun centsToDisplay(cents: Int): String {
            return centsToString(cents)
        }

        /**
         * Splits on a literal dot and returns the third segment, or "" when the input is null,
         * empty or has fewer than three segments. For example "a.b.c.d" gives "c" and "a.b" gives
         * "".
         */
        @JvmStatic
        fun extractThirdSegment(input: String?): String {
            return input
                ?.takeIf { it.isNotEmpty() }
                ?.let { it.split("\\.".toRegex()) }
                ?.takeIf { it.size >= 3 }
                ?.let { it[2] }
                .orEmpty()
        }

        /**
         * Only the second segment varies. A page id of "Home" gives "a217h0.Home.nil.nil".
         */
        @JvmStatic
        fun buildSpmCode(page: PageTrackable): String {
            return "a217h0.${page.getSpmbPageID()}.nil.nil"
        }

        /**
         * Scales by 100 and rounds to a whole number half-to-even, so 0.125f becomes 12.5 and then
         * "12", while 0.375f becomes 37.5 and then "38". Output that does not parse as an Int,
         * such as the text for NaN, infinity or a value beyond Int range, falls back to 0.
         */
        @JvmStatic
        fun toPercentInt(value: Float): Int {
            val format = DecimalFormat("#").apply { roundingMode = RoundingMode.HALF_EVEN }
            val text = format.format((value * 100).toDouble())
            var result = 0
            if (!TextUtils.isEmpty(text) && text.trim { it <= ' ' }.length != 0) {
                try {
                    result = Integer.valueOf(text)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        /**
         * Null or empty input is returned unchanged, without a gzip header. The compressor's
         * buffer is sized to the input length. Exceptions are printed and give null, while other
         * Throwables close both streams and are rethrown.
         */
        @JvmStatic
        fun gzip(data: ByteArray?): ByteArray? {
            if (data == null || data.isEmpty()) {
                return data
            }
            var result: ByteArray? = null
            var outputStream: ByteArrayOutputStream? = null
            var gzipOutputStream: GZIPOutputStream? = null
            try {
                outputStream = ByteArrayOutputStream()
                gzipOutputStream = GZIPOutputStream(outputStream, data.size)
                gzipOutputStream.write(data)
                // finish() writes the remaining deflate output and the gzip trailer. It must come
                // before toByteArray, or the returned bytes would be an incomplete stream.
                gzipOutputStream.finish()
                result = outputStream.toByteArray()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (th: Throwable) {
                try {
                    gzipOutputStream?.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
                try {
                    outputStream?.close()
                } catch (e3: IOException) {
                    e3.printStackTrace()
                }
                throw th
            }
            try {
                gzipOutputStream?.close()
            } catch (e4: IOException) {
                e4.printStackTrace()
            }
            try {
                outputStream?.close()
            } catch (e5: IOException) {
                e5.printStackTrace()
            }
            return result
        }

        /**
         * Parses the display string, so 1050 gives "10.5" and then 10.5f. This relies on
         * centsToString always using '.' as the decimal separator.
         */
        @JvmStatic
        fun centsToFloat(cents: Int): Float {
            return centsToString(cents).toFloat()
        }

        /**
         * A Long is returned as is. Anything else is turned into text and parsed: 5 gives 5, while
         * null gives the "-1" default and so -1. Non-integer text such as "abc" or "5.0", and an
         * empty string, also give -1.
         */
        @JvmStatic
        fun toLongOrDefault(value: Any?): Long {
            if (value is Long) {
                return value
            }
            return try {
                toStringOrDefault(value, (-1L).toString())?.takeIf { it.isNotEmpty() }?.toLong()
                    ?: -1L
            } catch (e: Exception) {
                -1L
            }
        }

        /**
         * Makes two independent attempts, each with its own catch: an optional traffic report
         * through reflection, then the AppMonitor commit. A failure in the first does not stop the
         * second.
         */
        @JvmStatic
        fun commitMetrics(
            eventName: String,
            numericData: Map<String, Double>,
            dimensionData: Map<String, String>
        ) {
            val currentMonitor = monitor ?: return
            val defaultMonitor = currentMonitor as DefaultUploadMonitor
            // Reports traffic through the optional flow monitor, turning the report off when it is absent.
            try {
                // Missing "upstream" or "downstream" keys count as 0.0, and the values are
                // truncated to Long. The static method "c" is called to get the instance that
                // commitFlow then runs on.
                if (defaultMonitor.flowStatsEnabled.get()) {
                    val upstream = numericData["upstream"] ?: 0.0
                    val downstream = numericData["downstream"] ?: 0.0
                    val available = TrafficMonitor.available
                    val instanceGetter = TrafficMonitor::class.java.getMethod("c")
                    TrafficMonitor::class.java.getMethod(
                        "commitFlow",
                        Context::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    ).invoke(
                        instanceGetter.invoke(TrafficMonitor::class.java),
                        AppContextHolder.context,
                        "arup",
                        false,
                        "arup",
                        upstream.toLong(),
                        downstream.toLong()
                    )
                }
            } catch (th: Throwable) {
                // Only a missing class or method switches flowStatsEnabled off. The compareAndSet
                // makes this happen once, and later calls then skip the reflection. Other failures
                // are printed and the flag stays on.
                if (th !is ClassNotFoundException && th !is NoSuchMethodException && th !is NoClassDefFoundError) {
                    th.printStackTrace()
                } else {
                    defaultMonitor.flowStatsEnabled.compareAndSet(true, false)
                }
            }
            try {
                // Every numericData entry becomes a measure, upstream and downstream included, and
                // every dimensionData entry becomes a dimension. The commit uses the same "ARUP"
                // module name that registerMetrics registers under.
                val create = DimensionValueSet.create()
                create.setMap(dimensionData)
                val create2 = MeasureValueSet.create()
                numericData.forEach {
                    create2.setValue(it.key, it.value)
                }
                AppMonitorProxy.Stat.commit("ARUP", eventName, create, create2)
            } catch (th2: Throwable) {
                th2.printStackTrace()
            }
        }

        /**
         * left fills the high 32 bits and right the low 32. The mask keeps a negative right from
         * sign-extending over left: left=1, right=-1 gives 4294967296 + 4294967295 = 8589934591,
         * while without the mask the result would be -1.
         */
        @JvmStatic
        fun packInts(left: Int, right: Int): Long {
            return (right.toLong() and 4294967295L) or (left.toLong() shl 32)
        }

        /**
         * Walks the array's elements in index order.
         */
        @JvmStatic
        fun arrayIterator(array: Array<Any?>): Iterator<Any?> {
            return ArrayIterator(array)
        }

        /**
         * Each key is copied only when it is present and not JSON null, so missing keys leave
         * MessageV3's own defaults. A value of the wrong type, such as a non-integer "clickType",
         * raises JSONException, and the whole result is then null.
         */
        @JvmStatic
        fun jsonToMessageV3(msgText: String?): MessageV3? {
            DebugLogger.i("MessageSerialize", "message serialize stringToMessageV3 start, msgText=$msgText")
            try {
                val messageV3 = MessageV3()
                val jSONObject = JSONObject(msgText)
                if (jSONObject.isNull("task_id").not()) {
                    messageV3.setTaskId(jSONObject.getString("task_id"))
                }
                if (jSONObject.isNull("seq_id").not()) {
                    messageV3.setSeqId(jSONObject.getString("seq_id"))
                }
                if (jSONObject.isNull("device_id").not()) {
                    messageV3.setDeviceId(jSONObject.getString("device_id"))
                }
                if (jSONObject.isNull("title").not()) {
                    messageV3.setTitle(jSONObject.getString("title"))
                }
                if (jSONObject.isNull("content").not()) {
                    messageV3.setContent(jSONObject.getString("content"))
                }
                if (jSONObject.isNull("package_name").not()) {
                    messageV3.setPackageName(jSONObject.getString("package_name"))
                }
                if (jSONObject.isNull("clickType").not()) {
                    messageV3.setClickType(jSONObject.getInt("clickType"))
                }
                if (jSONObject.isNull("isDiscard").not()) {
                    messageV3.setIsDiscard(jSONObject.getBoolean("isDiscard"))
                }
                if (jSONObject.isNull("activity").not()) {
                    messageV3.setActivity(jSONObject.getString("activity"))
                }
                if (jSONObject.isNull("url").not()) {
                    messageV3.setWebUrl(jSONObject.getString("url"))
                }
                if (jSONObject.isNull("pk").not()) {
                    messageV3.setUriPackageName(jSONObject.getString("pk"))
                }
                if (jSONObject.isNull("push_timestamp").not()) {
                    messageV3.setPushTimestamp(jSONObject.getString("push_timestamp"))
                }
                if (jSONObject.isNull("upload_data_package_name").not()) {
                    messageV3.setUploadDataPackageName(jSONObject.getString("upload_data_package_name"))
                }
                // Every parameter value is read with getString, which turns numbers and booleans
                // into text, so the map always holds strings.
                if (jSONObject.isNull("parameters").not()) {
                    val jSONObject2 = jSONObject.getJSONObject("parameters")
                    val hashMap = HashMap<String, String>(jSONObject2.length())
                    jSONObject2.keys().forEach {
                        hashMap.put(it, jSONObject2.getString(it))
                    }
                    messageV3.setParamsMap(hashMap)
                }
                if (jSONObject.isNull("through_message").not()) {
                    messageV3.setThroughMessage(jSONObject.getString("through_message"))
                }
                if (jSONObject.isNull("notification_message").not()) {
                    messageV3.setNotificationMessage(jSONObject.getString("notification_message"))
                }
                DebugLogger.i("MessageSerialize", "message serialize stringToMessageV3 success, messageV3=$messageV3")
                return messageV3
            } catch (e: JSONException) {
                DebugLogger.e("MessageSerialize", "message serialize stringToMessageV3 error\uff0c ${e.message}")
                e.printStackTrace()
                return null
            }
        }

        /**
         * Builds the exception without throwing it, so the caller decides where to throw. The
         * offset in the message is always 0.
         */
        @JvmStatic
        fun makeBoundsError(length: Int, arrayLength: Int): Throwable {
            return IndexOutOfBoundsException("0 (offset) + $length (length) > $arrayLength (array.length)")
        }

        /**
         * Never returns normally. The Double return type lets a call sit where a Double is
         * expected.
         */
        @JvmStatic
        fun nullDouble(): Double {
            throw NullPointerException()
        }

        /**
         * The default is used only for a null value, and it may itself be null. Any other
         * non-String value gives its toString().
         */
        @JvmStatic
        fun toStringOrDefault(value: Any?, default: String?): String? {
            if (value is String) {
                return value
            }
            return value?.toString() ?: default
        }

        /**
         * Gives two lowercase hex digits per byte. The & 255 stops negative bytes from
         * sign-extending, so -1 gives "ff" and 10 gives "a", which is padded to "0a".
         */
        @JvmStatic
        fun bytesToHex(bArr: ByteArray?): String {
            if (bArr == null || bArr.isEmpty()) {
                return ""
            }
            val sb = StringBuilder()
            val length = bArr.size
            for (i in 0 until length) {
                val hexString = Integer.toHexString(bArr[i].toInt() and 255)
                if (hexString.length == 1) {
                    sb.append('0')
                }
                sb.append(hexString)
            }
            return sb.toString()
        }

        @JvmStatic
        fun nullLong(): Long {
            throw NullPointerException()
        }

        /**
         * Does nothing while monitor is null. numericFields become measures and dimensionFields
         * become dimensions under the "ARUP" module that commitMetrics later commits to. Failures
         * are printed and swallowed.
         */
        @JvmStatic
        fun registerMetrics(eventName: String, numericFields: Set<String>, dimensionFields: Set<String>) {
            if (monitor == null) {
                return
            }
            try {
                AppMonitorProxy.register(
                    "ARUP",
                    eventName,
                    MeasureSet.create(numericFields),
                    DimensionSet.create(dimensionFields),
                    false
                )
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }

        /**
         * Always sends a list with exactly one stat. A null message gives a stat with only the
         * package name and channel. Otherwise the message's type, global id, task id and extras
         * are copied, with null passed in the sixth position. The Boolean comes straight from
         * AppSupport.reportMessageStats.
         */
        @JvmStatic
        fun reportMessageStat(
            context: Context,
            channel: String,
            message: DataMessage?
        ): Boolean {
            val arrayList = ArrayList<MessageStat>()
            val packageName = context.packageName
            if (message == null) {
                arrayList.add(MessageStat(packageName, channel))
            } else {
                arrayList.add(
                    MessageStat(
                        message.getMessageType(),
                        packageName,
                        message.getGlobalId(),
                        message.getTaskID(),
                        channel,
                        null,
                        message.getStatisticsExtra(),
                        message.getDataExtra()
                    )
                )
            }
            return AppSupport.reportMessageStats(context, arrayList)
        }

        /**
         * Text fields are left out when they are null or empty, while clickType and isDiscard are
         * always written. A message that goes through here and back through jsonToMessageV3
         * therefore loses only its empty strings, which return as MessageV3 defaults.
         */
        @JvmStatic
        fun messageV3ToJson(messageV3: MessageV3): String? {
            DebugLogger.i("MessageSerialize", "message serialize messageV3ToString start, messageV3=$messageV3")
            try {
                val jSONObject = JSONObject()
                if (!TextUtils.isEmpty(messageV3.getTaskId())) {
                    jSONObject.put("task_id", messageV3.getTaskId())
                }
                if (!TextUtils.isEmpty(messageV3.getSeqId())) {
                    jSONObject.put("seq_id", messageV3.getSeqId())
                }
                if (!TextUtils.isEmpty(messageV3.getDeviceId())) {
                    jSONObject.put("device_id", messageV3.getDeviceId())
                }
                if (!TextUtils.isEmpty(messageV3.getTitle())) {
                    jSONObject.put("title", messageV3.getTitle())
                }
                if (!TextUtils.isEmpty(messageV3.getContent())) {
                    jSONObject.put("content", messageV3.getContent())
                }
                if (!TextUtils.isEmpty(messageV3.getPackageName())) {
                    jSONObject.put("package_name", messageV3.getPackageName())
                }
                jSONObject.put("clickType", messageV3.getClickType())
                jSONObject.put("isDiscard", messageV3.isDiscard())
                if (!TextUtils.isEmpty(messageV3.getActivity())) {
                    jSONObject.put("activity", messageV3.getActivity())
                }
                if (!TextUtils.isEmpty(messageV3.getWebUrl())) {
                    jSONObject.put("url", messageV3.getWebUrl())
                }
                if (!TextUtils.isEmpty(messageV3.getUriPackageName())) {
                    jSONObject.put("pk", messageV3.getUriPackageName())
                }
                if (!TextUtils.isEmpty(messageV3.getPushTimestamp())) {
                    jSONObject.put("push_timestamp", messageV3.getPushTimestamp())
                }
                if (!TextUtils.isEmpty(messageV3.getUploadDataPackageName())) {
                    jSONObject.put("upload_data_package_name", messageV3.getUploadDataPackageName())
                }
                // Parameters are written as a nested object only when the map has at least one
                // entry, which matches the nested-object read in jsonToMessageV3.
                if (messageV3.getParamsMap() != null && messageV3.getParamsMap().size > 0) {
                    jSONObject.put("parameters", JSONObject(messageV3.getParamsMap() as Map<*, *>))
                }
                if (!TextUtils.isEmpty(messageV3.getThroughMessage())) {
                    jSONObject.put("through_message", messageV3.getThroughMessage())
                }
                if (!TextUtils.isEmpty(messageV3.getNotificationMessage())) {
                    jSONObject.put("notification_message", messageV3.getNotificationMessage())
                }
                val jSONObject2 = jSONObject.toString()
                DebugLogger.i("MessageSerialize", "message serialize messageV3ToString success, msgText=$jSONObject2")
                return jSONObject2
            } catch (e: JSONException) {
                DebugLogger.e("MessageSerialize", "message serialize messageV3ToString error, ${e.message}")
                e.printStackTrace()
                return null
            }
        }

        /**
         * Never returns normally. The Int return type lets a call sit where an Int is expected.
         */
        @JvmStatic
        fun nullInt(): Int {
            throw NullPointerException()
        }

        /**
         * Whole amounts give an integer string, so 1200 gives "12". Otherwise two decimals are
         * formatted and trailing zeros removed: 1050 gives "10.50" and then "10.5", 1005 gives
         * "10.05", and -150 gives "-1.5". Locale.CHINA fixes '.' as the separator that the indexOf
         * check and centsToFloat depend on.
         */
        @JvmStatic
        fun centsToString(cents: Int): String {
            var result =  if (cents % 100 == 0) (cents / 100).toString() else String.format(Locale.CHINA, "%.2f", cents / 100.0)
            // The trailing-zero loop cannot reach the dot, because this branch only runs when
            // cents % 100 is non-zero, so at least one decimal digit is non-zero.
            if (result.indexOf(".") >= 0) {
                var i_ = result.length - 1
                while (result[i_] == '0') {i_--}
                result = result.substring(0, i_ + 1);
            }
            return result;
        }

        /**
         * Null or empty input gives an empty array. Each character pair becomes one byte, and an
         * odd last character is ignored. A non-hex character raises NumberFormatException, which
         * also gives an empty array.
         */
        @JvmStatic
        fun hexToBytes(hexString: String?): ByteArray {
            if (TextUtils.isEmpty(hexString)) {
                return ByteArray(0)
            }
            val hexString2: String
            try {
                hexString2 = hexString!!.uppercase(Locale.ENGLISH)
            } catch (th: Throwable) {
                DebugLogger.e("HexUtil", "hex string toUpperCase exception : " + th.message)
                return ByteArray(0)
            }
            val bArr2 = ByteArray(hexString2.length / 2)
            try {
                val bytes = hexString2.toByteArray(Charsets.UTF_8)
                for (i10 in bArr2.indices) {
                    val i11 = i10 * 2
                    // Each character is decoded to a value from 0 to 15. The high nibble is
                    // shifted left by 4 and xor-combined with the low one, which acts as OR
                    // because their bits do not overlap. For example "FF" gives (byte)0xF0 = -16,
                    // and -16 xor 15 = -1, which is 0xFF.
                    val high = (java.lang.Byte.decode(
                        "0x" + String(byteArrayOf(bytes[i11]), Charsets.UTF_8)
                    ).toInt() shl 4).toByte()
                    bArr2[i10] = (high.toInt() xor java.lang.Byte.decode(
                        "0x" + String(byteArrayOf(bytes[i11 + 1]), Charsets.UTF_8)
                    ).toInt()).toByte()
                }
                return bArr2
            } catch (e: UnsupportedEncodingException) {
                DebugLogger.e("HexUtil", "hex string 2 byte array exception : ${e.message}")
                return ByteArray(0)
            } catch (e2: NumberFormatException) {
                DebugLogger.e("HexUtil", "hex string 2 byte array exception : ${e2.message}")
                return ByteArray(0)
            }
        }

        /**
         * Never returns normally. The Float return type lets a call sit where a Float is expected.
         */
        @JvmStatic
        fun nullFloat(): Float {
            throw NullPointerException()
        }

        /**
         * The context's own CoroutineExceptionHandler takes the exception when one is installed.
         * Without one, it goes to the library's global handling.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            var error = exception
            try {
                val handler = context.get(CoroutineExceptionHandler)
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (e: Throwable) {
                // If the handler throws something other than the exception it was given, that
                // failure is wrapped with the original attached as suppressed, so both reach
                // global handling. A handler that rethrows the same exception passes it on
                // unchanged.
                if (error !== e) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
                    addSuppressedException(wrapped, error)
                    error = wrapped
                }
                kotlinx.coroutines.handleCoroutineException(context, error)
                return
            }
            kotlinx.coroutines.handleCoroutineException(context, error)
        }

        /**
         * Returns 0 for an empty array. Sums beyond Int range wrap around.
         */
        @JvmStatic
        fun sumInts(numbers: IntArray): Int {
            return numbers.sum()
        }

        /**
         * These four wrappers differ only in the level number: 0 for verbose, 1 for debug, 2 for
         * info and 3 for warn. None of them passes a throwable.
         */
        @JvmStatic
        fun logInfo(tag: String, text: String) {
            CoreLogger.log(2, tag, text, null)
        }

        @JvmStatic
        fun logVerbose(tag: String, text: String) {
            CoreLogger.log(0, tag, text, null)
        }

        @JvmStatic
        fun logDebug(tag: String, text: String) {
            CoreLogger.log(1, tag, text, null)
        }

        @JvmStatic
        fun logWarn(tag: String, text: String) {
            CoreLogger.log(3, tag, text, null)
        }

        /**
         * The fast path needs more than 2 bytes in the head chunk. It moves headPosition forward,
         * then reads at the old position, so a head with exactly 2 bytes left takes the slow path.
         */
        @JvmStatic
        fun readShort(input: Input): Short {
            val headEnd = input.headEndExclusive
            val headPosition = input.headPosition
            val value: Short
            if (headEnd - headPosition > 2) {
                input.headPosition = headPosition + 2
                value = input.headMemory.buffer.getShort(headPosition)
            } else {
                // The slow path asks for a chunk holding 2 bytes. A null chunk is reported as a
                // premature end of stream.
                val chunk = with(AppSupport) { input.reserveHead(2) }
                if (chunk == null) {
                    prematureEndOfStream(2)
                    throw NullPointerException()
                }
                val buffer = chunk.memory.buffer
                val position = chunk.readPosition
                if (chunk.writePosition - position < 2) {
                    throw EOFException("Not enough bytes to read a short integer of size 2.")
                }
                val read = buffer.getShort(position)
                // The short is read before the 2 bytes are discarded. compactHead runs last, after
                // the read position has moved forward.
                chunk.discardExact(2)
                value = read
                with(AppSupport) { input.compactHead(chunk) }
            }
            return value
        }

        /**
         * The byte is shown as two unsigned hex digits, so -2 gives "0xfe" and 5 gives "0x05".
         */
        @JvmStatic
        fun throwUnsupportedByteCode(firstByte: Byte): Nothing {
            val hex = Integer.toString(firstByte.toInt() and 0xff, 16)
            throw IllegalStateException("Unsupported byte code, first byte is 0x" + hex.padStart(2, '0'))
        }

        /**
         * Returns null for null input (the !! throws inside the try), for data that is not gzip,
         * and for a broken stream, because every Exception is swallowed. Output is gathered in
         * 1024-byte reads until read returns -1. Throwables that are not Exceptions close all
         * three streams and are rethrown.
         */
        @JvmStatic
        fun gunzip(data: ByteArray?): ByteArray? {
            var byteArrayOutputStream: ByteArrayOutputStream? = null
            var gZIPInputStream: GZIPInputStream? = null
            var byteArrayInputStream: ByteArrayInputStream? = null
            var receiver: ByteArray? = null
            try {
                byteArrayInputStream = ByteArrayInputStream(data!!)
                gZIPInputStream = GZIPInputStream(byteArrayInputStream)
                val bArr = ByteArray(1024)
                byteArrayOutputStream = ByteArrayOutputStream()
                while (true) {
                    val read = gZIPInputStream.read(bArr, 0, 1024)
                    if (read == -1) {
                        break
                    }
                    byteArrayOutputStream.write(bArr, 0, read)
                }
                byteArrayOutputStream.flush()
                receiver = byteArrayOutputStream.toByteArray()
            } catch (e: Exception) {
            } catch (th: Throwable) {
                try {
                    byteArrayOutputStream?.close()
                } catch (e3: Exception) {
                }
                try {
                    gZIPInputStream?.close()
                } catch (e4: IOException) {
                }
                try {
                    byteArrayInputStream?.close()
                } catch (e5: IOException) {
                }
                throw th
            }
            try {
                byteArrayOutputStream?.close()
            } catch (e6: Exception) {
            }
            try {
                gZIPInputStream?.close()
            } catch (e7: IOException) {
            }
            try {
                byteArrayInputStream?.close()
            } catch (e8: IOException) {
            }
            return receiver
        }

        /**
         * The code point is shown in hex without padding, so 0xD800 gives "d800".
         */
        @JvmStatic
        fun throwMalformedCodePoint(codePoint: Int): Nothing {
            throw IllegalArgumentException("Malformed code-point ${Integer.toHexString(codePoint)} found")
        }

        /**
         * Passes 8 as the size argument of the ktor parameters builder.
         */
        @JvmStatic
        fun createBuilder(): ParametersBuilder {
            return ParametersBuilderImpl(8)
        }
    }
}
