/*
 * Handles count-only pushes: the alert is JSON with per-box unread counts. The counts are
 * broadcast as a PushEvent and summed into the shared MessageCount singleton. No notification is
 * shown, and show() swallows any exception, such as a parse failure, so a bad message just does
 * nothing.
 */
package push.notification2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.event.MsgEvent;
import com.quanoto.modules.message.model.MessageCount;
import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.biz.push.event.PushEvent;
import com.allania.star.biz.push.model.push.AppMessageBox4Push;
import com.allania.star.biz.push.model.push.AppMessageBoxContent4Push;
import com.allania.star.biz.push.model.push.AppMessageBoxList4Push;
import com.allania.star.sdk.push.model.PushMessageBody;

import app.json2.JsonParser;
import app.launch.LaunchCallback;
import service.ServiceRouter;

/**
 * 数字通知, 不需要post到主线程执行
 */
public final class MessagePushHandler implements PushHandler
{
    @Override
    public final void show(@NonNull Context context, @NonNull PushMessageBody body)
    {
        try
        {
            handleMessageCount(body);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final NotificationThread getThread()
    {
        return NotificationThread.THREAD_BG;
    }

    /**
     * 处理数字消息推送，不用弹出通知。
     *
     * @param message
     */
    public final void handleMessageCount(PushMessageBody message)
    {
        String alert = message.getAlert();
        AppMessageBoxContent4Push content = JsonParser.parseObject(alert, AppMessageBoxContent4Push.class);
        // A null parse result makes this throw, which show() then ignores.
        AppMessageBoxList4Push list = content.getUpdateMessageNum();

        // 推送事件
        PushEvent pushEvent = new PushEvent();
        pushEvent.setAppMessageBoxList4Push(list);
        // Posted even when the list or its boxes are null; the count update below needs both.
        HTApplication.getEventBus().post(pushEvent);

        // 更新UI上的数字显示
        if (list != null && list.getBoxList() != null)
        {
            MessageCount count = MessageCount.getInstance();
            int weakHintTotal = 0;
            int strongHintTotal = 0;
            // Example: boxes with (weak 2, strong 1) and (weak 3, strong 0) give 5 weak and 1
            // strong.
            for (AppMessageBox4Push box4Push : list.getBoxList())
            {
                weakHintTotal += box4Push.getWeakHintNum();
                strongHintTotal += box4Push.getStrongHintNum();
            }
            count.setBubbleContent(list.getBubbleContent());
            count.setBubbleMsgType(list.getBubbleMsgType());
            count.setTimeStamp(list.getTimestamp());
            count.setTotalWeakHintMessageNum(weakHintTotal);
            int tabStyle = ServiceRouter.getService(LaunchCallback.class).getStyle();
            // The value of getStyle() is added to the strong total, so with style 0 the total
            // stays 1 in the example above.
            count.setTotalStrongMessageNum(tabStyle + strongHintTotal);
            count.setFrom(5);
            // Published only after every field is set, so listeners see a complete count.
            MsgEvent.postMessageNum(count);
        }
    }
}
