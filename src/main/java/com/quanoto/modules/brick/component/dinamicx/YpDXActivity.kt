/*
 * Hosts a DinamicX mini-program page in an activity. onCreate builds a YpDXControl whose config
 * creates a YpBaseView with navigator, refresh, loading, recycler, bottom and floating components.
 * It passes the intent extras to initPage and then to onCreate, and only afterwards installs the
 * control's content view as the activity's content. Pause, resume and destroy reach the control
 * after the superclass has handled them.
 */
package com.quanoto.modules.brick.component.dinamicx

import android.os.Bundle
import android.view.WindowManager

import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXView
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXControlConfig
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BaseDXViewComponent
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BottomViewComponent
import com.quanoto.base.R
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.brick.component.dinamicx.view.FloatingViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.LoadingViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.RefreshViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.YpNavigatorViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.YpRecyclerViewComponent

class YpDXActivity : BaseActivity() {

    /**
     * Assigned in onCreate after super.onCreate; reading it earlier, including through
     * getStatisticPageType, throws UninitializedPropertyAccessException.
     */
    lateinit var control: BaseDXControl

    override fun getStatisticPageType(): String {
        return control.pageName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the page's window first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        control = YpDXControl(this, DXControlConfig().apply {
            engineConfig = null
            createView = object : DXControlConfig.ICreateView {
                override fun createView(): BaseDXView<BasePageModel> {
                    return YpBaseView(R.layout.base_yp_miniprogram_layout, listOf<BaseDXViewComponent>(
                        YpNavigatorViewComponent(),
                            RefreshViewComponent(),
                            LoadingViewComponent(),
                            YpRecyclerViewComponent(),
                            BottomViewComponent(),
                            FloatingViewComponent()
                    ))
                }
            }
            createData = null
            widgetInfoList = null
        })

        // Without extras an empty Bundle is used, so initPage and onCreate always receive a
        // non-null bundle.
        val extras = intent?.extras ?: Bundle()
        control.initPage(extras)
        control.onCreate(extras)
        // The content view is taken only after initPage and onCreate have run on the control with
        // the same bundle.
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
