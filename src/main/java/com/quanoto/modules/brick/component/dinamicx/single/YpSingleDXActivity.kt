/*
 * Shows a single-section DinamicX page as an Activity. onCreate builds a YpDXControl whose
 * YpBaseView holds five components and whose data source is YpDXSingleData, initializes it from
 * the intent extras, then installs its content view. Pause, resume and destroy go straight to the
 * control, without the flag checks the fragment uses.
 */
package com.quanoto.modules.brick.component.dinamicx.single

import android.os.Bundle

import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXView
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXControlConfig
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IData
import com.quanoto.base.R
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.brick.component.dinamicx.YpBaseView
import com.quanoto.modules.brick.component.dinamicx.YpDXControl
import com.quanoto.modules.brick.component.dinamicx.view.LoadingViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.RefreshViewComponent


class YpSingleDXActivity : BaseActivity() {

    lateinit var control: BaseDXControl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        control = YpDXControl(this@YpSingleDXActivity, DXControlConfig().apply {
            engineConfig = null
            createView = object : DXControlConfig.ICreateView {
                override fun createView(): BaseDXView<BasePageModel> = YpBaseView(
                    R.layout.base_yp_single_layout,
                    listOf(
                        YpSingleNavigatorComponent(),
                        RefreshViewComponent(),
                        LoadingViewComponent(),
                        YpSingleViewComponent(),
                        YpSingleBottomComponent()
                    )
                )
            }
            // Supplies YpDXSingleData, so parsed JSON becomes the YpDXSingleModel that
            // YpSingleBottomComponent and getDXTemplateList read.
            createData = object : DXControlConfig.ICreateData {
                override fun createData(): IData<BasePageModel> {
                    return YpDXSingleData()
                }
            }
            widgetInfoList = null
        })
        // Missing extras become an empty Bundle. The control gets initPage and onCreate with it
        // before its content view is taken for setContentView.
        val extras = intent?.extras ?: Bundle()
        control.initPage(extras)
        control.onCreate(extras)
        setContentView(control.getContentView())
    }

    override fun onDestroy() {
        super.onDestroy()
        control.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        control.onPause()
    }

    override fun onResume() {
        super.onResume()
        control.onResume()
    }

}
