/*
 * Publishes a message count two ways from postMessageNum. It posts a sticky event on the
 * application event bus and sends a broadcast with a fixed action.
 */
package com.quanoto.modules.event;

import android.content.Intent;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.message.model.MessageCount;
import com.allania.star.facade.common.event.BaseEvent;

import app.share.AppContextHolder;

public class MsgEvent extends BaseEvent {
    public final static String MESSAGE_CONTENT_CHANGE_ACTION = "com.quanoto.message.message_count_change";
    private static final long serialVersionUID = -3490277336792070982L;
    private MessageCount mMessageCount;

    public static void postMessageNum(final MessageCount count) {
        MsgEvent event = new MsgEvent();
        // A null count resets the shared MessageCount instance. The event and the broadcast still
        // carry null.
        if (count == null) {
            MessageCount.getInstance().reset();
        }
        event.setMessageCount(count);
        HTApplication.getEventBus().postSticky(event);
        notifyMessageCountChanged(count);
    }

    private static void notifyMessageCountChanged(final MessageCount count) {
        Intent intent = new Intent();
        intent.setAction(MESSAGE_CONTENT_CHANGE_ACTION);
        // Receivers read the count under the extra key "messageCount", and it may be null.
        intent.putExtra("messageCount", count);
        // Sent through the application context held by AppContextHolder, so no Activity is needed.
        AppContextHolder.context.sendBroadcast(intent);
    }

    public MessageCount getMessageCount() {
        return mMessageCount;
    }

    public void setMessageCount(MessageCount mMessageCount) {
        this.mMessageCount = mMessageCount;
    }
}
