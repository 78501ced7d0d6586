/*
 * Hosts HomeFragment in a FrameLayout built in code with id content_layout. The fragment is added
 * only on a fresh start, because after recreation the fragment manager restores it.
 */
package com.quanoto.modules.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.component.BaseActivity

class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container: View = FrameLayout(this)
        container.id = R.id.content_layout
        setContentView(container)
        if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .add(R.id.content_layout, HomeFragment())
                .commitAllowingStateLoss()
    }
}
