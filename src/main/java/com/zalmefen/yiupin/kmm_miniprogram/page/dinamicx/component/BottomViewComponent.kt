/*
 * Bottom area of the page. attach looks up the bottom layout and a separate placeholder view.
 * refreshView renders the bottom template into the layout. It then sizes the placeholder's height
 * from the occupy string, which ends in an "ap" or "np" unit suffix.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component

import android.view.View
import android.widget.FrameLayout

import com.zalmefen.yiupin.kmm_miniprogram.lib.R
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.PageDXModel
import com.taobao.android.dinamicx.DinamicXEngineRouter
import com.taobao.android.dinamicx.widget.utils.DXScreenTool

open class BottomViewComponent : BaseDXViewComponent() {
    var bottomLayout: FrameLayout? = null
    var bottomOccupy: View? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        bottomLayout = container.findViewById(R.id.bottom_layout)
        bottomOccupy = container.findViewById(R.id.bottom_occupy)
    }

    override fun getComponentKey() = "component_bottom"

    override fun refreshView(viewModel: BasePageModel) {
        // Other model types are ignored, so the bottom area is left unchanged.
        if (viewModel !is PageDXModel) return
        val bottom = viewModel.bottom
        refreshLayout(bottomLayout, bottom)
        val occupyValue = bottom?.occupy
        // Without a placeholder view or an occupy value, only the template refresh above takes
        // effect.
        if (null != bottomOccupy && null != occupyValue) {

            // "50ap" is trimmed to "50", parsed to 50f and converted with ap2px. A non-numeric
            // prefix makes toFloat throw NumberFormatException.
            if (occupyValue.endsWith("ap")) {
                val px = DXScreenTool.ap2px(
                    context, occupyValue.substring(
                        0, occupyValue.length - "ap".length
                    ).toFloat()
                )
                // The height is written only when it differs from the converted value, so an
                // unchanged size leaves the layout params alone.
                if (bottomOccupy!!.layoutParams.height != px) {
                    bottomOccupy!!.layoutParams.height = px
                }
            } else if (occupyValue.endsWith("np")) {
                // "20np" is trimmed to "20" and converted as dip; a value with any other suffix
                // leaves the height unchanged.
                val px = DXScreenTool.dip2px(
                    context, occupyValue.substring(
                        0, occupyValue.length - "np".length
                    ).toFloat()
                )
                if (bottomOccupy!!.layoutParams.height != px) {
                    bottomOccupy!!.layoutParams.height = px
                }
            }
        }
    }
}
