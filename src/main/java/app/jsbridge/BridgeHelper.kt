/*
 * Collects unrelated static helpers in one Kotlin object. It shows and dismisses dialogs only
 * while their host is alive, and reads and writes Ktor URL builders. It also finds
 * kotlinx.serialization serializers by reflection, runs requests synchronously with every outcome
 * wrapped in a ResponseWrapper, copies bytes in and out of Ktor buffers, and registers JS bridge
 * observers. The file-level suppression of INVISIBLE_MEMBER and INVISIBLE_REFERENCE lets this code
 * reference Kotlin members that would otherwise not be visible from this module. The mutable state
 * is switchConfig and initialized; loadMobileSwitch fills switchConfig from the mobileSwitch
 * preference, and configMap reads it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.jsbridge

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import app.common.AppUtils
import app.response.ErrorHandler
import config.ConfigHolder
import app.lorbeto.Crypto
import app.lorbeto.Logger
import app.filter.JsBridgeBase
import app.share.ErrorLogger
import app.task.callback.Liveness
import app.upload.HttpExecutor
import app.request.RequestParams
import app.usage.ResponseWrapper
import app.util.ActivityStack
import app.util.PreferenceUtils
import app.collection.CollectionUtils
import com.alibaba.fastjson.JSON
import com.quanoto.modules.jsbridge.event.ChooseImageObserver
import com.quanoto.modules.jsbridge.event.UpdateAppShopOwnerStatusObserver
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
import com.allania.star.sdk.webview.JsEventManager
import com.meizu.cloud.pushsdk.e.b.e_2
import com.meizu.cloud.pushsdk.e.c.a_2
import com.meizu.cloud.pushsdk.e.d.l_2
import com.ta.utdid2.android.utils.Base64
import io.ktor.http.URLBuilder
import io.ktor.http.appendUserAndPassword
import io.ktor.http.takeFrom
import io.ktor.util.StringValuesBuilder
import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.bits.copyTo
import io.ktor.utils.io.core.InsufficientSpaceException
import java.io.EOFException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.Collections
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.EnumSerializer

object BridgeHelper : JsBridgeBase {

    // 从 mobileSwitch 偏好设置解析出的开关配置
    @JvmField
    var switchConfig: Map<*, *>? = null

    @JvmField
    var initialized = false

    /**
     * Never null: it returns an empty map until loadMobileSwitch has parsed a non-empty
     * preference, and again after a parse failure clears switchConfig.
     */
    @JvmStatic
    val configMap: Map<*, *>
        get() = switchConfig ?: emptyMap<Any, Any>()


    @JvmStatic
    fun setEncodedPath(urlBuilder: URLBuilder, value: String) {
        // A leading empty segment stands for the leading slash: "/a/b" splits into ["", "a", "b"],
        // "a/" into ["a", ""], "/" alone becomes one empty segment, and a blank value clears the
        // path.
        val segments = when {
            value.isBlank() -> emptyList()
            value == "/" -> listOf("")
            else -> value.split('/').toMutableList()
        }
        urlBuilder.encodedPathSegments = segments
    }


    @JvmStatic
    fun dismissSafely(mDialog: DialogInterface?) {
        // Any exception raised while checking liveness or dismissing is logged through ErrorLogger
        // and swallowed, so callers never see it.
        try {
            if (mDialog == null) {
                return
            }
            if (mDialog is Dialog) {
                val context = mDialog.context
                // Liveness is tested before Activity, so a context implementing both is judged
                // only by isAlive; a dialog whose context is neither is dismissed without any
                // check.
                if (context is Liveness) {
                    if (context.isAlive) {
                        mDialog.dismiss()
                    }
                } else if (context is Activity) {
                    if (ActivityStack.isActivityAlive(context)) {
                        mDialog.dismiss()
                    }
                } else {
                    mDialog.dismiss()
                }
            } else {
                // A DialogInterface that is not a Dialog has no context to inspect, so it is
                // dismissed directly.
                mDialog.dismiss()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Uses the same liveness order and exception handling as dismissSafely: a null dialog is a
     * no-op and a dead host skips show silently.
     */
    @JvmStatic
    fun showSafely(mDialog: Dialog?) {
        try {
            if (mDialog == null) {
                return
            }
            val context = mDialog.context
            if (context is Liveness) {
                if (context.isAlive) {
                    mDialog.show()
                }
            } else if (context is Activity) {
                if (ActivityStack.isActivityAlive(context)) {
                    mDialog.show()
                }
            } else {
                mDialog.show()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    // 获取 URL 的用户信息、主机和端口部分
    @JvmStatic
    fun hostWithPort(urlBuilder: URLBuilder): String {
        return StringBuilder().apply {
            // 添加用户名和密码部分
            append(encodedUserAndPassword(urlBuilder))
            // 添加主机部分（如 "example.com"）
            append(urlBuilder.host)
            // 添加端口（如果是非默认端口）
            if (urlBuilder.port != 0 && urlBuilder.port != urlBuilder.protocol.defaultPort) {
                append(":")
                append(urlBuilder.port.toString())
            }
        }.toString()
    }

    // 获取已编码的用户名和密码部分
    @JvmStatic
    fun encodedUserAndPassword(urlBuilder: URLBuilder): String {
        return StringBuilder().apply {
            // Writes through Ktor's appendUserAndPassword using the encoded, not decoded,
            // credentials; hostWithPort puts this text before the host.
            appendUserAndPassword(urlBuilder.encodedUser, urlBuilder.encodedPassword)
        }.toString()
    }

    // 获取 path 部分
    @JvmStatic
    fun buildPath(url: URLBuilder): String {
        val segments = url.encodedPathSegments
        // Reverses setEncodedPath: [] gives "", [""] gives "/", ["a"] gives "a", and ["", "a",
        // "b"] gives "/a/b" because the leading empty segment joins as the leading slash.
        return when {
            segments.isEmpty() -> ""
            segments.size == 1 -> segments.last().ifEmpty { "/" }
            else -> segments.joinToString(separator = "/", prefix = "")
        }
    }


    @JvmStatic
    fun copyUrl(url: URLBuilder): URLBuilder {
        // Returns a separate builder filled by Ktor's takeFrom; this method itself does not modify
        // url.
        val builder = URLBuilder()
        builder.takeFrom(url)
        return builder
    }


    /**
     * Compares i2 bytes of bs from index i with bs1 from index i1. An i2 of zero or less returns
     * true, and a mismatch returns false at once. Reading past either array's end before a
     * mismatch throws ArrayIndexOutOfBoundsException.
     */
    @JvmStatic
    fun regionEquals(bs: ByteArray, i: Int, bs1: ByteArray, i1: Int, i2: Int): kotlin.Boolean {
        var i = i
        var i1 = i1
        var i2 = i2
        while (i2-- > 0) {
            if (bs[i] != bs1[i1]) {
                return false
            }
            i++
            i1++
        }
        return true
    }

    @JvmStatic
    fun toHex(b: Byte): String {
        val r = CharArray(2)
        val table: CharArray = AppUtils.hexDigits
        // Masking after the shift keeps negative bytes in range. For b = -1, the Int is -1, shr 4
        // still gives -1, and and 0xf leaves 15 for both halves. For b = 0x3A, the table is read
        // at 3 and then at 10.
        r[0] = table[(b.toInt() shr 4) and 0xf]
        r[1] = table[b.toInt() and 0xf]
        return r.concatToString()
    }

    @JvmStatic
    fun loadMobileSwitch() {
        // A missing or empty preference leaves switchConfig as it was, so a previously loaded
        // config survives; only a parse failure clears it.
        val config = PreferenceUtils.getStringOrDefault("mobileSwitch", null)
        if (!TextUtils.isEmpty(config)) {
            try {
                // Any Throwable during parsing is caught and printed, not rethrown, so a malformed
                // preference does not reach the caller.
                switchConfig = JSON.parseObject(config, Map::class.java)
            } catch (e: Throwable) {
                switchConfig = null
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun toSingletonMap(pair: Pair<*, *>): Map<*, *> {
        // Collections.singletonMap returns an immutable one-entry map; a null first or second is
        // kept as a null key or value.
        return Collections.singletonMap(pair.first, pair.second)
    }

    /**
     * Tries strategies in a fixed order and returns the first hit: unannotated enum, interface,
     * Companion.serializer(...), INSTANCE.serializer(), nested $serializer.INSTANCE, then the
     * polymorphic annotations. null means none applied. args are used only for the Companion's
     * serializer method.
     */
    @JvmStatic
    fun findSerializer(kClass: KClass<*>, vararg args: KSerializer<*>): KSerializer<*>? {
        @Suppress("UNCHECKED_CAST")
        val clazz: Class<Any> = kClass.java as Class<Any>
        // An enum carrying @Serializable or @Polymorphic skips this branch and goes through the
        // reflective steps below; only an unannotated enum gets an EnumSerializer named by its
        // canonical class name.
        if (clazz.isEnum()) {
            val s = clazz.getAnnotation(Serializable::class.java)
            var v: Polymorphic? = null
            if (s == null) {
                v = clazz.getAnnotation(Polymorphic::class.java)
            }
            if (s == null && v == null) {
                @Suppress("UNCHECKED_CAST")
                return EnumSerializer(clazz.getCanonicalName(), clazz.enumConstants as Array<out Enum<*>>)
            }
        }
        if (clazz.isInterface()) {
            val s = clazz.getAnnotation(Serializable::class.java)
            // An interface never reaches the companion lookup. A @Serializable naming any other "with" class
            // yields null.
            if (s == null || s.with == PolymorphicSerializer::class) {
                return PolymorphicSerializer(clazz.kotlin)
            }
            return null
        }
        var companionInstance: Any? = null
        try {
            // getDeclaredField finds Companion only when this class itself declares it, not a
            // superclass; isAccessible lets a non-public field be read.
            val companion = clazz.getDeclaredField("Companion")
            companion.isAccessible = true
            companionInstance = companion.get(null)
        } catch (e: Throwable) {
            // 没有可访问的 Companion 时继续尝试其他方式
        }
        var serializer: KSerializer<*>? = null
        if (companionInstance != null) {
            try {
                // The signature has one KSerializer parameter per element of args, so a class with
                // two type parameters needs exactly two args; with no args this looks up
                // serializer().
                val parameterTypes = Array<Class<*>>(args.size) { KSerializer::class.java }
                val saved = companionInstance.javaClass
                    .getDeclaredMethod("serializer", *parameterTypes)
                    .invoke(companionInstance, *args)
                // A return value that is not a KSerializer becomes null through as?, and the
                // search moves on.
                serializer = saved as? KSerializer<*>
            } catch (e: NoSuchMethodException) {
                serializer = null
            } catch (e: InvocationTargetException) {
                // Only a missing method counts as no match. A failure inside serializer is
                // rethrown as a new InvocationTargetException around the underlying cause,
                // carrying the cause's message when it has one.
                val holder = e.cause
                if (holder != null) {
                    throw InvocationTargetException(holder, holder.message ?: e.message)
                }
                throw e
            }
        }
        if (serializer != null) {
            return serializer
        }
        // 仅在恰好有一个匹配项时使用
        val instanceField = clazz.declaredFields.singleOrNull { declaredField ->
            declaredField.name == "INSTANCE" && declaredField.type == clazz && Modifier.isStatic(declaredField.modifiers)
        }
        if (instanceField != null) {
            // Reading INSTANCE and invoking serializer() are outside any try, so reflection errors
            // from this step reach the caller.
            val holder = instanceField.get(null)
            // clazz.methods lists public methods, inherited ones included, and the return type
            // must be exactly KSerializer, not a subtype.
            val serializerMethod = clazz.methods.singleOrNull { declaredMethod ->
                declaredMethod.name == "serializer" && declaredMethod.parameterTypes.isEmpty() && declaredMethod.returnType == KSerializer::class.java
            }
            if (serializerMethod != null) {
                serializer = serializerMethod.invoke(holder) as? KSerializer<*>
            }
        }
        if (serializer != null) {
            return serializer
        }
        try {
            // Looks for the nested class whose simple name is $serializer and reads its public
            // static INSTANCE field; a missing field counts as no match.
            val serializerClass = clazz.declaredClasses.singleOrNull { declaredClass ->
                declaredClass.simpleName == "\$serializer"
            }
            serializer = serializerClass?.getField("INSTANCE")?.get(null) as? KSerializer<*>
        } catch (e: NoSuchFieldException) {
            serializer = null
        }
        if (serializer != null) {
            return serializer
        }
        // Last resort: an explicit @Polymorphic, or @Serializable with PolymorphicSerializer as
        // its with class, still yields a PolymorphicSerializer; every other class gets null.
        if (clazz.getAnnotation(Polymorphic::class.java) != null) {
            return PolymorphicSerializer(clazz.kotlin)
        }
        val annotation = clazz.getAnnotation(Serializable::class.java)
        return if (annotation != null && annotation.with == PolymorphicSerializer::class) {
            PolymorphicSerializer(clazz.kotlin)
        } else {
            null
        }
    }

    @JvmStatic
    fun firstEntryAsMap(map: Map<*, *>): Map<*, *> {
        // Takes the first entry in the map's iteration order; an empty map makes next() throw
        // NoSuchElementException.
        val entry = map.entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    /**
     * Estimates a hash map capacity for expectedSize entries at a 0.75 load factor. 2 gives 3, and
     * 12 gives 12 / 0.75 + 1 = 17. 1 shl 30 or more gives Int.MAX_VALUE, and negative input is
     * returned unchanged.
     */
    @JvmStatic
    fun calculateCapacity(expectedSize: kotlin.Int): kotlin.Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < 1 shl 30 -> ((expectedSize / 0.75F) + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }

    // 按请求类型同步执行请求并包装结果或异常
    @JvmStatic
    fun execute(request: RequestParams): ResponseWrapper {
        // The when is the returned expression. In branches 0 and 2, responseType OK_HTTP_RESPONSE
        // returns the response wrapped without checking b; otherwise b of 400 or more becomes an
        // error wrapper and lower values go to request.parseResponse.
        return when (request.requestType) {
            0 -> {
                var response: l_2? = null
                try {
                    response = HttpExecutor.executeWithVerb(request)
                    return if (request.responseType == e_2.OK_HTTP_RESPONSE) {
                        ResponseWrapper(response)
                    } else if (response.b >= 400) {
                        val responseException = a_2(response)
                        ErrorHandler.errorResponseAction(responseException, request, response.b)
                        ResponseWrapper(responseException)
                    } else {
                        request.parseResponse(response)
                    }
                } catch (e: a_2) {
                    val responseException = a_2(e)
                    ErrorHandler.logError(responseException)
                    return ResponseWrapper(responseException)
                } catch (e: Exception) {
                    val responseException = ErrorHandler.fromException(e)
                    return ResponseWrapper(responseException)
                } finally {
                    // Runs after the return value is computed and also on exceptions; if the
                    // executor itself threw, response is still null and that null is what
                    // closeResponse receives.
                    CollectionUtils.closeResponse(response, request)
                }
            }

            1 -> {
                try {
                    // Branch 1 calls HttpExecutor.fetchToFile and reports only "success" or an
                    // error wrapper, never the response body.
                    val response = HttpExecutor.fetchToFile(request)
                    return if (response.b >= 400) {
                        val responseException = a_2(response)
                        ErrorHandler.errorResponseAction(responseException, request, response.b)
                        ResponseWrapper(responseException)
                    } else {
                        ResponseWrapper("success")
                    }
                } catch (e: a_2) {
                    val responseException = a_2(e)
                    ErrorHandler.logError(responseException)
                    return ResponseWrapper(responseException)
                } catch (e: Exception) {
                    val responseException = ErrorHandler.fromException(e)
                    return ResponseWrapper(responseException)
                }
            }

            2 -> {
                var response: l_2? = null
                try {
                    response = HttpExecutor.executeStreaming(request)
                    return if (request.responseType == e_2.OK_HTTP_RESPONSE) {
                        ResponseWrapper(response)
                    } else if (response.b >= 400) {
                        val responseException = a_2(response)
                        ErrorHandler.errorResponseAction(responseException, request, response.b)
                        ResponseWrapper(responseException)
                    } else {
                        request.parseResponse(response)
                    }
                } catch (e: a_2) {
                    ErrorHandler.logError(e)
                    return ResponseWrapper(e)
                } catch (e: Exception) {
                    val responseException = ErrorHandler.fromException(e)
                    return ResponseWrapper(responseException)
                } finally {
                    CollectionUtils.closeResponse(response, request)
                }
            }

            else -> {
                // Any requestType other than 0, 1 or 2 returns a wrapper around a
                // default-constructed a_2 without making a request.
                ResponseWrapper(a_2())
            }
        }
    }

    /**
     * 注册 H5 页面使用的 JSBridge 观察者
     */
    @JvmStatic
    fun registerObservers(manager: JsEventManager) {
        manager.addObserver(SetSwipeBackEnableObserver())
        manager.addObserver(HideKeyBoardObserver())
        manager.addObserver(GetNetInfoObserver())
        manager.addObserver(OpenNewPageAndCloseCurrentObserver())
        manager.addObserver(UpdateAppShopOwnerStatusObserver())
        manager.addObserver(JsObserverBizEventNotify())
        manager.addObserver(NewHomeShareListObserver())
        manager.addObserver(OpenBrowserObserver())
        manager.addObserver(NewHomeAddListObserver())
        manager.addObserver(JsObserverShowPlusPriceSheet())
        manager.addObserver(ShareActivityObserver())
        manager.addObserver(ChooseImageObserver())
    }

    @JvmStatic
    fun appendValues(builder: StringValuesBuilder, parameters: StringValuesBuilder): StringValuesBuilder {
        // Appends every key with all of its values, so keys already in builder keep their old
        // values plus the new ones; returns builder for chaining.
        for ((key, values) in parameters.entries()) {
            builder.appendAll(key, values)
        }
        return builder
    }

    @JvmStatic
    fun checkBounds(size: Long, offset: Long, byteCount: Long) {
        // (offset or byteCount) is negative when either operand has its sign bit set, so one test
        // covers both. Comparing size - offset with byteCount avoids overflowing offset +
        // byteCount. Example: size 10, offset 4, byteCount 7 throws because only 6 bytes remain.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    @JvmStatic
    fun writeBytes(buffer: io.ktor.utils.io.core.Buffer, source: ByteArray, offset: Int, length: Int) {
        val memory = buffer.memory.buffer
        val writePosition = buffer.writePosition
        val writeAvailable = buffer.limit - writePosition
        // Space is checked before copying, so a failed write leaves the buffer unchanged. Example:
        // limit 16, writePosition 10 and length 8 leave 6 available, so it throws.
        if (writeAvailable < length) {
            throw InsufficientSpaceException("byte array", length, writeAvailable)
        }
        // slice makes index 0 of src the byte at source[offset], so the copy starts at 0 in src
        // and at writePosition in the buffer's memory.
        val src = ByteBuffer.wrap(source, offset, length).slice().order(ByteOrder.BIG_ENDIAN)
        Memory(src).copyTo(Memory(memory), 0, length, writePosition)
        // commitWritten advances the write position by length only after the bytes are in place.
        buffer.commitWritten(length)
    }

    @JvmStatic
    fun readBytes(buffer: io.ktor.utils.io.core.Buffer, out: ByteArray, offset: Int, length: Int) {
        val memory = buffer.memory.buffer
        val readPosition = buffer.readPosition
        // Readable bytes are writePosition - readPosition; asking for more throws EOFException
        // before anything is copied or consumed.
        if (buffer.writePosition - readPosition < length) {
            throw EOFException("Not enough bytes to read a byte array of size $length.")
        }
        // array() throws on a read-only buffer or one without a backing array, so only a writable
        // heap buffer takes the arraycopy path; arrayOffset covers a backing array that starts
        // before this buffer.
        if (memory.hasArray() && !memory.isReadOnly) {
            System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, out, offset, length)
        } else {
            // duplicate has its own position, so reading from readPosition does not move the
            // memory buffer's position.
            memory.duplicate().apply { position(readPosition) }.get(out, offset, length)
        }
        // discardExact advances readPosition by length so the same bytes are not read again.
        buffer.discardExact(length)
    }

    // 以消费失败的原因取消 channel
    @JvmStatic
    fun cancelConsumed(channel: ReceiveChannel<*>, cause: Throwable?) {
        // A null cause cancels with no exception. A CancellationException cause is passed through
        // unchanged, and any other cause becomes the cause of a new CancellationException.
        var exception: CancellationException? = null
        if (cause != null) {
            exception = cause as? CancellationException
            if (exception == null) {
                exception = CancellationException("Channel was consumed, consumer had failed", cause)
            }
        }
        channel.cancel(exception)
    }

    @JvmStatic
    fun checkParallelism(parallelism: Int) {
        // Zero and negative levels are rejected; 1 is the smallest accepted value.
        if (parallelism < 1) {
            throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
        }
    }

    @JvmStatic
    fun encryptToBase64(s: String?): String {
        var result = ""
        // Null and empty input return "" without encrypting.
        if (TextUtils.isEmpty(s)) {
            return ""
        }
        try {
            // The plaintext is encoded with the platform default charset, while the Base64 output
            // is decoded as UTF-8. s!! cannot fail because isEmpty already returned early for
            // null.
            val bytes = Crypto.encrypt(s!!.toByteArray(Charset.defaultCharset()))
            result = String(Base64.encode(bytes, 2), Charsets.UTF_8)
        } catch (e: Exception) {
            // Any encryption or encoding failure is logged and the method returns "", the same
            // value as for empty input.
            Logger.e("", e)
        }
        return result
    }

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        if (view != null) {
            // false uses GONE, so the view also gives up its layout space; a null view is ignored.
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
