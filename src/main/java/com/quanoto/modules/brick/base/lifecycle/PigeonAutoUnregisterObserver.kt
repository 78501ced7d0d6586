/*
 * Unregisters an implementing object from the PigeonRegistry singleton when a lifecycle it
 * observes reaches ON_DESTROY.
 */
package com.quanoto.modules.brick.base.lifecycle

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import com.quanoto.pigeon.PigeonRegistry

/**
 * 生命周期销毁时自动取消注册
 * 在需要自动取消注册的页面或其他模块中实现 [PigeonAutoUnregisterObserver]
 */
interface PigeonAutoUnregisterObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        // Checks membership first, so objects that were never registered are skipped rather than
        // passed to unregister.
        if (PigeonRegistry.getInstance().observers.containsKey(this)) {
            PigeonRegistry.getInstance().unregister(this)
        }
    }
}
