/*
 * Navigator component that, after the base attach, adds an action handler to the TitleLayout with
 * id custom_title_layout.
 */
package com.quanoto.modules.brick.component.dinamicx.single

import android.app.Activity
import android.view.View

import com.zalmefen.yiupin.kmm.platform_apis.page.PageNavigatorStyle
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.NavigatorViewComponent
import com.quanoto.base.R
import com.bradelor.title.TitleLayout
import com.taobao.android.dinamicx.DinamicXEngineRouter

class YpSingleNavigatorComponent : NavigatorViewComponent() {

    @JvmField
    var mTitleLayout: TitleLayout? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)

        // If the container has no such view, mTitleLayout stays null and no handler is set.
        mTitleLayout = container.findViewById<TitleLayout>(R.id.custom_title_layout)
        mTitleLayout?.let {
            it.setOnTitleActionListener(object : TitleLayout.TitleActionListener {
                // The parameter named it shadows the TitleLayout it of the enclosing let.
                override fun onTitleAction(it: Int) {
                    // Only action 16 is handled. It finishes the component's context when that
                    // context is an Activity, and all other actions are ignored.
                    if (it == 16) {
                        val pt = context
                        if (pt is Activity) {
                            pt.finish()
                        }
                    }
                }
            })
        }

    }

    /**
     * Passes the style unchanged to the base implementation.
     */
    override fun setNavigator(style: PageNavigatorStyle?) {
        super.setNavigator(style)
    }
}
