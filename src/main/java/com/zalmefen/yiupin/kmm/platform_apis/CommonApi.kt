package com.zalmefen.yiupin.kmm.platform_apis

import co.touchlab.stately.collections.IsoMutableMap
import com.zalmefen.yiupin.kmm.platform_apis.model.DefaultDataStructure
import com.zalmefen.yiupin.kmm.platform_apis.model.IDataStructure
import kotlin.reflect.KClass

object CommonApi {

    val apiMap = IsoMutableMap<KClass<out Any>, Any>()

    fun getDataStructure(): IDataStructure {
        // Falls back to the default implementation and registers it for later lookups
        return findApi<IDataStructure>() ?: DefaultDataStructure().also { set(IDataStructure::class, it) }
    }

    fun set(clazz: KClass<out Any>, any: Any) {
        apiMap[clazz] = any
    }

    /**
     * The implementation registered for clazz, or null when none is set.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getApi(clazz: KClass<T>): T? {
        return apiMap[clazz] as? T
    }

    inline fun <reified T : Any> get(): T? {
        return findApi<T>()
    }

    inline fun <reified T : Any> findApi(): T? {
        return apiMap[T::class] as? T
    }
}
