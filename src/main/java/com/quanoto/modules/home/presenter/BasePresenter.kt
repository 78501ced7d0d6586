/*
 * Holds a nullable view for presenters to update, and requires every subclass to define detach.
 */
package com.quanoto.modules.home.presenter

abstract class BasePresenter<V> {
    abstract fun detach()
    var view: V? = null
}
