package com.allania.star.messagecenter.module

import androidx.fragment.app.Fragment
import app.json2.JsonParser
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.QuanotoSimpleParser
import com.allania.star.facade.messagecenter.IMessageCenterService
import com.allania.star.facade.messagecenter.MessageCenterView
import com.allania.star.facade.messagecenter.event.MsgCountEvent
import com.allania.star.facade.messagecenter.event.MsgCountWithType
import com.allania.star.facade.messagecenter.event.MsgUnReadStatus
import com.allania.star.facade.messagecenter.event.PushMsg
import com.allania.star.messagecenter.module.count.model.api.MsgCountParam
import com.allania.star.messagecenter.module.home.ui.MsgCenterFragment
import com.allania.star.messagecenter.module.model.MsgUnReadList
import de.greenrobot.event.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the unread count of each message box (by box type), loads and clears them on the
 * server, and tells the pages through MsgCountEvent whenever they change.
 */
class MessageCenterServiceImpl : IMessageCenterService, MessageCenterView {

    private val unReadCounts = ConcurrentHashMap<String, Int>()

    override fun attachMsgCenterUI(): Fragment? = MsgCenterFragment()

    override fun getUnRead(): Int = unReadCounts.values.sum()

    override fun getUnRead(type: String): Int = unReadCounts[type] ?: 0

    override fun fetchAllUnReadMsgCount() = fetchCounts(null)

    // The bridge form of this service (MessageCenterView), which ServiceRouter registers.
    override fun refresh() = fetchAllUnReadMsgCount()

    override fun getFragment(): Fragment = MsgCenterFragment()

    override fun getUnreadCount(): Int = getUnRead()

    /**
     * Reloads the unread counts of every box; callback runs once they have arrived.
     */
    override fun loadBoxList(boxType: String?, callback: (() -> Unit)?) = fetchCounts(callback)

    /**
     * Posts the counts; the push message's boxes count only when the counts come from a push.
     */
    override fun postMsgCount(isFromPush: Boolean, pushMsg: PushMsg, msgCountWithType: MsgCountWithType, isFromDetail: Boolean) =
        notifyUnReadMsgCountUpdate(false, if (isFromPush) pushMsg else null, msgCountWithType, isFromDetail)

    override fun getBoxCount(boxType: String?): Int = getUnRead(boxType ?: "")

    private fun fetchCounts(done: (() -> Unit)?) {
        val builder = QuanotoRequestBuilder<MsgUnReadList>()
        builder.host = NetConfig.sSpHost
        builder.path = MsgCountParam.MsgCount.path
        builder.parser = object : QuanotoSimpleParser<MsgUnReadList>() {
            override fun onSimpleParse(rawData: String?): MsgUnReadList? =
                JsonParser.parseObject(rawData, MsgUnReadList::class.java)
        }
        builder.listener = object : QuanotoRequestEngine.OnResponseListener<MsgUnReadList> {
            override fun onResponseSuccess(data: MsgUnReadList?) {
                data?.data?.forEach { unReadCounts[it.type.toString()] = it.count }
                postCount(MsgCountWithType(getUnRead()), null, false)
                done?.invoke()
            }

            override fun onResponseFailure(errCode: Int, errStr: String?, extra: Any?) {
            }
        }
        send(builder, "GET")
    }

    override fun clearUnReadMsg(type: String, doneCallback: () -> Unit) {
        val builder = QuanotoRequestBuilder<Any>()
        builder.host = NetConfig.sSpHost
        builder.path = MsgCountParam.MsgClear.path
        builder.params = mapOf("type" to type)
        builder.parser = object : QuanotoSimpleParser<Any>() {
            override fun onSimpleParse(rawData: String?): Any? = rawData
        }
        builder.listener = object : QuanotoRequestEngine.OnResponseListener<Any> {
            override fun onResponseSuccess(data: Any?) {
                unReadCounts[type] = 0
                EventBus.getDefault().post(MsgUnReadStatus(type, getUnRead() == 0))
                postCount(MsgCountWithType(0, type), null, true)
                doneCallback()
            }

            override fun onResponseFailure(errCode: Int, errStr: String?, extra: Any?) {
            }
        }
        send(builder, "POST")
    }

    override fun notifyUnReadMsgCountUpdate(
        forceUpdate: Boolean,
        pushMessage: PushMsg?,
        unReadMsgCountWithType: MsgCountWithType?,
        isFromMsgCenter: Boolean
    ) {
        pushMessage?.boxList?.forEach { box -> box?.let { unReadCounts[it.boxType] = it.msgNum } }
        unReadMsgCountWithType?.let {
            if (it.boxType != MsgCountWithType.TYPE_ALL_BOX_MSG_COUNT) {
                unReadCounts[it.boxType] = it.msgNum
            }
        }
        if (forceUpdate && pushMessage == null) {
            fetchAllUnReadMsgCount()
            return
        }
        postCount(unReadMsgCountWithType ?: MsgCountWithType(getUnRead()), pushMessage, isFromMsgCenter)
    }

    private fun <T> send(builder: QuanotoRequestBuilder<T>, method: String) {
        val engine = QuanotoRequestEngine()
        engine.addRequestMethod(builder, method)
        engine.executeOkHttpRequest(builder)
    }

    private fun postCount(count: MsgCountWithType, pushMsg: PushMsg?, isFromDetail: Boolean) {
        EventBus.getDefault().post(MsgCountEvent(count, pushMsg != null, pushMsg ?: PushMsg(), isFromDetail))
    }
}
