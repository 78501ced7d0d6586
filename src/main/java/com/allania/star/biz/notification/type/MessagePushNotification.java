package com.allania.star.biz.notification.type;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanoto.base.app.HTApplication;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.event.MsgEvent;
import com.quanoto.modules.message.model.MessageCount;
import com.allania.base.service.qiyu.IKulaStartQiyuService;
import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.biz.push.event.PushEvent;
import com.allania.star.biz.push.model.push.AppMessageBox4Push;
import com.allania.star.biz.push.model.push.AppMessageBoxContent4Push;
import com.allania.star.biz.push.model.push.AppMessageBoxList4Push;
import com.allania.star.sdk.push.model.PushMessageBody;

import java.util.List;

public class MessagePushNotification implements INotification {

    public final void pushMessageCount(PushMessageBody pushMessageBody) {
        String alert = pushMessageBody.getAlert();

        AppMessageBoxList4Push updateMessageNum =
                JSON.parseObject(alert, AppMessageBoxContent4Push.class).getUpdateMessageNum();

        PushEvent pushEvent = new PushEvent();
        pushEvent.setAppMessageBoxList4Push(updateMessageNum);
        HTApplication.getEventBus().post(pushEvent);

        if (updateMessageNum == null || updateMessageNum.getBoxList() == null) {
            return;
        }

        MessageCount messageCount = MessageCount.getInstance();
        List<AppMessageBox4Push> boxList = updateMessageNum.getBoxList();

        int totalWeak = 0;
        int totalStrong = 0;

        for (AppMessageBox4Push box : boxList) {
            totalWeak += box.getWeakHintNum();
            totalStrong += box.getStrongHintNum();
        }

        messageCount.setBubbleContent(updateMessageNum.getBubbleContent());
        messageCount.setBubbleMsgType(updateMessageNum.getBubbleMsgType());
        messageCount.setTimeStamp(updateMessageNum.getTimestamp());
        messageCount.setTotalWeakHintMessageNum(totalWeak);

        int unreadMsgCount = ServiceManager.getService(IKulaStartQiyuService.class).getUnreadMsgCount();
        messageCount.setTotalStrongMessageNum(totalStrong + unreadMsgCount);

        messageCount.setFrom(5);
        MsgEvent.postMessageNum(messageCount);
    }

    @Override
    public void pushNotification(@NonNull Context context, @NonNull PushMessageBody pushMessageBody) {
        try {
            pushMessageCount(pushMessageBody);
        } catch (Exception e) {}
    }

    @Override
    public NotificationThread shouldRunOn(Context context, PushMessageBody pushMessageBody) {
        return NotificationThread.THREAD_BG;
    }
}
