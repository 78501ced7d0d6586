/*
 * Runtime-visible class annotation naming the presenter class that PresenterBuilder instantiates
 * for a view.
 */
package com.quanoto.modules.brick.base.mvp

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
public annotation class PresenterInject(
    val presenterClz: KClass<out BasePresenter<*>>
)
