/*
 * Base screen that inflates the subclass's layout and wires an optional title view's back action
 * to finish the screen. On API 23 and later it also makes the status bar transparent with dark
 * icons. onCreate calls getLayoutId and then onCreateView, so subclasses that override
 * onCreateView must call super first to have titleView set.
 */
package com.zalmefen.yiupin.magic.page

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.widget.MagicTitleView

/**
 * Magic的Activity基类
 *
 */
abstract class MagicBaseActivity : FragmentActivity() {

    /**
     * Null when the layout has no view with id magic_titleView.
     */
    var titleView: MagicTitleView? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onCreateView()
    }

    @CallSuper
    open fun onCreateView() {
        titleView = findViewById(R.id.magic_titleView)
        titleView?.setBackListener {
            finish()
        }
    }

    /**
     * Runs after onCreate, so these window settings apply on top of the content already set.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val window = window
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        //亮色状态栏，字体为深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces the visibility flags set above, dropping LAYOUT_STABLE and adding
            // LIGHT_STATUS_BAR so the status bar icons draw dark.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
