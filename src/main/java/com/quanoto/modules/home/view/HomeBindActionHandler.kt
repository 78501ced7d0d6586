package com.quanoto.modules.home.view

import com.quanoto.modules.home.model.IHomeType

/**
 * 处理事件回调
 */
class HomeBindActionHandler (private val homeView: BaseHomeView<*>) : (Int, Int, IHomeType, Any?) -> Unit {
    /**
     * Adapter callbacks go through unchanged to the view's onAction override.
     */
    override fun invoke(action: Int, pos: Int, model: IHomeType, extra: Any?) {
        homeView.onAction(action, pos, model, extra)
    }
}
