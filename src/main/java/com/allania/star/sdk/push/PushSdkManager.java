/*
 * Starts push once. Under LOCK, init with notifications enabled stores the message handler and
 * calls AssistManager.init the first time. With notifications disabled it only clears sRegistered,
 * so a later enabled call registers again.
 */
package com.allania.star.sdk.push;

import app.util.AppHelper;
import app.util.NotificationUtils;
import com.allania.star.sdk.push.handler.IPushConnectionHandler;
import com.allania.star.sdk.push.handler.IPushMessageHandler;

import org.android.agoo.assist.AssistManager;

public class PushSdkManager {

    public static boolean sRegistered;
    public static IPushMessageHandler sPushHandler;

    public static final Object LOCK = new Object();

    public static void init(IPushMessageHandler messageHandler,
                            IPushConnectionHandler connectionHandler) {
        // Delegates with the value from NotificationUtils.isNotificationEnabled().
        init(NotificationUtils.isNotificationEnabled(), messageHandler, connectionHandler);
    }

    public static void init(boolean isNotificationEnabled,
                            IPushMessageHandler messageHandler,
                            IPushConnectionHandler connectionHandler) {
                synchronized (LOCK) {
                    if (isNotificationEnabled) {
                        if (sRegistered) {
                            // When already registered, a repeat call keeps the first handler and
                            // does not call AssistManager.init again.
                            return;
                        }
                        sPushHandler = messageHandler;
                        AssistManager.init(AppHelper.sApplication, false, null);
                        sRegistered = true;
                    } else {
                        // Disabled notifications only reset the flag; sPushHandler keeps its last
                        // value.
                        sRegistered = false;
                    }
                }

    }

}
