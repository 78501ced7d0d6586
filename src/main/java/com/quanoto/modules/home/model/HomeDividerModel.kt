/*
 * Divider row with view type 1, span size 2 and a stored height that defaults to 0.
 */
package com.quanoto.modules.home.model

/**
 * @desc: 分割线
 */
class HomeDividerModel : IHomeType {
    var height: Int = 0

    constructor(height: Int = 0) {
        this.height = height
    }

    override fun getViewType(): Int {
        return 1
    }

    override fun getSpanSize(): Int {
        return 2
    }
}
