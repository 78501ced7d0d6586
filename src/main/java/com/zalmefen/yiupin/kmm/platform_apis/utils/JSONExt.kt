/*
 * Provides a configured Json and two serializers for values without a fixed static type.
 * DynamicLookupSerializer encodes a value through a contextual or generated serializer and refuses
 * to decode. AnySerializer turns maps, lists and primitives into JSON trees and back, and needs a
 * JSON encoder or decoder.
 */
package com.zalmefen.yiupin.kmm.platform_apis.utils

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.serializer

object JSONExt {

    /**
     * Each call builds a new Json instance. It encodes default values, skips unknown keys and
     * parses leniently.
     */
    @JvmStatic
    fun getJson(): Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
    }

    // 动态查找序列化器
    @OptIn(InternalSerializationApi::class)
    @ExperimentalSerializationApi
    class DynamicLookupSerializer : KSerializer<Any> {
        /**
         * The descriptor is borrowed from the contextual serializer for Any.
         */
        override val descriptor = ContextualSerializer(Any::class, null, emptyArray()).descriptor

        override fun serialize(encoder: Encoder, value: Any) {
            // The module's contextual serializer is tried first, then the generated class
            // serializer, which throws for a class that has none.
            @Suppress("UNCHECKED_CAST")
            val serializer = (encoder.serializersModule.getContextual(value::class)
                ?: value::class.serializer()) as KSerializer<Any>

            encoder.encodeSerializableValue(serializer, value)
        }

        override fun deserialize(decoder: Decoder): Any {
            // Decoding always throws, so this serializer can only encode.
            throw IllegalStateException("Unsupported")
        }
    }


    // 处理动态或无固定结构的数据。

    @OptIn(InternalSerializationApi::class)
    object AnySerializer : KSerializer<Any?> {
        override val descriptor: SerialDescriptor =
            buildSerialDescriptor("Any", kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL)

        override fun serialize(encoder: Encoder, value: Any?) {
            // Any encoder that is not a JsonEncoder makes this cast throw a ClassCastException.
            val jsonEncoder = encoder as kotlinx.serialization.json.JsonEncoder
            jsonEncoder.encodeJsonElement(serializeAny(value))
        }

        override fun deserialize(decoder: Decoder): Any? {
            val jsonDecoder = decoder as kotlinx.serialization.json.JsonDecoder
            return deserializeJsonElement(jsonDecoder.decodeJsonElement())
        }

        /**
         * Map keys go through toString, so keys 1 and "1" collide and the later entry wins.
         * Unsupported types are written as their toString text.
         */
        private fun serializeAny(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            // 处理 Map
            is Map<*, *> -> JsonObject(value.mapKeys { it.key.toString() }.mapValues { serializeAny(it.value) })
            // 处理 List
            is List<*> -> JsonArray(value.map { serializeAny(it) })
            // 处理基本类型
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)

            // 其他类型转为字符串
            else -> JsonPrimitive(value.toString())
        }

        /**
         * Quoted primitives stay strings. Unquoted ones are tried as Boolean, then Long, then
         * Double, then raw content. For example, 42 decodes to 42L, 4.2 to a Double, true to a
         * Boolean, and "42" to a String. Integers too large for a Long become a Double.
         */
        private fun deserializeJsonElement(element: JsonElement): Any? = when (element) {
            is JsonObject -> element.mapValues { deserializeJsonElement(it.value) }
            is JsonArray -> element.map { deserializeJsonElement(it) }
            is JsonNull -> null
            is JsonPrimitive -> if (element.isString) element.content
                else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
        }
    }

}
