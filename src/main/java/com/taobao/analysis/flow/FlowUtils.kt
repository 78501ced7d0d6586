/*
 * Static helpers for several separate jobs: recording per-request flow statistics, filling and
 * reporting network monitor records, writing and reading one-line cache headers in a file, turning
 * a Ktor parsing grammar tree into a regex, splitting query strings into Ktor Parameters,
 * rewriting URLs to https or a switched host, and small value conversions. Most helpers are
 * stateless; the shared state is the companion's `monitor` config, which gates `recordResponse`
 * and `reportApiStat`, and the lazily built singleton `instance`. A monitor record is meant to be
 * filled by `recordResponse` or `recordException` before `reportApiStat` reads it. Cache headers
 * round-trip through `writeFileInfo` and `parseFileInfo`, which must agree on field order,
 * separators and fixed column positions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.taobao.analysis.flow

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import net.syrovel.HostSwitch
import ch.qos.logback.classic.spi.StackTraceElementProxy
import com.quanoto.modules.net.monitor.HttpRequestMonitor
import com.quanoto.modules.net.monitor.NetMonitorModel
import com.ta.utdid2.android.utils.Base64
import com.taobao.analysis.stat.SingleFlowStatistic
import app.share.ErrorLogger
import decode.DecodeResult
import app.check.CommonUtils
import app.aes.page.AesPageTracker
import app.utils.CacheConfig
import flowstat.FlowStatisticManager
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.parsing.AnyOfGrammar
import io.ktor.http.parsing.AtLeastOne
import io.ktor.http.parsing.ComplexGrammar
import io.ktor.http.parsing.Grammar
import io.ktor.http.parsing.MaybeGrammar
import io.ktor.http.parsing.NamedGrammar
import io.ktor.http.parsing.OrGrammar
import io.ktor.http.parsing.RangeGrammar
import io.ktor.http.parsing.RawGrammar
import io.ktor.http.parsing.SimpleGrammar
import io.ktor.http.parsing.StringGrammar
import io.ktor.utils.io.bits.copyTo
import io.ktor.utils.io.core.Buffer
import logging.Logger
import logging.NameAbbreviator
import app.util.DebugLog
import app.util.UrlUtils
import okhttp3.Response
import org.json.JSONObject
import regex.RegexGroup
import net.evnodor.HttpsSwitch
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Objects
import java.util.regex.Pattern

/**
 * Instances shorten class names as a NameAbbreviator and record flow statistics; everything else
 * lives in the companion object and needs no instance.
 */
class FlowUtils : NameAbbreviator {
    /**
     * The argument is not stored, and this constructor skips the manager check made by the
     * no-argument form.
     */
    constructor(source: android.taobao.windvane.extra.embed.video.a_2)

    constructor() {
        // Fails construction with an NPE when the statistics manager singleton is missing, so
        // `recordFlow` can later use it without a null check.
        val flowManager = FlowStatisticManager.instance
        Objects.requireNonNull(flowManager)
    }

    /**
     * 去掉包名，只保留类名的最后一段
     *
     * @param className 类名
     * @return 最后一段类名
     */
    override fun abbreviateClassName(className: String?): String {
        // A null name throws instead of returning, so callers must not pass null.
        var originName = className ?: throw IllegalArgumentException("Class name may not be null")
        val index = originName.lastIndexOf('.')
        if (index != -1) {
            // "com.x.Foo" becomes "Foo"; a name with no dot is returned unchanged, and a name
            // ending in '.' becomes an empty string.
            originName = originName.substring(index + 1, originName.length)
        }
        return originName
    }

