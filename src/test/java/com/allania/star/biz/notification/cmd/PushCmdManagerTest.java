package com.allania.star.biz.notification.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.allania.star.sdk.push.xiaomi.XmPushReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zalmefen.yiupin.MainProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

/** A technical push (show type 4) carries a command for PushCmdManager instead of a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushCmdManagerTest {
    private static void push(XmPushReceiver receiver, String msgId, String extra) {
        String extraInfo = Base64.encodeToString(extra.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        MiPushMessage message = new MiPushMessage();
        message.setMessageId(msgId);
        message.setContent("{\"pushMessageBodyContent\":{\"showType\":4,\"extraInfo\":\"" + extraInfo + "\"}}");
        receiver.onReceivePassThroughMessage(RuntimeEnvironment.getApplication(), message);
    }

    private static long commandsLogged(String cmd) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("收到Push指令。指令ID=" + cmd)).count();
    }

    // job: push commands (a tech push runs its command; send range 2 is dropped; no notification either way)
    @Test
    public void techPushRunsCommandWithoutNotification() throws Exception {
        MainProcessStart.agree();
        Application app = RuntimeEnvironment.getApplication();
        Intent byName = new Intent().setClassName(app.getPackageName(), XmPushReceiver.class.getName());
        String name = app.getPackageManager().queryBroadcastReceivers(byName, 0).get(0).activityInfo.name;
        XmPushReceiver receiver = (XmPushReceiver) Class.forName(name).getDeclaredConstructor().newInstance();

        push(receiver, "c1", "{\"cmdId\":1002,\"cmdData\":\"{\\\"keys\\\":[\\\"push_token_key\\\"]}\"}");
        push(receiver, "c2", "{\"cmdId\":1003,\"cmdData\":\"x\",\"sendRangeType\":2}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, commandsLogged("1002"));
        assertEquals(0, commandsLogged("1003"));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
