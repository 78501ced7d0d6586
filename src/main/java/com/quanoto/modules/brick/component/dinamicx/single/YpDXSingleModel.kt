/*
 * Page model with one content section and one bottom section, each carrying a DinamicX template
 * and data.
 */
package com.quanoto.modules.brick.component.dinamicx.single

import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXModel
import com.taobao.android.dinamicx.template.download.DXTemplateItem

class YpDXSingleModel : BasePageModel() {

    var content: DXModel? = null

    var bottom: DXModel? = null

    /**
     * Lists content's template before bottom's and skips either one when it is absent or converts
     * to null, so the list may be empty.
     */
    override fun getDXTemplateList(): List<DXTemplateItem> {
        val list = arrayListOf<DXTemplateItem>()

        val tmpContent = content?.template?.convertToDXTemplateItem()
        if (null != tmpContent) {
            list.add(tmpContent)
        }

        val tmpBottom = bottom?.template?.convertToDXTemplateItem()
        if (null != tmpBottom) {
            list.add(tmpBottom)
        }

        return list
    }

}
