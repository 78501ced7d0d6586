/*
 * Holds a class together with its Java Type and an optional Kotlin type.
 */
package reflect.typeinfo

import java.lang.reflect.Type

import kotlin.reflect.KClass
import kotlin.reflect.KType

data class TypeInfo(val type: KClass<*>, val reifiedType: Type, val kotlinType: KType?)
