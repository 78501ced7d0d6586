package com.quanoto.modules.brick.base.mvp

/**
 * 标记接口，代表当前的是一个mvp接口，这样可以支持在Activity中以及在BaseView中生成相应的presenter
 */
interface IPresenterLoader<P: BasePresenter<*>> {
}
