/*
 * Hosts a BaseDXControl in an activity, creating it with an all-null config and forwarding create,
 * pause, resume and destroy to it.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class BaseDXActivity: AppCompatActivity() {

    lateinit var control: BaseDXControl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        control = BaseDXControl(this, DXControlConfig().apply {
            engineConfig = null
            createView = null
            createData = null
            widgetInfoList = null
        })
        // Without extras the control is never initialized and no content view is set, which is why
        // onDestroy checks extras too.
        intent.extras?.let {
            control.initPage(it)
            control.onCreate(it)
            setContentView(control.getContentView())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (intent.extras != null) control.onDestroy()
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
