/*
 * Hosts a DinamicX page inside a Fragment. onCreate builds a YpDXControl whose view is a
 * YpBaseView with navigator, refresh, loading, list, bottom and floating components, then feeds it
 * the fragment arguments. Every lifecycle and visibility callback goes through controlPause and
 * controlResume, which use the resume and pause flags so the control sees each transition once.
 */
package com.quanoto.modules.brick.component.dinamicx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.aes.AES
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXView
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXControlConfig
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BottomViewComponent
import com.quanoto.base.R
import com.quanoto.modules.brick.component.BaseFragment
import com.quanoto.modules.brick.component.dinamicx.view.HomeFloatingViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.LoadingViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.RefreshViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.YpNavigatorViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.YpRecyclerViewComponent


/**
 * @desc 基于 DinamicX 容器 Fragment
 */
class YpDXFragment : BaseFragment() {

    /**
     * Set by controlResume and cleared by controlPause. For example, onCreateView then onResume
     * both call controlResume, but control.onResume runs only for the first.
     */
    @JvmField
    var resume: Boolean = false
    @JvmField
    var pause: Boolean = false

    /**
     * Assigned in onCreate, so reading it earlier, including through getStatisticPageType, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var control: BaseDXControl

    override fun getStatisticPageType(): String? = control.pageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no Context, since YpDXControl is built with one.
        val context = context ?: throw RuntimeException("context == null")

        control = YpDXControl(context, DXControlConfig().apply {
            engineConfig = null
            createView = object : DXControlConfig.ICreateView {
                override fun createView(): BaseDXView<BasePageModel> {
                    return YpBaseView(
                        R.layout.base_yp_miniprogram_layout,
                        listOf(
                            YpNavigatorViewComponent(),
                            RefreshViewComponent(),
                            LoadingViewComponent(),
                            YpRecyclerViewComponent(),
                            BottomViewComponent(),
                            HomeFloatingViewComponent()
                        )
                    )
                }
            }
            createData = null
            widgetInfoList = null
        })
        // Missing arguments become an empty Bundle, and the same bundle goes to initPage and then
        // to onCreate.
        val data = arguments ?: Bundle()
        control.initPage(data)
        control.onCreate(data)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Resumes the control before its content view is returned, so the later onResume call is
        // skipped by the resume flag.
        controlResume()
        return control.getContentView()
    }

    override fun onDestroy() {
        super.onDestroy()
        control.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If onPause already paused the control, the pause flag makes this call do nothing.
        controlPause()
    }

    override fun onPause() {
        super.onPause()
        controlPause()
        AES.sendLeave()
    }

    override fun onResume() {
        super.onResume()
        controlResume()
        AES.switchPage(this)
    }

    /**
     * Hiding and showing use the same guarded calls, so repeated visibility events while in one
     * state do not repeat control calls.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            controlResume()
        } else {
            controlPause()
        }
    }

    override fun shouldFlowTrack(): Boolean {
        return true
    }

    /**
     * Both flags start false, so a pause before any resume still reaches control.onPause once.
     */
    fun controlPause() {
        if (!pause) {
            control.onPause()
            pause = true
            resume = false
        }
    }

    fun controlResume() {
        if (!resume) {
            control.onResume()
            resume = true
            pause = false
        }
    }

}
