/*
 * Page view for a DinamicX mini-program screen, built from a layout resource and a list of view
 * components given by the caller. After the base attach runs, a click on the content area hides
 * the soft keyboard. Setting the background color also paints the recycler view component's
 * RecyclerView. Before painting, a 0x prefix is turned into the # form that Color.parseColor
 * accepts.
 */
package com.quanoto.modules.brick.component.dinamicx

import android.content.Context
import android.graphics.Color
import android.view.inputmethod.InputMethodManager

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXView
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.IViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.YpRecyclerViewComponent
import com.taobao.android.dinamicx.DinamicXEngineRouter

class YpBaseView(
    @LayoutRes private val resId: Int,
    private val components: List<IViewComponent>
) : BaseDXView<BasePageModel>() {

    @CallSuper
    override fun attach(context: Context, router: DinamicXEngineRouter, control: IControl) {
        super.attach(context, router, control)

        // 点击内容区域时收起软键盘
        contentLayout?.setOnClickListener {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            // The clicked view's window token identifies the window whose keyboard is hidden; flag
            // 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun getLayoutResId(): Int = resId

    override fun initComponent(): MutableList<IViewComponent> {
        return ArrayList<IViewComponent>().apply {
            // A new ArrayList is returned on each call, so changes to it leave the list passed to
            // the constructor untouched.
            addAll(components)
        }
    }

    override fun setBackgroundColor(color: String) {
        super.setBackgroundColor(color)

        // When the lookup yields no component, only the base implementation's color is applied.
        val component = findComponent("component_recyclerView")
            as YpRecyclerViewComponent?
        if (component != null) {
            component.recyclerView?.apply {
                // For example "0xFFFFFFFF" becomes "#FFFFFFFF"; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                setBackgroundColor(Color.parseColor(color.replace("0x", "#")))
            }
        }
    }
}
