/*
 * Shows a DinamicX page inside an activity through a PageDXControl whose config factory yields
 * DinamicXPageControl instances. The control is built in onCreate, then receives the activity's
 * resume, pause and destroy callbacks and supplies the page name used for statistics.
 */
package com.quanoto.modules.brick.component.dinamicx

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.zalmefen.yiupin.kmm_miniprogram.page.control.PageControl
import com.zalmefen.yiupin.kmm_miniprogram.page.control.PageControlHost
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.PageDXConfig
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.PageDXControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.PageDXModel
import com.quanoto.modules.brick.component.BaseActivity
import com.taobao.android.dinamicx.ak

class YiupinDinamicXActivity : BaseActivity() {
    private lateinit var control: PageDXControl
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the page opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val builder = PageDXConfig.Builder()
        builder.setControlFactory(object: PageDXConfig.ControlFactory {
            override fun createControl(
                context: Context,
                router: ak,
                control: PageControlHost
            ): PageControl<PageDXModel> {
                return DinamicXPageControl(context , router , control)
            }
        })
        // Assigned before any extras check, so the lifecycle overrides below can always use the
        // lateinit control without hitting an uninitialized property.
        control = PageDXControl(this , builder.build())


        // The control is set up and the content view set only when the intent carries extras;
        // without them the activity shows no page content, yet the later lifecycle calls still
        // reach the control.
        intent.extras?.let {
            control.n(it)
            control.onCreate(it)
            setContentView(control.contentView)
        }
    }

    override fun onResume() {
        super.onResume()
        control.onResume()
    }

    override fun onPause() {
        super.onPause()
        control.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        control.onDestroy()
    }

    /**
     * Reports the control's page name as this activity's page type for statistics.
     */
    override fun getStatisticPageType(): String? {
        return control.pageName
    }

}
