/*
 * Stamps the shared MessageCount with the current time and posts it through MsgEvent;
 * ServiceOpenCallback schedules the single shared instance one second after a successful login.
 */
package com.allania.start.sdk.customer.qiyu.util;

import com.quanoto.modules.event.MsgEvent;
import com.quanoto.modules.message.model.MessageCount;

public final class MessageCountPoster implements Runnable {

    public static final MessageCountPoster instance = new MessageCountPoster();

    @Override
    public void run() {
        MessageCount count = MessageCount.getInstance();
        count.setTimeStamp(System.currentTimeMillis());
        MsgEvent.postMessageNum(count);
    }
}
