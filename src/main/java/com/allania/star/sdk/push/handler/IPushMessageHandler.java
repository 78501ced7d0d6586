package com.allania.star.sdk.push.handler;

import android.content.Context;

import com.allania.star.sdk.push.model.PushMessageBody;

/**
 * Push 消息处理回调
 *

 */
public interface IPushMessageHandler {


    /**
     * 收到推送消息时回调。
     *
     * @param context 上下文
     * @param message 推送消息体
     */
    void messageReceived(Context context, PushMessageBody message);

}
