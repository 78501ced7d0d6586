package com.allania.star.messagecenter.module

import app.share.AppContextHolder
import com.quanoto.base.service.ServiceManager
import com.allania.star.facade.messagecenter.IMessageCenterService
import com.allania.star.facade.messagecenter.event.MsgCountEvent
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Mirrors the total unread message count on the launcher icon whenever the count changes.
 */
class MessageCenterShortcutBadgerSubscriber {

    fun onEventMainThread(event: MsgCountEvent) {
        val count = ServiceManager.getService(IMessageCenterService::class.java).getUnRead()
        ShortcutBadger.applyCount(AppContextHolder.context, count)
    }
}
