package com.quanoto.modules.home.view

import com.quanoto.modules.home.model.IHomeType

/**
 * 处理事件回调
 */
class HomeBindActionHandler (private val homeView: BaseHomeView<*>) : (Int, Int, IHomeType, Any?) -> Unit {
    /**
     * Adapter callbacks go through unchanged to the view's bindAction override.
     */
    override fun invoke(action: Int, pos: Int, model: IHomeType, extra: Any?) {
        homeView.bindAction(action, pos, model, extra)
    }
}
