/*
 * Callback pair reporting that magic opens or closes.
 */
package com.zalmefen.yiupin.magic.lister

/**
 * magic 状态回调
 */
interface IMagicStatusListener {

    fun onOpen()

    fun onClose()
}
