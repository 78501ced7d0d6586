/*
 * Page callback that ignores its data and calls trigger on the context.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram

import page.PageContext

internal object TestPageLambda : (PageContext, Any?) -> Unit {
    override fun invoke(context: PageContext, data: Any?) {
        context.trigger()
    }
}
