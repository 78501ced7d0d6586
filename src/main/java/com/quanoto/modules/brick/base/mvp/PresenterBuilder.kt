/*
 * Connects a presenter to a view by reflection. fromViewClass reads the PresenterInject annotation
 * on the view's runtime class. It then creates the named presenter with its no-argument
 * constructor, attaches the view to it, and hands the presenter to the view's initPresenter
 * method.
 */
package com.quanoto.modules.brick.base.mvp

/**
 * PresenterBuilder
 * <p>如果在页面中存在mvp需要，那那么通过PresenterInject这个注解来标记对应的presenter开发者定义的实现类</p>
 */
object PresenterBuilder {

    @JvmStatic
    fun fromViewClass(viewClass: BaseView) {
        val annotation =
            viewClass::class.java.getAnnotation(PresenterInject::class.java)
        val interfaces = viewClass::class.java.interfaces
        var loaderClass: Class<*>? = null
        // Only interfaces declared directly on the view's class are scanned, so an
        // IPresenterLoader inherited through a superclass is not found.
        for (clz in interfaces) {
            if (IPresenterLoader::class.java.isAssignableFrom(clz)) {
                loaderClass = clz
                break
            }
        }

        // If either the annotation or the loader interface is missing, nothing happens and the
        // view gets no presenter.
        if (annotation != null && loaderClass != null) {
            try {
                val newInstance =
                    annotation.presenterClz.java.newInstance() as BasePresenter<BaseView>
                newInstance.attachView(viewClass)

                //通过反射把创建好的presenter赋值给BaseView
                val method = viewClass.javaClass
                    .getDeclaredMethod("initPresenter", BasePresenter::class.java)
                // getDeclaredMethod finds initPresenter only when the view class itself declares
                // it with a BasePresenter parameter; any failure in creating, looking up or
                // invoking is rethrown as a RuntimeException.
                method.isAccessible = true
                method.invoke(viewClass, newInstance)
            } catch (e: Exception) {
                throw RuntimeException("PresenterBuilder Find generic failed:$e")
            }
        }
    }
}
