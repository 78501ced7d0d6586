/*
 * Bottom bar that renders the bottom section of a YpDXSingleModel into bottomLayout and ignores
 * other model types. The template and data passed on may be null.
 */
package com.quanoto.modules.brick.component.dinamicx.single

import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BottomViewComponent

class YpSingleBottomComponent : BottomViewComponent() {

    override fun refreshView(model: BasePageModel) {
        if (model is YpDXSingleModel) {
            val layout = bottomLayout
            val bottom = model.bottom
            val template = bottom?.template?.convertToDXTemplateItem()
            refreshLayout(layout, template, model.bottom?.data)
        }
    }

}
