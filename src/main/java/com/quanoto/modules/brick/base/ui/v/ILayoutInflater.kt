/*
 * Supplies the layout resource ID that a screen inflates.
 */
package com.quanoto.modules.brick.base.ui.v

import androidx.annotation.LayoutRes

/**
 * 定义对应的布局资源ID
 */
interface ILayoutInflater {

    @LayoutRes
    fun inflateLayoutId(): Int
}
