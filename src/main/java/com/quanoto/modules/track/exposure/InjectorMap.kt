/*
 * Process-wide singleton that maps each host class to pairs of a weakly held ViewGroup and its
 * ExposureInjector. It also remembers which host class is current. register and ExposureInjector's
 * resume handler set currentClass, and ExposureInjector's destroy handler removes entries.
 */
package com.quanoto.modules.track.exposure

import android.util.Pair
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * 缓存Map信息
 */
class InjectorMap private constructor() {

    companion object {

        /**
         * Created lazily on first access. Kotlin's default lazy mode synchronizes that creation.
         */
        private val sInstance: InjectorMap by lazy { InjectorMap() }

        @JvmStatic
        fun getInstance(): InjectorMap = sInstance
    }

    /**
     * 用于标记当前注册的Class
     */
    var currentClass: Class<*>? = null

    /**
     * 不同的二级页面，缓存不同类对象的Injector信息
     */
    val injectorMap: MutableMap<Class<*>, MutableList<Pair<WeakReference<ViewGroup>, ExposureInjector>>> = HashMap()

    /**
     * 注册injector信息
     *
     * @param hostClass 宿主Class标识
     * @param injector  Injector对象
     */
    fun register(hostClass: Class<*>, viewGroup: ViewGroup, injector: ExposureInjector) {
        val injectorInstance = sInstance
        injectorInstance.currentClass = hostClass
        // currentClass is updated even when nothing is added. A new pair is stored only when
        // ExposureRegistry finds none for this class and group; otherwise the injector passed in
        // is not stored.
        val i = ExposureRegistry.findInjectorPair(hostClass, viewGroup)
        if (i == null) {
            // The first registration for a class creates its list.
            val pairs = injectorMap[hostClass] ?: ArrayList()
            pairs.add(Pair(WeakReference(viewGroup), injector))
            injectorMap[hostClass] = pairs
        }
    }
}
