/*
 * Feeds technical pushes (showType 4) through the Xiaomi receiver that the manifest declares. It
 * checks what command handling leaves behind: log lines, a downloaded bundle and no notifications.
 * push() wraps a command JSON as Base64 inside the message body, and commandsLogged() counts the
 * log entries for one command id. The first test idles the main looper after both pushes so that
 * queued work runs before it checks the logs. The second test serves a bundle from a
 * LocalApiServer and waits until the Weex cache holds it.
 */
package com.allania.star.biz.notification.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.allania.star.biz.push.handler.PushMessageHandlerTest;
import com.allania.star.sdk.push.xiaomi.XmPushReceiver;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.weex.manager.WeexJsFileManager;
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
        // NO_WRAP leaves out the line breaks that Base64 otherwise adds every 76 characters, which
        // would land raw inside the JSON string built next.
        String extraInfo = Base64.encodeToString(extra.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        MiPushMessage message = new MiPushMessage();
        message.setMessageId(msgId);
        // extraInfo is spliced in unescaped; Base64 output holds only letters, digits, '+', '/'
        // and '=', so it needs no JSON escaping.
        message.setContent("{\"pushMessageBodyContent\":{\"showType\":4,\"extraInfo\":\"" + extraInfo + "\"}}");
        receiver.onReceivePassThroughMessage(RuntimeEnvironment.getApplication(), message);
    }

    private static long commandsLogged(String cmd) {
        // The count is returned rather than a yes/no, so a command that ran twice shows up as 2;
        // entries with a null message are skipped before startsWith.
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("收到Push指令。指令ID=" + cmd)).count();
    }

    // job: push commands (a tech push runs its command; send range 2 is dropped; no notification either way)
    @Test
    public void techPushRunsCommandWithoutNotification() throws Exception {
        MainProcessStart.agree();
        Application app = RuntimeEnvironment.getApplication();
        XmPushReceiver receiver = PushMessageHandlerTest.receiver(app);

        // cmdData is itself a JSON string, so its inner quotes are escaped twice, once for JSON
        // and once for Java.
        push(receiver, "c1", "{\"cmdId\":1002,\"cmdData\":\"{\\\"keys\\\":[\\\"push_token_key\\\"]}\"}");
        push(receiver, "c2", "{\"cmdId\":1003,\"cmdData\":\"x\",\"sendRangeType\":2}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, commandsLogged("1002"));
        // The command sent with sendRangeType 2 must leave no log line at all.
        assertEquals(0, commandsLogged("1003"));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    // job: remote DB commands (command 103 as the app runs it: the Weex bundle listener downloads a newer bundle and keeps it)
    @Test
    public void bundleCommandDownloadsAndKeepsTheBundle() throws Exception {
        MainProcessStart.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            String url = server.url + "/weex/cmd-bundle.js";
            server.answer("/weex/cmd-bundle.js", "// bundle 7");
            String data = "{\"weexBundles\":[{\"bundleId\":\"cmd-bundle\",\"bundleVersion\":7,\"bundleModule\":\"cmd\",\"fileDownLoadUrl\":\"" + url + "\"}]}";
            // toJSONString turns the bundle description into a quoted, escaped JSON string,
            // because cmdData is carried as a string value.
            push(PushMessageHandlerTest.receiver(RuntimeEnvironment.getApplication()), "c3", "{\"cmdId\":103,\"cmdData\":" + com.alibaba.fastjson.JSON.toJSONString(data) + "}");
            server.await("/weex/cmd-bundle.js");
            // The cache key is the download URL followed by the bundle id, here url +
            // "cmd-bundle"; idleUntil keeps idling until the cached text equals the served body.
            LocalApiServer.idleUntil(() -> "// bundle 7".equals(WeexJsFileManager.getInstance().getCacheBufferString(url + "cmd-bundle")));
        }
    }
}
