package com.zalmefen.yiupin.kmm_miniprogram.page.control

/**
 * Pull-down refresh and reach-bottom hooks every page control implements.
 */
interface IControl {
    fun onPullDownRefresh()
    fun onReachBottom()
}
