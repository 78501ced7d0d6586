/*
 * Collects small stateless helpers that other code calls in place of repeated inline sequences.
 * They append values to a caller-owned StringBuilder, concatenate strings, build one- or two-entry
 * maps, forward formatted text to logging calls, and run a few arithmetic, substring, query and
 * coroutine-resume steps. The object has no fields, so each method works only on its arguments and
 * on the static calls it makes. Methods that take a builder mutate it, so the caller keeps it and
 * sees the appended text. Those that return builder.toString() return the whole contents,
 * including anything the caller appended before.
 */
package com.android.tools.r8

import android.database.Cursor
import android.taobao.windvane.util.TaoLog

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import ch.qos.logback.core.util.OptionHelper

import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory
import com.huawei.hms.support.log.HMSLog
import com.meizu.cloud.pushinternal.DebugLogger
import com.meizu.cloud.pushsdk.e.b.b
import com.meizu.cloud.pushsdk.e.b.c
import com.qiyukf.nimlib.push.packet.c.d
import com.qiyukf.nimlib.push.packet.c.f
import com.taobao.android.dinamicx.DXError
import com.taobao.monitor.procedure.IProcedure
import com.taobao.phenix.compat.TBCloudConfigCenter
import com.taobao.weex.utils.WXLogUtils
import com.taobao.weex.utils.WXUtils
import com.tencent.mm.opensdk.utils.Log
import com.uploader.implement.a_2
import com.uploader.implement.b.e
import com.vivo.push.util.p

import io.reactivex.disposables.Disposables

import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.text.Regex

import org.json.JSONException

/**
 * Shared code fragments outlined from call sites across the app.
 */
object GeneratedOutlineSupport {
    /**
     * Wraps code, message and line into a DXError.DXErrorInfo and appends it to the caller's list.
     * Nothing is returned, so the caller reads the list afterwards.
     */
    @JvmStatic
    fun outline78(code: String, message: String, line: Int, errors: MutableList<Any>) {
        errors.add(DXError.DXErrorInfo(code, message, line))
    }

    /**
     * Adds the value d.a derives from packet to target, then returns first + second, which has
     * nothing to do with the list. For example, 3 and 4 return 7, and Int addition wraps on
     * overflow.
     */
    @JvmStatic
    fun outline2(packet: f, target: MutableList<Any>, first: Int, second: Int): Int {
        target.add(d.a(packet))
        return first + second
    }

    /**
     * Records end - start as a Long property under key. The order is end before start, so 1500 and
     * 1000 record 500, and swapping them records -500.
     */
    @JvmStatic
    fun outline67(end: Long, start: Long, procedure: IProcedure, key: String) {
        procedure.addProperty(key, end - start)
    }

    /**
     * Appends the value the counter held before incrementing, so a counter at 5 appends "5" and is
     * left at 6. Each call uses up one value even if the string is discarded.
     */
    @JvmStatic
    fun outline50(counter: AtomicInteger, builder: StringBuilder): String {
        builder.append(counter.andIncrement)
        return builder.toString()
    }

