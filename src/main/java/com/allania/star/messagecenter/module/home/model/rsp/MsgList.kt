package com.allania.star.messagecenter.module.home.model.rsp

import androidx.annotation.Keep
import item.MsgItem

/**
 * A message as /api/notice/message/list returns it: an activity card (picture, title, content,
 * status 4 when the activity has ended) or a detail card (header and key/value content lines).
 */
@Keep
data class MsgList(
    var formatTime: String = "",
    var status: Int = 0,
    var jumpLink: String = "",
    var picUrl: String = "",
    var title: String = "",
    var content: String = "",
    var exposureActionType: String = "",
    var exposurePos: String = "",
    var header: Header = Header(),
    var contentList: List<ContentList> = ArrayList()
) : MsgItem {
    // The list holders of a message (MsgDetailListHolder, MsgActivityHolder) are bound to this type.
    override fun type(): Int = MsgBox.SHOW_TYPE_CHILD

    @Keep
    data class Header(
        var iconUrl: String = "",
        var title: String = "",
        var text: String = "",
        var bigText: String = ""
    )
}
