/*
 * Contract for a page component: its key, a teardown hook, and a refresh from a page model.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component

import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel

interface IViewComponent {
    fun getComponentKey(): String

    fun onDestroy()

    fun refreshView(viewModel: BasePageModel)
}