    /**
     * Builds one SingleFlowStatistic from the request details and hands it to
     * FlowStatisticManager; nothing is returned or kept here.
     */
    fun recordFlow(
        uri: String?,
        isHitDirectly: Boolean,
        pageId: String?,
        buttonId: String?,
        exposuredOrNot: String?,
        tid: String?,
        timestamp: Long,
        requestSize: Long
    ) {
        // A record is dropped only when both values are zero; a zero timestamp with a non-zero
        // size is still recorded.
        if (timestamp == 0L && requestSize == 0L) {
            return
        }
        var ptmModule: String? = "other"
        var ptmPage: String? = null
        if (!TextUtils.isEmpty(uri)) {
            // 解析出模块名和页面名
            val uriSplitList = Pattern.compile("_").split(uri!!)
            // "home_detail_x" gives module "home" and page "detail", and anything after the second
            // part is ignored. Pattern.split drops trailing empty strings, so "home_" yields no
            // page. A null or empty uri keeps module "other" and page null.
            ptmModule = uriSplitList[0]
            if (uriSplitList.size >= 2) {
                ptmPage = uriSplitList[1]
            }
        }
        // Button ids of 128 characters or more are replaced by their MD5 hash to bound the stored
        // length; an empty id becomes null.
        val buttonName =
            if (TextUtils.isEmpty(buttonId)) null else if (buttonId!!.length >= 128) CommonUtils.md5(
                buttonId
            ) else buttonId
        // When no exposure value is given, the module name is stored in its place.
        val finalExposuredOrNot = if (TextUtils.isEmpty(exposuredOrNot)) ptmModule else exposuredOrNot
        val flowRecord = SingleFlowStatistic(
            ptmModule,
            ptmPage,
            isHitDirectly,
            pageId,
            buttonName,
            finalExposuredOrNot,
            tid,
            timestamp,
            requestSize
        )
        val flowManager = FlowStatisticManager.instance
        flowManager.addStatistic(flowRecord)
    }

