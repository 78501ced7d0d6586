/*
 * A BaseEvent whose method hands the nested MsgCount holder to the default EventBus.
 */
package com.allania.base.event;

import android.content.Context;

import com.allania.star.facade.common.event.BaseEvent;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * Unread customer-service message count, posted on the EventBus for the views that show it.
 */
public class MsgEvent extends BaseEvent {
    private static final long serialVersionUID = 1L;

    public static class MsgCount implements Serializable {
        private static final long serialVersionUID = 1L;
        private int msgCount;

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }
    }

    /**
     * The MsgCount object goes on the bus, not this event, so subscribers are matched by the
     * MsgCount type.
     */
    public void postMsgCountEvent(MsgCount msgCount, Context context) {
        EventBus.getDefault().post(msgCount);
    }
}
