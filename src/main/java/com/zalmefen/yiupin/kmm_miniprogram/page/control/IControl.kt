package com.zalmefen.yiupin.kmm_miniprogram.page.control

import android.os.Bundle

/**
 * Pull-down refresh and reach-bottom hooks every page control implements, and the page lifecycle
 * and native events that its host hands on.
 */
interface IControl {
    fun onCreate(bundle: Bundle)
    fun onDestroy()
    fun onEvent(data: Any)
    fun onPullDownRefresh()
    fun onReachBottom()
}
