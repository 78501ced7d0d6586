/*
 * Runtime-kept class annotation naming the presenter PresenterBinder creates for a view.
 */
package mvp

import kotlin.reflect.KClass

@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PresenterBinding(val presenterClz: KClass<out MvpPresenter<*>>)