    /**
     * A Boolean appends as "true" or "false", so a builder holding "ok=" with true and ';' yields
     * "ok=true;".
     */
    @JvmStatic
    fun outline49(builder: StringBuilder, flag: Boolean, suffix: Char): String {
        builder.append(flag)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Class.name gives the binary name, which uses '$' for nested classes, as in
     * "java.util.Map$Entry". outline16 uses simpleName instead and would give "Entry".
     */
    @JvmStatic
    fun outline15(type: Class<*>, builder: StringBuilder): String {
        builder.append(type.name)
        return builder.toString()
    }

    @JvmStatic
    fun outline16(type: Class<*>, builder: StringBuilder, suffix: String): String {
        builder.append(type.simpleName)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Appends wall-clock milliseconds since the epoch, so two calls within the same millisecond
     * append identical digits.
     */
    @JvmStatic
    fun outline37(builder: StringBuilder): String {
        builder.append(System.currentTimeMillis())
        return builder.toString()
    }

    /**
     * String templates render a missing adapter or layout manager as "null" rather than failing.
     */
    @JvmStatic
    fun outline14(view: RecyclerView, builder: StringBuilder): String {
        // RecyclerView's own exception label (package-private there), built from its public state.
        builder.append(" $view, adapter:${view.adapter}, layout:${view.layoutManager}, context:${view.context}")
        return builder.toString()
    }

    /**
     * A null exception message is appended as the text "null".
     */
    @JvmStatic
    fun outline17(exception: Exception, builder: StringBuilder): String {
        builder.append(exception.message)
        return builder.toString()
    }

    /**
     * Returns nothing, unlike outline47, so the caller keeps appending to the same builder.
     */
    @JvmStatic
    fun outline92(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /**
     * For example, a builder holding "code(" with 404 and ')' returns "code(404)".
     */
    @JvmStatic
    fun outline38(builder: StringBuilder, value: Int, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun outline39(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * The hash code is appended as signed decimal digits, so it may start with '-'.
     */
    @JvmStatic
    fun outline40(builder: StringBuilder, value: Int, separator: String, target: e): String {
        builder.append(value)
        builder.append(separator)
        builder.append(target.hashCode())
        return builder.toString()
    }

    /**
     * Same sequence as outline40 plus a suffix, but it returns nothing, leaving the text in the
     * caller's builder.
     */
    @JvmStatic
    fun outline87(builder: StringBuilder, value: Int, separator: String, target: com.uploader.implement.e.b, suffix: String) {
        builder.append(value)
        builder.append(separator)
        builder.append(target.hashCode())
        builder.append(suffix)
    }

    /**
     * For example, 3, "/", 10 and "]" append "3/10]".
     */
    @JvmStatic
    fun outline85(builder: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
    }

    @JvmStatic
    fun outline88(builder: StringBuilder, value: Int, separator: String, text: String, suffix: String) {
        builder.append(value)
        builder.append(separator)
        builder.append(text)
        builder.append(suffix)
    }

    /**
     * The list is appended through its toString, which for standard lists looks like "[a, b]".
     */
    @JvmStatic
    fun outline48(builder: StringBuilder, list: MutableList<*>, suffix: Char): String {
        builder.append(list)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun outline41(builder: StringBuilder, value: Long, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Returns nothing; the Long and the two strings stay in the caller's builder.
     */
    @JvmStatic
    fun outline89(builder: StringBuilder, value: Long, separator: String, suffix: String) {
        builder.append(value)
        builder.append(separator)
        builder.append(suffix)
    }

    /**
     * A null value appends "null".
     */
    @JvmStatic
    fun outline42(builder: StringBuilder, value: Any?, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun outline43(builder: StringBuilder, value: Any?, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun outline44(builder: StringBuilder, text: String, suffix: Char): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Both chars are appended in order after text, so "x", '(' and ')' add "x()".
     */
    @JvmStatic
    fun outline45(builder: StringBuilder, text: String, first: Char, second: Char): String {
        builder.append(text)
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun outline90(builder: StringBuilder, text: String, separator: Char, suffix: String) {
        builder.append(text)
        builder.append(separator)
        builder.append(suffix)
    }

    @JvmStatic
    fun outline91(builder: StringBuilder, first: String, second: String, third: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun outline47(builder: StringBuilder, first: String, second: String, third: String): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    /**
     * Appends the two strings, then returns map[key], which is unrelated to the builder. The
     * result is null both when the key is absent and when it maps to null, and the caller cannot
     * tell which.
     */
    @JvmStatic
    fun outline12(builder: StringBuilder, first: String, second: String, map: MutableMap<String, Any?>, key: String): Any? {
        builder.append(first)
        builder.append(second)
        return map[key]
    }

    @JvmStatic
    fun outline46(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * Appends whatever f.a().a(text) returns, then returns the whole builder.
     */
    @JvmStatic
    fun outline35(text: String, builder: StringBuilder): String {
        builder.append(com.uc.webview.export.internal.utility.f.a().a(text))
        return builder.toString()
    }

    @JvmStatic
    fun outline31(first: String, second: String, third: String): String =
        StringBuilder(first).append(second).append(third).toString()

    @JvmStatic
    fun outline34(first: String, second: String, third: String, fourth: String, fifth: String): String =
        first + second + third + fourth + fifth

    @JvmStatic
    fun outline33(first: String, second: String, third: String, fourth: String): String =
        first + second + third + fourth

    /**
     * The fragment is joined through its toString.
     */
    @JvmStatic
    fun outline26(prefix: String, fragment: Fragment, suffix: String): String =
        prefix + fragment + suffix

    @JvmStatic
    fun outline24(prefix: String, value: Long): String = prefix + value

    @JvmStatic
    fun outline25(prefix: String, value: Long, suffix: String): String =
        prefix + value + suffix

    /**
     * A null value joins as "null", so "id=" with null gives "id=null".
     */
    @JvmStatic
    fun outline27(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun outline28(prefix: String, value: Any?): String = (prefix + value).toString()

    @JvmStatic
    fun outline32(first: String, second: String, third: String): String = first + second + third

    /**
     * The throwable joins through Throwable.toString: the class name, plus ": " and the message
     * when the message is non-null.
     */
    @JvmStatic
    fun outline36(prefix: String, throwable: Throwable): String = prefix + throwable

    @JvmStatic
    fun outline29(first: String, second: String): String = first + second

    @JvmStatic
    fun outline18(prefix: String, value: Int): String = prefix + value

    /**
     * The parameters arrive as default-then-value, but they are passed to WXUtils.getBoolean in
     * the reverse order, value first.
     */
    @JvmStatic
    fun outline100(defaultValue: Boolean, value: Any?): Boolean {
        return WXUtils.getBoolean(value, defaultValue)
    }

    /**
     * Builds a ConfigEntity from the three arguments and returns the center's verdict for it.
     */
    @JvmStatic
    fun outline98(first: Int, second: Int, flag: Boolean, center: TBCloudConfigCenter): Boolean {
        return center.getControlResult(TBCloudConfigCenter.ConfigEntity(first, second, flag))
    }

    /**
     * For example, value 5, offset 1, scale 2 and base 3 give (5-1)*2+3 = 11.
     */
    @JvmStatic
    fun outline0(value: Float, offset: Float, scale: Float, base: Float): Float {
        return (value - offset) * scale + base
    }

    /**
     * Integer division truncates toward zero, so 7, 0, 2, 1 gives 3+1 = 4, and -7 gives -3+1 = -2.
     * A divisor of 0 throws ArithmeticException.
     */
    @JvmStatic
    fun outline1(value : Int, offset : Int, divisor : Int, base : Int) : Int {
        return (value - offset) / divisor + base
    }

    /**
     * String.hashCode is specified, so the result is the same across runs. The addition and
     * multiplication wrap on Int overflow, so the result can be negative.
     */
    @JvmStatic
    fun outline3(text: String, offset: Int, factor: Int): Int {
        return (text.hashCode() + offset) * factor
    }

    /**
     * The whole builder contents, not only the two appended strings, are passed to context.var,
     * and its int is returned. The builder keeps the text.
     */
    @JvmStatic
    fun outline4(builder: StringBuilder, first: String, second: String, context: ASMDeserializerFactory.Context): Int {
        builder.append(first)
        builder.append(second)
        return context.`var`(builder.toString())
    }

    /**
     * Log.e takes the tag first, even though this method receives it last. The logged text is
     * prefix immediately followed by message.
     */
    @JvmStatic
    fun outline82(prefix: String, message: String, tag: String) {
        android.util.Log.e(tag, prefix+message)
    }

    /**
     * Level and tag go to a_2.a unchanged, together with the builder text after value is appended.
     */
    @JvmStatic
    fun outline84(builder: StringBuilder, value: Int, level: Int, tag: String) {
        builder.append(value)
        a_2.a(level, tag, builder.toString())
    }

    @JvmStatic
    fun outline86(builder: StringBuilder, value: Int, separator: String, level: Int, tag: String) {
        builder.append(value)
        builder.append(separator)
        a_2.a(level, tag, builder.toString())
    }

    /**
     * Only the assembled text reaches the logger; the exception object and its stack trace are not
     * passed.
     */
    @JvmStatic
    fun outline70(exception: Exception, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        DebugLogger.e(tag, builder.toString())
    }

    @JvmStatic
    fun outline83(prefix: String, message: String, tag: String) {
        DebugLogger.i(tag, prefix + message)
    }

    @JvmStatic
    fun outline69(exception: Exception, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        HMSLog.e(tag, builder.toString())
    }

    @JvmStatic
    fun outline74(prefix: String, value: Int, tag: String) {
        HMSLog.i(tag, prefix + value)
    }

    /**
     * Unlike outline70, this also prints the stack trace to standard error after logging.
     */
    @JvmStatic
    fun outline97(exception: JSONException, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        DebugLogger.e(tag, builder.toString())
        exception.printStackTrace()
    }

    /**
     * The exception is joined through Throwable.toString, so the logged line includes its class
     * name.
     */
    @JvmStatic
    fun outline77(prefix: String, exception: Exception) {
        com.xiaomi.channel.commonutils.logger.b.a(prefix + exception)
    }

    /**
     * Passes sql down the a().e().a chain and returns nothing, so any result of that call is
     * dropped.
     */
    @JvmStatic
    fun outline73(sql: String) {
        com.qiyukf.nimlib.f.f.a().e().a(sql)
    }

    @JvmStatic
    fun outline80(prefix: String, message: String, tag: String) {
        TaoLog.d(tag, prefix + message)
    }

    @JvmStatic
    fun outline81(prefix: String, message: String, tag: String) {
        TaoLog.e(tag, prefix + message)
    }

    @JvmStatic
    fun outline71(exception: Exception, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        Log.e(tag, builder.toString())
    }

    @JvmStatic
    fun outline79(prefix: String, message: String, tag: String) {
        // Builds the text with an explicit StringBuilder and logs it at debug level under tag.
        com.uc.webview.export.internal.utility.Log.d(tag, StringBuilder(prefix).append(message).toString())
    }

    @JvmStatic
    fun outline76(prefix: String, value: Long, tag: String) {
        com.uc.webview.export.internal.utility.Log.d(tag, StringBuilder(prefix).append(value).toString())
    }

    /**
     * A null exception message appears as "null" in the text passed to p.a.
     */
    @JvmStatic
    fun outline72(exception: Exception, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        p.a(tag, builder.toString())
    }

    @JvmStatic
    fun outline68(target: com.uploader.implement.a.e, builder: StringBuilder, level: Int, tag: String) {
        builder.append(target.hashCode())
        a_2.a(level, tag, builder.toString())
    }

    /**
     * The full stack trace text is appended after whatever the caller already put in the builder,
     * and the whole contents are logged.
     */
    @JvmStatic
    fun outline93(throwable: Throwable, builder: StringBuilder, tag: String) {
        builder.append(WXLogUtils.getStackTrace(throwable))
        WXLogUtils.e(tag, builder.toString())
    }

    /**
     * Also returns true for a directory, not only for a regular file.
     */
    @JvmStatic
    fun outline99(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * mapOf with one pair returns a read-only single-entry map, so callers cannot put into it.
     */
    @JvmStatic
    fun outline65(key: String, value: String): Map<String, String> {
        return mapOf(Pair(key, value))
    }

    /**
     * For example, 3, 4, 5 and 6 give 3*4+5+6 = 23. Long arithmetic wraps on overflow.
     */
    @JvmStatic
    fun outline5(first: Long, second: Long, third: Long, fourth: Long): Long {
        return first * second + third + fourth
    }

    /**
     * Returns the builder rather than its text, so the caller can keep appending; the same applies
     * to the factories below.
     */
    @JvmStatic
    fun outline60(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder {
        return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
    }

    @JvmStatic
    fun outline56(first: String, second: String): StringBuilder {
        return StringBuilder(first).append(second)
    }

    @JvmStatic
    fun outline58(first: String, second: String, third: String): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }

    @JvmStatic
    fun outline54(prefix: String, value: Int, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(value).append(suffix)
    }

    @JvmStatic
    fun outline55(prefix: String, first: Int, separator: String, second: Int, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(first).append(separator).append(second).append(suffix)
    }

    @JvmStatic
    fun outline59(first: String, second: String, third: String): StringBuilder {
        return StringBuilder().append(first).append(second).append(third)
    }

    @JvmStatic
    fun outline57(first: String, second: String): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    @JvmStatic
    fun outline51(first: Char): StringBuilder {
        return StringBuilder().append(first)
    }

    /**
     * capacity only sizes the initial buffer, and the builder still grows past it. A negative
     * capacity throws NegativeArraySizeException.
     */
    @JvmStatic
    fun outline52(capacity: Int, text: String): StringBuilder {
        return StringBuilder(capacity).append(text)
    }

    @JvmStatic
    fun outline53(text: String): StringBuilder {
        return StringBuilder().append(text)
    }

    /**
     * The same object is returned after a(params) is applied, and outline11 accepts that object.
     */
    @JvmStatic
    fun outline10(url: String, params: LinkedHashMap<String, String>): b.f<Any?> {
        val builder = b.f<Any?>(url)
        builder.a(params)
        return builder
    }

    /**
     * Wraps the object from outline10 in b and returns what d() yields.
     */
    @JvmStatic
    fun outline11(builder: b.f<Any?>): c<Any?> {
        return b(builder).d()
    }

    @JvmStatic
    fun outline62(key: String, value: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap.put(key, value)
        return hashMap
    }

    /**
     * If secondKey equals firstKey, the second value replaces the first, leaving one entry.
     */
    @JvmStatic
    fun outline63(firstKey: String, firstValue: String, secondKey: String, secondValue: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap.put(firstKey, firstValue)
        hashMap.put(secondKey, secondValue)
        return hashMap
    }

    /**
     * A negative capacity makes HashMap throw IllegalArgumentException.
     */
    @JvmStatic
    fun outline61(capacity: Int, key: String, value: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>(capacity)
        hashMap.put(key, value)
        return hashMap
    }

    /**
     * Iteration yields firstKey before secondKey. With duplicate keys the later value wins but
     * keeps the first position.
     */
    @JvmStatic
    fun outline64(firstKey: String, firstValue: String, secondKey: String, secondValue: String): LinkedHashMap<String, String> {
        val linkedHashMap = LinkedHashMap<String, String>()
        linkedHashMap.put(firstKey, firstValue)
        linkedHashMap.put(secondKey, secondValue)
        return linkedHashMap
    }

    /**
     * Calls ResultSupport.throwOnFailure before creating anything. The returned ObjectRef's
     * element starts as null until the caller sets it.
     */
    @JvmStatic
    fun <T> outline66(result: Any?): Ref.ObjectRef<T> {
        ResultSupport.throwOnFailure(result)
        return Ref.ObjectRef<T>()
    }

    /**
     * Stores the value derived from source and sourceKey into target, then logs message followed
     * by logged's toString. logged is a separate argument, so the logged map need not be target.
     */
    @JvmStatic
    fun outline95(source: LinkedHashMap<String, String?>, sourceKey: String, target: LinkedHashMap<String, Long?>, targetKey: String, message: String, logged: LinkedHashMap<String, Long?>, tag: String) {
        target.put(targetKey, com.meizu.cloud.pushsdk.notification.g.a_2.a(source, sourceKey))
        DebugLogger.i(tag, message + logged)
    }

    /**
     * Fills the map returned by kmmMapOf with source's entries and stores it under key, replacing
     * any existing entry there.
     */
    @JvmStatic
    fun outline96(source: Map<String, Any?>, target: MutableMap<String, Any?>, key: String) {
        val kmmMutableMap: MutableMap<String, Any?> = OptionHelper.kmmMapOf()
        kmmMutableMap.putAll(source)
        target.put(key, kmmMutableMap)
    }

    /**
     * The caller owns the returned Cursor and must close it. outline9 differs only by going
     * through e() instead of d().
     */
    @JvmStatic
    fun outline8(sql: String): Cursor {
        return com.qiyukf.nimlib.f.f.a().d().b(sql)
    }

    @JvmStatic
    fun outline9(sql: String): Cursor {
        return com.qiyukf.nimlib.f.f.a().e().b(sql)
    }

    /**
     * The cast makes the call resolve to Buffer.position(int) rather than the ByteBuffer override
     * that newer JDKs add, so the code also links on older runtimes. The position moves back by
     * rewind before decoding: position 10 with rewind 3 leaves it at 7. A rewind larger than the
     * current position throws IllegalArgumentException. The result holds the length end - start
     * (for example 12 - 4 = 8) in its high 32 bits and state in its low 32 bits.
     */
    @JvmStatic
    fun outline7(buffer: ByteBuffer, rewind: Int, end: Int, start: Int, state: Int): Long {
        (buffer as Buffer).position(buffer.position() - rewind)
        // end - start is computed as an Int before widening, so it wraps first. The mask stops a
        // negative state from setting the high bits: state -1 fills only the low 32 bits.
        return ((end - start).toLong() shl 32) or (state.toLong() and 0xffffffffL)
    }

    /**
     * offset 1 returns the last element. An offset of 0, or one larger than the size, throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun outline13(list : MutableList<*>, offset : Int) : Any? {
        return list.get(list.size - offset)
    }

    /**
     * For example, "abcdef" with trim 2 and start 1 gives "bcd". It throws if start is negative or
     * greater than length - trim.
     */
    @JvmStatic
    fun outline20(text: String, trim: Int, start: Int) : String {
        return text.substring(start, text.length-trim)
    }

    /**
     * extra must be zero or negative, because an end past length throws. For example, "hello" with
     * extra -1 and start 0 gives "hell".
     */
    @JvmStatic
    fun outline19(text: String, extra: Int, start: Int) : String {
        return text.substring(start, text.length+extra)
    }

    /**
     * The pattern is compiled on every call. In replacement, '$' and '\' are special, so "$1"
     * inserts group 1.
     */
    @JvmStatic
    fun outline30(pattern: String, input: String, replacement: String) : String{
        return Regex(pattern).replace(input,replacement)
    }

    @JvmStatic
    fun outline21(prefix: String, value: Int, suffix: String): String {
        return prefix + value + suffix
    }

    /**
     * For example, "size=", 3, "x" and 4 give "size=3x4".
     */
    @JvmStatic
    fun outline22(prefix: String, first: Int, separator: String, second: Int): String {
        return prefix + first + separator + second
    }

    @JvmStatic
    fun outline23(prefix: String, first: Int, separator: String, second: Int, suffix: String): String {
        return prefix + first + separator + second + suffix
    }

    /**
     * For example, a 10-character text with divisor 4 appends "2". A divisor of 0 throws
     * ArithmeticException.
     */
    @JvmStatic
    fun outline75(text: String, divisor: Int, builder: StringBuilder) {
        builder.append(text.length % divisor)
    }

    /**
     * The resumed coroutine sees throwable thrown at its suspension point. A continuation may be
     * resumed only once, so each call needs a fresh one.
     */
    @JvmStatic
    fun outline94(throwable: Throwable, continuation: Continuation<*>) {
        val failure = Result.failure<Any?>(throwable)
        @Suppress("UNCHECKED_CAST")
        (continuation as Continuation<Any?>).resumeWith(failure)
    }
}
