/*
 * Holds a nullable view of type V; subclasses must implement onDestroy.
 */
package com.quanoto.modules.home.presenter

abstract class BaseHomePresenter<V> {

    var view: V? = null

    abstract fun onDestroy()
}
