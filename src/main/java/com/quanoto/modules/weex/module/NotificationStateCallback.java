/*
 * Turns the outcomes of the push-prompt policy into a map for a Weex callback, with the keys
 * showNotificationAlert and notificationSwitchType. Enabled notifications, and cases where no
 * dialog or banner should appear, both report no alert and switch type 0. Disabled notifications
 * report an alert with type 1 or 2.
 */
package com.quanoto.modules.weex.module;

import com.allania.star.biz.notification.model.NotificationItemInfo;
import com.taobao.weex.bridge.JSCallback;

import push.notification.PromptResult;
import push.notification.PushPromptPolicy;

import java.util.HashMap;

public final class NotificationStateCallback implements PushPromptPolicy.PromptCallback {
    public final JSCallback jsCallback;

    public NotificationStateCallback(JSCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    @Override
    public final void onNotificationEnable() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("showNotificationAlert", Boolean.FALSE);
        map.put("notificationSwitchType", 0);
        jsCallback.invoke(map);
    }

    @Override
    public final void onNotificationDisabled(NotificationItemInfo info, int i, PromptResult result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("showNotificationAlert", Boolean.TRUE);
        // An i of 0 maps to type 1 and any other value to type 2. These match the NATIVE_PUSH and
        // SERVICE_PUSH codes that WeexBridger.changeNotificationSwitch accepts, so the page can
        // send the type back unchanged.
        map.put("notificationSwitchType", i == 0 ? 1 : 2);
        jsCallback.invoke(map);
    }

    @Override
    public final void shouldNotShowDialogOrBanner(NotificationItemInfo info, int i, PromptResult result) {
        // Reported the same way as enabled notifications, so the page shows no alert.
        onNotificationEnable();
    }

}