    companion object {
        /**
         * 请求监控配置，为空或开关关闭时不监控
         */
        @JvmField
        var monitor: HttpRequestMonitor? = null
        /**
         * Read on every access, so assigning `monitor` at runtime takes effect at once; a null
         * monitor counts as disabled.
         */
        private val isMonitorEnabled: Boolean get() = monitor?.switch ?: false

        /**
         * Volatile so the double-checked locking in `getInstance` sees a fully built object. Being
         * a public var, it can also be assigned directly, which bypasses that path.
         */
        @Volatile
        @JvmField
        var instance: FlowUtils? = null

        @JvmStatic
        fun getInstance(): FlowUtils {
            // The unlocked check avoids taking the lock on each call once the instance exists; the
            // check inside the lock stops two threads that both saw null from creating two
            // instances.
            if (instance == null) {
                synchronized(FlowUtils::class.java) {
                    if (instance == null) {
                        instance = FlowUtils()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun compileRoot(
            refs: MutableMap<String?, MutableList<Int>>,
            counter: Int
        ): RegexGroup {
            return compileElement(null, refs, counter, false)
        }

        /**
         * Recursively turns a grammar tree into one regex pattern string. `counter` is the group
         * number this element starts at, `refs` collects, for every named grammar, the group
         * numbers it was given, and the second value of each returned RegexGroup is how many
         * groups that fragment adds, which parent sequences add to their running counter.
         */
        @JvmStatic
        fun compileElement(
            element: Grammar?,
            refs: MutableMap<String?, MutableList<Int>>,
            counter: Int,
            nonCapturing: Boolean
        ): RegexGroup {
            return when (element) {
                is StringGrammar -> RegexGroup(Regex.escape(element.value))
                is RawGrammar -> RegexGroup(element.value)
                is NamedGrammar -> {
                    // The inner grammar is numbered from `counter + 1` and the name is recorded
                    // against `counter`. Using the same name twice appends a second group number
                    // to the same list instead of replacing the first.
                    val group = compileElement(element.grammar, refs, counter + 1, false)
                    if (!refs.containsKey(element.name)) {
                        refs[element.name] = ArrayList()
                    }
                    refs[element.name]!!.add(counter)
                    RegexGroup(group.pattern, group.groupIndex, true)
                }
                is ComplexGrammar -> {
                    val pattern = StringBuilder()
                    // A non-capturing composite starts its children one past `counter`, which is
                    // taken back out of the count at the end.
                    var currentCounter: Int = if (nonCapturing) counter + 1 else counter
                    element.grammars.forEachIndexed { index, child ->
                        val group: RegexGroup = compileElement(child, refs, currentCounter, true)
                        // Alternatives are joined with '|'; every other composite concatenates its
                        // children as a sequence.
                        if (index != 0 && element is OrGrammar) {
                            pattern.append("|")
                        }
                        pattern.append(group.pattern)
                        currentCounter += group.groupIndex
                    }
                    // Example: nonCapturing with counter 3 and two children adding one group each:
                    // currentCounter goes 4, 5, 6, groupCount is 3 and the reported count is 2.
                    // With nonCapturing false the same children report 2 from a count of 6 minus
                    // 4... here starting at 3, giving 5 minus 3, so 2.
                    val groupCount = currentCounter - counter
                    RegexGroup(
                        pattern.toString(),
                        if (nonCapturing) groupCount - 1 else groupCount,
                        nonCapturing
                    )
                }
                is SimpleGrammar -> {
                    // Only optional ('?') and one-or-more ('+') quantifiers exist; any other
                    // simple grammar throws. The quantifier is appended after the inner pattern,
                    // which is compiled as non-capturing.
                    val singleChar: Char = if (element is MaybeGrammar) {
                        '?'
                    } else if (element is AtLeastOne) {
                        '+'
                    } else {
                        throw IllegalStateException(("Unsupported simple grammar element: " + element).toString())
                    }
                    val group = compileElement((element as SimpleGrammar).grammar, refs, counter, true)
                    RegexGroup(group.pattern + singleChar, group.groupIndex)
                }
                is AnyOfGrammar -> {
                    throw NullPointerException()
                }
                is RangeGrammar -> RegexGroup(
                    "[" + element.from + '-' + element.to + "]"
                )
                else -> throw IllegalStateException(("Unsupported grammar element: " + element).toString())
            }
        }

        @JvmStatic
        fun recordException(netMonitorModelurl: NetMonitorModel?, lastException: Throwable?) {
            netMonitorModelurl?.let {
                it.success = false
                it.msg = "exception: ${lastException?.message} ${lastException?.stackTrace?.contentToString()}"
            }
        }

        @JvmStatic
        fun updateFileInfo(
            cmd: Int,
            headData: CacheConfig,
            fChannel: FileChannel
        ): CacheConfig {
            if (Logger.isDebug()) {
                val name = headData.name
                Logger.debug()
            }
            when (cmd) {
                1 -> {
                    writeFileInfo(headData, fChannel)
                }

                2 -> {
                    val now = System.currentTimeMillis()
                    if (headData.startTime == 0L) {
                        // An unset start time is set to 300000 ms after now; an existing start
                        // time is left alone.
                        headData.startTime = now + 300000L
                    }
                    writeFileInfo(headData, fChannel)
                }

                // 更新状态为enable=false
                3 -> {
                    // The flag is written into the line as '_' separators, which `parseFileInfo`
                    // then rejects, so a disabled header is not read back.
                    headData.enabled = false
                    writeFileInfo(headData, fChannel)
                }

                // 更新文件大小
                4 -> {
                    val now = System.currentTimeMillis()
                    if (headData.startTime == 0L) {
                        headData.startTime = now + 300000L
                    }
                    try {
                        // `size` is also the offset `writeFileInfo` writes at, so this makes the
                        // header line land at the current end of the file. If reading the size
                        // fails, the old offset is kept and the line is still written.
                        headData.size = fChannel.size()
                    } catch (e: IOException) {
                        Logger.error(
                            "FileInfoParser",
                            "updateFileInfo setPos error:" + headData.name + ". fChannel.size():" + e.message
                        )
                    }
                    writeFileInfo(headData, fChannel)
                }

                else -> {}
            }
            return headData
        }

        @JvmStatic
        fun isMonitorEnabledOrNot(): Boolean {
            return isMonitorEnabled
        }

        @JvmStatic
        fun reportApiStat(netMonitorModelurl: NetMonitorModel?) {
            if (isMonitorEnabledOrNot() && netMonitorModelurl != null) {
                val report = netMonitorModelurl.url
                val reportSuccess = netMonitorModelurl.success
                val reportCode = netMonitorModelurl.status
                val reportTime = netMonitorModelurl.duration
                val reportMsg = netMonitorModelurl.msg
                val reportStatus = netMonitorModelurl.code
                val reportTrace = netMonitorModelurl.traceId
                val reportArgs = netMonitorModelurl.params
                val reportResp = netMonitorModelurl.response
                val reportHeader = netMonitorModelurl.headers
                val reportType = netMonitorModelurl.method
                val reportBody = netMonitorModelurl.body
                val tracker = AesPageTracker.dispatcher
                val pageInfo = AesPageTracker.currentPage
                val reportParams = HashMap<String, String?>()
                reportParams["url"] = report
                reportParams.put("success", reportSuccess.toString())
                // Optional fields are added only when non-empty, while url, success, status,
                // duration and method are always sent, even when null.
                if (!TextUtils.isEmpty(reportMsg)) {
                    reportParams.put("msg", reportMsg)
                }
                reportParams.put("status", reportCode)
                if (!TextUtils.isEmpty(reportStatus)) {
                    reportParams["code"] = reportStatus
                }
                reportParams.put("duration", reportTime)
                if (!TextUtils.isEmpty(reportTrace)) {
                    reportParams["trace_id"] = reportTrace
                }
                if (!TextUtils.isEmpty(reportArgs)) {
                    reportParams["params"] = reportArgs
                }
                if (!TextUtils.isEmpty(reportHeader)) {
                    reportParams["headers"] = reportHeader
                }
                reportParams["rtype"] = "mtop"
                reportParams["method"] = reportType
                if (!TextUtils.isEmpty(reportBody)) {
                    reportParams["body"] = reportBody
                }
                reportParams["type"] = "api"
                // The hit is tied to whatever page the tracker currently holds at the time of the
                // call.
                tracker.sendHit(pageInfo, reportParams)
            }
        }

        @JvmStatic
        fun writeFileInfo(headDatau0: CacheConfig, mFChannel1: FileChannel) {
            val now = System.currentTimeMillis()

            // 字段之间的分隔符：enabled时用~，否则用_
            val writeFileInfo = StringBuilder()

            // 13位起始时间
            if (headDatau0.startTime > 0) {
                writeFileInfo.append(headDatau0.startTime)
            } else {
                // Thirteen zeros keep the separator at column 13 when no start time is set,
                // matching the fixed positions `parseFileInfo` checks; a start time of another
                // length shifts every later column.
                val startTime = "0000000000000"
                writeFileInfo.append(startTime)
            }
            if (headDatau0.enabled) {
                writeFileInfo.append('~')
            } else {
                writeFileInfo.append('_')
            }

            // 13位结束时间
            if (headDatau0.endTime > 0) {
                writeFileInfo.append(headDatau0.endTime)
            } else {
                val endTimeStr = "0000000000000"
                writeFileInfo.append(endTimeStr)
            }
            if (headDatau0.enabled) {
                writeFileInfo.append('~')
            } else {
                writeFileInfo.append('_')
            }
            if (null == headDatau0.name) {
                writeFileInfo.append("")
            } else {
                writeFileInfo.append(headDatau0.name)
            }
            if (headDatau0.enabled) {
                writeFileInfo.append('~')
            } else {
                writeFileInfo.append('_')
            }
            if (null == headDatau0.host) {
                writeFileInfo.append("")
            } else {
                writeFileInfo.append(headDatau0.host)
            }
            if (headDatau0.enabled) {
                writeFileInfo.append('~')
            } else {
                writeFileInfo.append('_')
            }
            if (null == headDatau0.path) {
                writeFileInfo.append("")
            } else {
                writeFileInfo.append(headDatau0.path)
            }
            if (headDatau0.enabled) {
                writeFileInfo.append('~')
            } else {
                writeFileInfo.append('_')
            }
            if (null == headDatau0.token) {
                writeFileInfo.append("")
            } else {
                writeFileInfo.append(headDatau0.token)
            }
            if (headDatau0.enabled) {
                writeFileInfo.append('~')
            } else {
                writeFileInfo.append('_')
            }
            if (TextUtils.isEmpty(headDatau0.region)) {
                // An empty region is written as "utf-8", so a missing region never produces an
                // empty last field.
                writeFileInfo.append("utf-8")
            } else {
                writeFileInfo.append(headDatau0.region)
            }
            if (Logger.isDebug()) {
                Logger.debug()
            }
            val buff =
                writeFileInfo.toString().toByteArray(charset("UTF-8")) ?: return
            val buffer = ByteBuffer.allocate(buff.size + 1)
            buffer.put(buff)
            buffer.put('\n'.code.toByte())
            // After the two puts the position sits at the end; without rewinding, the write would
            // find nothing remaining. The limit already equals the array size plus one, so the
            // whole line goes out.
            buffer.position(0) // 重置position到0，写入整个buffer
            try {
                // A positional write at `size` leaves the channel's own position unchanged, and a
                // failed write is only logged.
                mFChannel1.write(buffer, headDatau0.size)
            } catch (ex: IOException) {
                Logger.error(
                    "FileInfoParser",
                    "refreshFileInfo: write error. " + ex.message
                )
            }
            if (Logger.isDebug()) {
                System.currentTimeMillis()
                Logger.debug()
            }
        }

        /**
         * 解析一行文件头信息，格式不符时返回null
         */
        @JvmStatic
        fun parseFileInfo(line: String): CacheConfig? {
            // Columns 13 and 27 follow from two 13-digit times (13 + 1 + 13). Column 60 forces the
            // name to be exactly 32 characters, since it runs from column 28 up to that separator.
            if (line.length > 60 && line[13] == '~' && line[27] == '~' && line[60] == '~') {
                val headData = CacheConfig()
                val fields = Pattern.compile("~").split(line)
                // Pattern.split drops trailing empty strings, so a line whose last field is empty
                // gives six parts and is rejected here.
                if (7 != fields.size) {
                    return null
                }
                try {
                    headData.startTime = fields[0].toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    return null
                }
                try {
                    headData.endTime = fields[1].toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    return null
                }
                headData.name = fields[2]
                headData.host = fields[3]
                headData.path = fields[4]
                headData.token = fields[5]
                headData.region = fields[6]
                return headData
            }
            return null
        }

        /**
         * 将值转换为boolean：true、数值1或字符串"true"时返回true，其他所有情况下均返回false
         */
        @JvmStatic
        fun toBoolean(any: Any?): Boolean {
            if (any is Boolean) {
                // Numbers are truncated before comparing, so 1.9 counts as true and 0.5 as false.
                // Strings must be exactly lowercase "true", so "TRUE" is false.
                return any == true
            } else if (any is Number) {
                return any.toInt() == 1
            } else if (any is String) {
                return any == "true"
            }
            return false
        }

        @JvmStatic
        fun isNotTrue(any: Any?): Boolean {
            return !toBoolean(any)
        }

        /**
         * dp转px
         *
         * @param dpValue dp值
         * @return 对应的px值
         */
        @JvmStatic
        fun dpToPx(dpValue: Float): Int {
            // Uses the system-wide display density rather than a Context. Adding 0.5 rounds to the
            // nearest pixel for positive values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
            val scale = Resources.getSystem().displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun pxToDp(pxValue: Int): Float {
            val scale = Resources.getSystem().displayMetrics.density
            // No rounding here, so the float result can have a fractional part.
            return pxValue / scale
        }

        /**
         * 可变Map中写入#init标记并返回旧值，其他情况返回null
         */
        @JvmStatic
        fun markInit(pathMap: Any?): Any? {
            // The first call on a map returns null, since no "#init" key existed yet, and later
            // calls return true; any non-map input returns null and changes nothing.
            return if (pathMap is MutableMap<*, *>) {
                (pathMap as MutableMap<Any?, Any?>).put(INITED, true)
            } else {
                null
            }
        }

        /**
         * 拼接日志参数，Map以JSON输出，每个非空参数前加"->"
         */
        @JvmStatic
        fun joinLogArgs(vararg args: Any?): String {
            // Null arguments are skipped entirely. Example: ("a", null, a map of "k" to 1) gives
            // "->a->{"k":1}".
            return if (args.isEmpty()) {
                ""
            } else {
                val sb = StringBuilder()
                for (o in args) {
                    if (null != o) {
                        val objStr = if (o is Map<*, *>) {
                            JSONObject(o).toString()
                        } else {
                            o.toString()
                        }
                        sb.append("->").append(objStr)
                    }
                }
                sb.toString()
            }
        }

        @JvmStatic
        fun getByKey(any: Any?, key: Any?): Any? {
            if (any is Map<*, *>) {
                // A list key that is out of range throws IndexOutOfBoundsException; a non-Int key
                // on a list, or any other container, returns null.
                return any[key]
            } else if (any is List<*> && key is Int) {
                return any[key]
            }
            return null
        }

        // 按大端序把int写成4个字节
        @JvmStatic
        fun intToBytes(value: Int): ByteArray {
            // Negative remainders still give the right byte, because toByte keeps only the low 8
            // bits and shr keeps the sign. Example: 258 gives [0, 0, 1, 2], and -1 gives four 0xFF
            // bytes.
            val bytes = ByteArray(4)
            bytes[3] = (value % 256).toByte()
            val shifted = value shr 8
            bytes[2] = (shifted % 256).toByte()
            val shiftedTwice = shifted shr 8
            bytes[1] = (shiftedTwice % 256).toByte()
            bytes[0] = ((shiftedTwice shr 8) % 256).toByte()
            return bytes
        }

        // 解码24位Base64字符串，取前4个字节作为数值
        @JvmStatic
        fun parseEncodedValue(value: String?): DecodeResult {
            val result = DecodeResult()
            // Only 24-character input is accepted; 24 Base64 characters without padding decode to
            // exactly 18 bytes, which the next check requires.
            if (value != null && value.length == 24) {
                val bytes: ByteArray
                try {
                    bytes = Base64.decode(value, 2)
                } catch (e: Exception) {
                    result.success = false
                    return result
                }
                if (bytes.size == 18) {
                    val head = ByteArray(4)
                    System.arraycopy(bytes, 0, head, 0, 4)
                    val flag = bytes[8]
                    try {
                        result.success = true
                        val high = ((head[0].toLong() and 0xffL) shl 24) or ((head[1].toLong() and 0xffL) shl 16)
                        // Masking each byte with 0xff keeps the result unsigned: head bytes 0x00
                        // 0x00 0x01 0x02 give 258, and four 0xFF bytes give 4294967295 rather than
                        // -1.
                        result.value = ((head[2].toLong() and 0xffL) shl 8) or high or (head[3].toLong() and 0xffL)
                        return result
                    } catch (e: Exception) {
                        return result
                    }
                }
            } else {
                result.success = false
            }
            return result
        }

        @JvmStatic
        fun getMetaDataValue(context: Context?, key: String?): String? {
            var value: String? = null
            // A null context returns null; any exception during lookup is printed and also yields
            // null.
            if (context == null) {
                return null
            }
            try {
                val metaValue: Any? =
                    context.packageManager.getApplicationInfo(context.packageName, 128).metaData.get(key)
                // A key with no entry, or a failed lookup, leaves value null.
                value = metaValue?.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return value
        }

        @JvmStatic
        fun parseQuery(query: String): Parameters {
            if (query.lastIndex < 0) {
                return Parameters.Empty
            }
            val builder = ParametersBuilder()
            val lastIndex = query.lastIndex
            var count = 0
            var start = 0
            var eqIndex = -1
            // 最多解析1000个参数
            for (index in 0..lastIndex) {
                // Once 1000 parts have been added the loop stops and the trailing part is also
                // skipped, so at most 1000 parameters are built.
                if (count == 1000) {
                    break
                }
                val ch = query[index]
                if (ch == '&') {
                    addQueryParam(builder, query, start, eqIndex, index, false)
                    start = index + 1
                    count++
                    eqIndex = -1
                } else if (ch == '=' && eqIndex == -1) {
                    eqIndex = index
                }
            }
            if (count != 1000) {
                addQueryParam(builder, query, start, eqIndex, query.length, false)
            }
            return builder.build()
        }

        @JvmStatic
        fun addQueryParam(
            builder: ParametersBuilder,
            input: String,
            start: Int,
            eqIndex: Int,
            end: Int,
            decodeValues: Boolean
        ) {
            // A part with no '=' adds its trimmed key with an empty value list; a part that is
            // empty or all spaces adds nothing.
            if (eqIndex == -1) {
                // 修剪前后空白
                val noSpaceBeginIndex = skipLeadingSpaces(start, end, input)
                val noSpaceEndIndex = skipTrailingSpaces(noSpaceBeginIndex, end, input)

                // 添加参数
                if (noSpaceEndIndex > noSpaceBeginIndex) {
                    val key = if (decodeValues) {
                        input.decodeURLQueryComponent(noSpaceBeginIndex, noSpaceEndIndex)
                    } else {
                        input.substring(noSpaceBeginIndex, noSpaceEndIndex)
                    }
                    builder.appendAll(key, emptyList<String>())
                }
                return
            }
            val keyStart = skipLeadingSpaces(start, eqIndex, input)
            val keyEnd = skipTrailingSpaces(keyStart, eqIndex, input)
            // A blank key drops the whole part, so "=5" adds nothing, while "a=" adds key "a" with
            // an empty string value.
            if (keyEnd > keyStart) {
                val key = if (decodeValues) {
                    input.decodeURLQueryComponent(keyStart, keyEnd)
                } else {
                    input.substring(keyStart, keyEnd)
                }
                val valueStart = skipLeadingSpaces(eqIndex + 1, end, input)
                val valueEnd = skipTrailingSpaces(valueStart, end, input)
                val value = if (decodeValues) {
                    // '+' is read as a space only in values, and only when decoding is on.
                    input.decodeURLQueryComponent(valueStart, valueEnd, plusIsSpace = true)
                } else {
                    input.substring(valueStart, valueEnd)
                }
                builder.append(key, value)
            }
        }

        @JvmStatic
        fun skipLeadingSpaces(start: Int, end: Int, table: CharSequence): Int {
            // Returns the first non-whitespace index, or `end` when everything in range is
            // whitespace.
            var index = start

            // Skip white-spaces
            while (index < end && table[index].isWhitespace()) index++
            return index
        }

        @JvmStatic
        fun skipTrailingSpaces(start: Int, endExclusive: Int, table: CharSequence): Int {
            // Returns an exclusive end index that never moves below `start`, so an all-whitespace
            // range yields an empty span.
            var index = endExclusive

            // Skip white-spaces
            while (index > start && table[index - 1].isWhitespace()) index--
            return index
        }

        /**
         * 判断是否为null或长度为0
         *
         * @param value 原始值
         * @return true  empty/false 包含char
         */
        @JvmStatic
        fun isEmptyText(value: CharSequence?): Boolean {
            return if (value == null || value.isEmpty()) {
                true
            } else false
        }

        @JvmStatic
        fun isBlank(value: String?): Boolean {
            return if (value == null) {
                true
            } else {
                // Trimming removes every character up to and including ' ', so "\t\n " counts as
                // blank.
                value.trim { it <= ' ' }.isEmpty()
            }
        }

        // 统计两个调用栈从末尾开始相同的帧数
        @JvmStatic
        fun countCommonFrames(
            elements: Array<StackTraceElement>?,
            proxys: Array<StackTraceElementProxy>?
        ): Int {
            // Compares from the last frames backward and stops at the first mismatch; either array
            // being null gives 0. Example: arrays of length 5 and 3 whose last two frames match
            // give 2.
            var count = 0
            if (proxys != null && elements != null) {
                var elementIndex = elements.size - 1
                var proxyIndex = proxys.size - 1
                while (elementIndex >= 0 && proxyIndex >= 0 && elements[elementIndex].equals(proxys[proxyIndex].ste)) {
                    count++
                    elementIndex--
                    proxyIndex--
                }
            }
            return count
        }

        @JvmStatic
        fun appendTabs(builder: StringBuilder, count: Int) {
            // A count of zero or less appends nothing.
            for (index in 0 until count) {
                builder.append('\t')
            }
        }

        // 复制一个buffer的内容到另外一个buffer
        @JvmStatic
        fun copyBuffer(
            dest: Buffer,
            src: Buffer,
            maxSize: Int
        ): Int {
            // Copies at most `maxSize` bytes, and fewer when the source has fewer unread bytes.
            val copySize = (src.writePosition - src.readPosition).coerceAtMost(maxSize)
            val limit = dest.limit
            val writePosition = dest.writePosition
            val destinationSize = limit - writePosition
            if (destinationSize <= copySize) {
                val capacity = dest.capacity
                // The combined test is capacity minus writePosition. Example: capacity 100, limit
                // 90, writePosition 80: a copy of 15 passes and triggers `reserveEndGap(0)`
                // because 80 + 15 passes 90, while a copy of 25 throws.
                if (capacity - limit + destinationSize < copySize) {
                    throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
                }
                if (writePosition + copySize - limit > 0) {
                    dest.reserveEndGap(0)
                }
            }
            val destination = dest.memory
            src.memory.copyTo(destination, src.readPosition, copySize, writePosition)
            // The copied bytes are consumed from the source and committed in the destination, so
            // both buffers' positions advance by the returned count.
            src.discardExact(copySize)
            dest.commitWritten(copySize)
            return copySize
        }

        /**
         * Map key written by `markInit`.
         */
        private const val INITED = "#init"

        @JvmStatic
        fun ensureHttps(url: String?): String? {
            var url = url
            val hsSwitch = HttpsSwitch.getInstance()
            Objects.requireNonNull(hsSwitch)
            val switch = hsSwitch.httpsDebugSwitch
            // Rewriting happens only when the debug switch is not 1 and `matchHttps` accepts the
            // URL; otherwise the input is returned unchanged.
            if (1 != switch && HttpsSwitch.matchHttps(url) && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty("http") && !TextUtils.isEmpty("https")
            ) {
                var scheme: String? = null
                if (!TextUtils.isEmpty(url)) {
                    val tempUri = Uri.parse(url!!)
                    if (tempUri != null) {
                        scheme = tempUri.scheme
                    }
                }
                if (TextUtils.isEmpty(scheme)) {
                    url = UrlUtils.resolveUrl("https", url)
                } else if (scheme != "https") {
                    try {
                        url = url!!.replaceFirst("http://", "https://")
                    } catch (ex: Throwable) {
                        // A failed replacement is logged and the URL keeps its previous value.
                        ErrorLogger.log(ex)
                    }
                }
            }
            return url
        }

        @JvmStatic
        fun prepareUrl(url: String?): String? {
            // Only trailing spaces are removed before the https check; `normalizeUrl` also trims
            // leading ones.
            return ensureHttps(UrlUtils.trimTrailingSpaces(url))
        }

        @JvmStatic
        fun normalizeUrl(originalUrl: String?): String? {
            if (TextUtils.isEmpty(originalUrl)) {
                return originalUrl
            }
            val trimOriginalUrl = UrlUtils.trimTrailingSpaces(originalUrl!!.trim { it <= ' ' })
            var afterCheckUrl = ensureHttps(trimOriginalUrl)
            val originalHost = UrlUtils.getHost2(afterCheckUrl)
            var isNeedUseCdn = false
            val hostSwitch = HostSwitch.getInstance()
            Objects.requireNonNull(hostSwitch)
            if (null == originalHost || hostSwitch.whitelist.contains(originalHost)) {
                DebugLog.logInfo("host $originalHost is null or in ignored host set")
            } else {
                if (hostSwitch.enabled) {
                    DebugLog.logInfo("host $originalHost force switch to next")
                    isNeedUseCdn = true
                } else {
                    try {
                        isNeedUseCdn = hostSwitch.isOverLimit(originalHost)
                    } catch (ex: Exception) {
                        ErrorLogger.log(ex)
                    }
                }
            }
            if (isNeedUseCdn && !TextUtils.isEmpty(originalHost)) {
                val hostSwitch1 = HostSwitch.getInstance()
                Objects.requireNonNull(hostSwitch1)
                var hostPicked: String?
                try {
                    hostPicked = hostSwitch1.pickHost(originalHost)
                    DebugLog.logInfo("cdnManager --> originalHost = $originalHost, switchHost = $hostPicked")
                } catch (ex: Exception) {
                    ErrorLogger.log(ex)
                    hostPicked = null
                }
                // Swapping is skipped when no host is picked, when it equals the original, or when
                // the "###" marker comes back.
                if (!TextUtils.isEmpty(hostPicked) && hostPicked != originalHost && hostPicked != "###") {
                    afterCheckUrl = Regex(originalHost!!).replaceFirst(afterCheckUrl!!, hostPicked!!)
                }
            }
            DebugLog.logInfo("originalUrl = $trimOriginalUrl, afterCheckUrl = $afterCheckUrl")
            return afterCheckUrl
        }

        @JvmStatic
        fun recordResponse(netMonitorModelurl: NetMonitorModel?, response: Response) {
            // Fills the record only while monitoring is on, so `reportApiStat` later sends what
            // was captured here. A missing trace header is stored as an empty string.
            if (isMonitorEnabledOrNot() && netMonitorModelurl != null) {
                netMonitorModelurl.success = response.isSuccessful
                netMonitorModelurl.msg = response.message
                netMonitorModelurl.status = response.code.toString()
                val traceId = response.header("eagleeye-traceid")
                netMonitorModelurl.traceId = traceId ?: ""
                // Duration is OkHttp's received time minus sent time, for example sent at 1000 and
                // received at 1250 gives "250".
                netMonitorModelurl.duration =
                    (response.receivedResponseAtMillis - response.sentRequestAtMillis).toString()
            }
        }
    }
}
