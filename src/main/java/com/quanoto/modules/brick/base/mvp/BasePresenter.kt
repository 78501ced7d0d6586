/*
 * Contract for presenters that receive the view they drive through attachView.
 */
package com.quanoto.modules.brick.base.mvp

interface BasePresenter<V : BaseView> {

    fun attachView(view: V)

}
