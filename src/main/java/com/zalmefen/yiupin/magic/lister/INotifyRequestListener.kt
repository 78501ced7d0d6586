/*
 * Callbacks for a new batch of MagicRequest items and receipt of one by id.
 */
package com.zalmefen.yiupin.magic.lister

import com.zalmefen.yiupin.magic.model.MagicRequest
import java.util.ArrayList

/**
 * magic 消息通知
 */
interface INotifyRequestListener {

    fun notifyAddRequest(requests: ArrayList<MagicRequest>)

    /**
     * 请求接收通知
     */
    fun notifyRequestReceive(id: Int)
}
