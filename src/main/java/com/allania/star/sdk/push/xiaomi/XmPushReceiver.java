/*
 * Handles push SDK callbacks. Pass-through messages and arrived notifications both go through
 * handleReceivedMessage, which drops them while the app is in the background and otherwise
 * converts them to a PushMessageBody for the handler. A clicked notification is reported to
 * MiPushClient, converted, turned into a Bundle and passed to handleNotificationClick, with no
 * background check. A register result reports its token to the state callback, with 2 as the first
 * argument. The handler is read once, at construction.
 */
package com.allania.star.sdk.push.xiaomi;

import android.content.Context;
import android.os.Bundle;

import com.quanoto.base.util.ActivityUtil;
import com.quanoto.base.util.LogUtil;
import com.allania.star.sdk.push.PushManager;
import com.allania.star.sdk.push.callback.PushMessageHandler;
import com.allania.star.sdk.push.callback.PushStateCallback;
import com.allania.star.sdk.push.converter.PushMessageConverter;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XmPushReceiver extends PushMessageReceiver {
    private PushMessageHandler mPushHandler;/*消息处理回调*/

    public XmPushReceiver() {
        mPushHandler = PushManager.getPushMessageHandler();
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.info("onReceivePassThroughMessage is called. " + message.toString());
        handleReceivedMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.info("onNotificationMessageClicked is called. " + message.toString());
        //上报点击数
        MiPushClient.reportMessageClicked(context, message);

        PushMessageBody body = PushMessageConverter.convert(message);
        if (body != null) {
            Bundle bundle = PushMessageConverter.toBundle(body);
            if (bundle != null && mPushHandler != null) {
                mPushHandler.handleNotificationClick(context, bundle);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.info("onNotificationMessageArrived is called. " + message.toString());
        handleReceivedMessage(context, message);
    }

    private void handleReceivedMessage(Context context, MiPushMessage message) {
        // APP在后台时不必处理了
        if (ActivityUtil.isAppBackground()) {
            LogUtil.info("App is in background, just return.");
            return;
        }
        // This check applies only to arrived and pass-through messages; clicks reach the handler
        // even while the app is in the background.
        PushMessageBody body = PushMessageConverter.convert(message);
        if (body != null && mPushHandler != null) {
            mPushHandler.handleMessage(body);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Command results are only logged.
        LogUtil.info("onCommandResult is called. " + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.info("onReceiveRegisterResult is called. " + message.toString());
        // Results for any command other than register are ignored.
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
            PushStateCallback callback = PushManager.getPushStateCallback();
            // On result code 0 the token is the first command argument, or null when there are no
            // arguments; success is still reported as true in that case.
            if (message.getResultCode() == 0L) {
                String token = null;
                List<String> args = message.getCommandArguments();
                if (args != null && args.size() > 0) {
                    token = args.get(0);
                }
                if (callback != null) {
                    callback.onTokenResult(2, true, token);
                }
            } else {
                if (callback != null) {
                    callback.onTokenResult(2, false, null);
                }
            }
        }
    }
}
