/*
 * Renders a control's model: builds the root View, redraws on refresh.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.control

import android.content.Context
import android.view.View

interface IView<M> {
    fun getView(context: Context): View
    fun refreshView(model: M?)
    fun onDestroy()
}
