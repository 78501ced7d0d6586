/*
 * Groups static helpers for exposure tracking, polymorphic JSON decoding, unsigned decimal parsing
 * and logging, and routes clicked message URLs. For exposure, registerInjector creates an
 * ExposureInjector tied to a lifecycle owner, injects its tracker into a container, and stores the
 * pair in the InjectorMap singleton under the owner's class. Later, trackExposure and
 * trackViewExposure look that pair up, tag the item view with its ExposureTrack and notify the
 * tracker. Registration must come first: without it the lookups return null and tracking calls do
 * nothing. The JSON helpers take a whole JsonObject, pick a subclass serializer from its
 * discriminator key, and reject kinds that cannot carry that key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.quanoto.modules.track.exposure

import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import functions.SelectionListener
import com.zalmefen.yiupin.R
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.statistics.track.ExposureTrack
import com.qiyukf.unicorn.api.OnMessageItemClickListener
import com.tencent.mm.opensdk.utils.Log
import kotlin.text.checkRadix
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.readPolymorphicJson
import kotlinx.serialization.internal.cachedSerialNames
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.coroutines.awaitAll as awaitAllDeferreds
import app.crop.task.AppRouter

open class ExposureHelper : OnMessageItemClickListener {

    /**
     * Hands the URL to AppRouter built on the given context; resolving and starting the target is
     * left to that router.
     */
    override fun onURLClicked(context: Context?, url: String?) {
        AppRouter(context).route(url).start()
    }

    companion object {
        @JvmField
        var exposureEnabled = false

        @JvmField
        var debugEnabled = false

        /**
         * Wraps the buffer into a single-chunk packet that is ready for reading.
         */
        @JvmStatic
        fun createReadPacket(buffer: ByteBuffer, listener: SelectionListener<ByteBuffer>): io.ktor.utils.io.core.ByteReadPacket {
            // ktor's packet over a single-instance pool: the chunk is reset for reading before the
            // packet counts its remaining bytes, and listener gets the buffer on release.
            return io.ktor.utils.io.core.ByteReadPacket(buffer, listener)
        }

        /**
         * Rejects a sealed subclass whose own element names include the discriminator key, because
         * the written object would then hold that key twice. For example, with discriminator
         * "type" and a subclass that has a property "type", this throws. The check applies only
         * when the base serializer is a SealedClassSerializer; other polymorphic bases pass
         * unchecked.
         */
        @JvmStatic
        fun validateSealedDiscriminator(
            serializer: kotlinx.serialization.SerializationStrategy<*>,
            actualSerializer: kotlinx.serialization.SerializationStrategy<*>,
            classDiscriminator: String
        ) {
            if (serializer is SealedClassSerializer<*> &&
                actualSerializer.descriptor.cachedSerialNames().contains(classDiscriminator)
            ) {
                val baseName = serializer.descriptor.serialName
                val actualName = actualSerializer.descriptor.serialName
                throw IllegalStateException(
                    "Sealed class '$actualName' cannot be serialized as base class '$baseName' because it has property name that conflicts with JSON class discriminator '$classDiscriminator'. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism"
                )
            }
        }

        @JvmStatic
        suspend fun awaitAll(deferreds: Collection<Deferred<Any?>>): List<Any?> {
            // Returns at once for an empty collection, without suspending.
            if (deferreds.isEmpty()) {
                return emptyList()
            }
            // Every deferred is started, lazy ones included; the first failure cancels the wait.
            return deferreds.awaitAllDeferreds()
        }

        /**
         * The actual serializer must write a JSON object that can hold the discriminator key.
         * Enums and primitives have no such body, and a polymorphic serializer would nest a second
         * lookup, so all three throw. Every other kind returns normally.
         */
        @JvmStatic
        fun checkPolymorphicKind(kind: SerialKind) {
            if (kind is SerialKind.ENUM) {
                throw IllegalStateException("Enums cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead")
            }
            if (kind is PrimitiveKind) {
                throw IllegalStateException("Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead")
            }
            if (kind is PolymorphicKind) {
                throw IllegalStateException("Actual serializer for polymorphic cannot be polymorphic itself")
            }
        }

        @JvmStatic
        fun classDiscriminator(descriptor: SerialDescriptor, json: kotlinx.serialization.json.Json): String {
            for (annotation in descriptor.annotations) {
                if (annotation is JsonClassDiscriminator) {
                    return annotation.discriminator
                }
            }
            return json.configuration.classDiscriminator
        }

        /**
         * Decodes from the tree rather than the stream. It reads the whole element, takes the
         * class name from the discriminator key, finds the subclass serializer and decodes the
         * element with it. If array polymorphism is on, or the deserializer is not polymorphic, it
         * defers entirely to the deserializer.
         */
        @JvmStatic
        fun decodePolymorphic(
            decoder: kotlinx.serialization.json.JsonDecoder,
            deserializer: kotlinx.serialization.DeserializationStrategy<*>
        ): Any? {
            if (deserializer is AbstractPolymorphicSerializer<*> && !decoder.json.configuration.useArrayPolymorphism) {
                val element = decoder.decodeJsonElement()
                val descriptor = deserializer.descriptor
                // A polymorphic body in this mode must be an object; an array or primitive fails
                // here with offset -1.
                if (element !is JsonObject) {
                    throw JsonDecodingException(
                        -1,
                        "Expected ${JsonObject::class} as the serialized body of ${descriptor.serialName}, but had ${element::class}"
                    )
                }
                val discriminator = classDiscriminator(deserializer.descriptor, decoder.json)
                val discriminatorElement = element[discriminator]
                var className: String? = null
                // A missing key leaves className null, and the lookup below receives it as it is.
                // A key whose value is an object or array fails the cast and throws.
                if (discriminatorElement != null) {
                    val primitive = discriminatorElement as? JsonPrimitive
                        ?: throw IllegalArgumentException("Element ${discriminatorElement::class} is not a JsonPrimitive")
                    className = primitive.content
                }
                // A null lookup result ends in a JsonDecodingException that names the class (or
                // the missing discriminator) and carries the element's text as input.
                val actualSerializer = deserializer.findPolymorphicSerializerOrNull(decoder, className)
                    ?: throw JsonDecodingException(
                        -1,
                        "Polymorphic serializer was not found for " +
                            if (className == null) "missing class discriminator ('null')" else "class discriminator '$className'",
                        element.toString()
                    )
                // The already-parsed element and the discriminator name go to the subclass reader
                // together, so the stream is not read a second time.
                return decoder.json.readPolymorphicJson(discriminator, element, actualSerializer)
            }
            return deserializer.deserialize(decoder)
        }

        /**
         * Adding 0.5 before truncating rounds half up for positive values. For example, 10dp at
         * density 2.75 gives 27.5 + 0.5 = 28.0, so 28. Negative dp values truncate toward zero
         * instead.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        /**
         * Unwraps only one level, and only a MutableContextWrapper; any other wrapper is returned
         * unchanged.
         */
        @JvmStatic
        fun unwrapContext(context: Context?): Context? {
            if (context == null) {
                return null
            }
            return if (context is MutableContextWrapper) context.baseContext else context
        }

        @JvmStatic
        fun trackViewExposure(
            clazz: Class<*>?, recyclerView: ViewGroup?, view: View?, track: ExposureTrack?
        ) {
            // Does nothing unless container, view and track are all non-null.
            if (recyclerView != null && view != null && track != null) {
                val injectPair = ExposureRegistry.findInjectorPair(clazz, recyclerView)
                // Returns when no injector is registered for this owner class and container.
                if (injectPair?.second == null) {
                    return
                }
                // Resetting prevTime to 0 makes the track count as due under
                // ExposureRegistry.isExposureDue (prevTime <= 0).
                track.prevTime = 0L
                // The track is put on the view before the tracker is notified, so it is already
                // attached when onItemExposed runs.
                view.setTag(R.id.exposure_track_tag, track)
                injectPair.second.tracker.onItemExposed(view)
            }
        }

        @JvmStatic
        fun trackExposure(view: View?, track: ExposureTrack?) {
            // The owner class comes from InjectorMap.currentClass, not from the view.
            val injectMap = InjectorMap.getInstance()
            val clazz = injectMap.currentClass
            if (clazz == null || view == null || track == null) {
                return
            }
            val injectors = injectMap.injectorMap[clazz]
            // With exactly one registered container, tracking runs at once against it. An empty
            // list returns without tracking. A missing list or several containers fall through to
            // the posted task.
            if (injectors != null && injectors.count() <= 1) {
                if (injectors.count() == 1) {
                    trackViewExposure(clazz, injectors[0].first.get(), view, track)
                }
                return
            }
            // view.post queues the ExposureTrackTask on the view's message queue, so it runs later
            // on the UI thread rather than within this call.
            view.post(ExposureTrackTask(clazz, view, track))
        }

        @JvmStatic
        fun buildGoodsDetailUrl(itemId: Long): String {
            // For example, itemId 42 gives baseUrl + "/product/detail.html?goodsId=42"; a Long
            // needs no escaping.
            return NetUrls.baseUrl + "/product" + "/detail.html?goodsId=" + itemId
        }

        @JvmStatic
        fun registerInjector(lifecycleOwner: LifecycleOwner, recyclerView: ViewGroup?) {
            // Duplicates are detected per owner class and container. A null container also yields
            // null here and goes on to registration.
            if (ExposureRegistry.findInjectorPair(
                    lifecycleOwner.javaClass,
                    recyclerView
                ) == null
            ) {
                val injector = ExposureInjector()
                // A SoftReference keeps the injector from holding the lifecycle owner strongly.
                injector.lifecycleOwnerRef = SoftReference(lifecycleOwner)
                lifecycleOwner.lifecycle.addObserver(injector)
                // The tracker is wired into the container before the pair is stored. recyclerView
                // must be non-null by the register call, because `!!` throws otherwise.
                RecyclerViewInjectorFactory().inject(recyclerView, injector.tracker)
                InjectorMap.getInstance().register(
                    lifecycleOwner.javaClass, recyclerView!!, injector
                )
            } else {
                // Registering again for the same owner class and container changes nothing and
                // only logs a warning.
                Log.w(
                    ExposureHelper::class.java.simpleName,
                    "Already registered: " + recyclerView?.javaClass?.canonicalName
                )
            }
        }

        /**
         * Rethrows JVM errors, ThreadDeath and linkage errors so callers never swallow them. Any
         * other throwable, including null, returns normally and is left to the caller.
         */
        @JvmStatic
        fun throwIfFatal(throwable: Throwable?) {
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }

        /**
         * Accepts decimal digits with an optional leading '+'. A '-', a lone "+", an empty string
         * or any other non-digit yields null. Character.digit also accepts non-ASCII Unicode
         * digits.
         */
        @JvmStatic
        fun parseUIntOrNull(s: String): UInt? {
            checkRadix(10)
            val length = s.length
            if (length == 0) {
                return null
            }
            var result = 0u
            val firstChar = s[0]
            // start stays 1 only when the first character is a '+' sign.
            var start = 1
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') {
                    return null
                }
            } else {
                start = 0
            }
            // Starts with UInt.MAX_VALUE / 36 and is narrowed to the exact limit on first overflow.
            var limitBeforeMul = 119304647u
            for (i in start until length) {
                val digit = Character.digit(s[i].code, 10)
                if (digit < 0) {
                    return null
                }
                // This is a two-stage guard against overflow during multiplication. Take
                // "4294967296": at the tenth digit, result 429496729 exceeds the first limit, so
                // the limit narrows to UInt.MAX_VALUE / 10 = 429496729 and the multiply goes
                // ahead. Then 4294967290 + 6 wraps to 0, below product, so the result is null. The
                // input "4294967295" instead ends at UInt.MAX_VALUE.
                if (result > limitBeforeMul) {
                    // Once the limit is narrowed, exceeding it again means the next multiply would
                    // overflow.
                    if (limitBeforeMul != 119304647u) {
                        return null
                    }
                    limitBeforeMul = UInt.MAX_VALUE / 10u
                    if (result > limitBeforeMul) {
                        return null
                    }
                }
                val product = result * 10u
                result = digit.toUInt() + product
                // Adding one digit (at most 9) can only wrap past MAX_VALUE, which leaves a value
                // smaller than product.
                if (result < product) {
                    return null
                }
            }
            return result
        }

        @JvmStatic
        fun parseULongOrNull(s: String): ULong? {
            checkRadix(10)
            val length = s.length
            if (length != 0) {
                val firstChar = s[0]
                val start: Int
                if (firstChar < '0') {
                    if (length == 1 || firstChar != '+') {
                        return null
                    }
                    start = 1
                } else {
                    start = 0
                }
                val radix = 10uL
                var result = 0uL
                // Starts with ULong.MAX_VALUE / 36 and is narrowed to the exact limit on first overflow.
                var limitBeforeMul = 512409557603043100uL
                for (i in start until length) {
                    val digit = Character.digit(s[i].code, 10)
                    if (digit < 0) {
                        return null
                    }
                    if (result > limitBeforeMul) {
                        if (limitBeforeMul != 512409557603043100uL) {
                            return null
                        }
                        limitBeforeMul = ULong.MAX_VALUE / radix
                        if (result > limitBeforeMul) {
                            return null
                        }
                    }
                    val product = result * radix
                    result = product + digit.toUInt()
                    if (result < product) {
                        return null
                    }
                }
                return result
            }
            // Reached only for an empty string.
            return null
        }

        @JvmStatic
        fun logError(message: String?) {
            android.util.Log.e("RestApi", message)
        }

        @JvmStatic
        fun logException(message: String?, throwable: Throwable?) {
            android.util.Log.e("RestApi", message, throwable)
        }

        @JvmStatic
        fun logInfo(message: String?) {
            android.util.Log.i("RestApi", message)
        }

        @JvmStatic
        fun logWarning(message: String?, throwable: Throwable?) {
            android.util.Log.w("RestApi", message, throwable)
        }
    }
}
