/*
 * Builds and sends statistics events for notification-permission prompts and for the message
 * settings page, reusing the inherited attribute state of one BaseDotBuilderExt instance. Each
 * public method first sets action type, place, status, position or zone, and then fires a
 * response, click or property event. The setters therefore must run before the dot call on the
 * same instance. The three STATUS_ constants encode whether the system side, the app side or both
 * block notifications. getStatus turns them into a status label, and buildPositionInternal turns
 * them into a button label.
 */
package com.allania.star.biz.notification.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quanoto.base.app.HTApplication;
import app.util.NotificationUtils;
import com.quanoto.modules.statistics.BaseDotBuilderExt;
import com.quanoto.modules.statistics.DotFiller;

import java.util.Map;

public class NotificationDotHelper extends BaseDotBuilderExt {
    private static final long serialVersionUID = 8850316294514437445L;

    public static final int STATUS_SYSTEM_YES_APP_NO = 0;
    public static final int STATUS_SYSTEM_NO_APP_YES = 1;
    public static final int STATUS_SYSTEM_NO_APP_NO = 2;

    public void responsePush(boolean isAgree, String dotName) {
        // isAgree picks between the on and off labels, and the caller supplies the event name.
        buildStatus(isAgree ? "开" : "关");
        buildActionType("状态");
        responseDot(dotName, null);
    }

    public void responsePushDialog(int status, String place) {
        buildActionType("出现");
        buildPlace(place);
        buildStatus(getStatus(status));
        responseDot("模拟弹窗", null);
    }

    public void clickPushDialogButtonDot(int status, boolean isCancel, String place) {
        buildActionType("点击");
        buildStatus(getStatus(status));
        // Cancel takes priority over status when the button position label is chosen.
        buildPositionInternal(status, isCancel);
        buildPlace(place);
        clickDot("模拟弹窗", null);
    }

    public void responseNotificationPermissionDialog(String name, String place) {
        buildActionType("出现");
        buildPlace(place);

        // A non-empty name becomes the event name and gets a fixed zone. An empty or null name
        // falls back to the generic guide-dialog event with no zone.
        if (!TextUtils.isEmpty(name)) {
            buildZone("通知栏推送弹窗");
            responseDot(name, null);
        } else {
            responseDot("引导打开push权限弹窗", null);
        }
    }

    public void clickNotificationPermissionDialog(String name, boolean isCancelBtn, String place) {
        buildActionType("点击");
        buildPlace(place);
        buildPosition(isCancelBtn ? "关闭" : "去开启");

        if (!TextUtils.isEmpty(name)) {
            buildZone("通知栏推送弹窗");
            clickDot(name, null);
        } else {
            clickDot("引导打开push权限弹窗", null);
        }
    }

    private void buildPlace(String place) {
        // Writes straight into the inherited attributeMap, so place travels with the next dot this
        // instance fires.
        attributeMap.put("place", place);
    }

    private void buildPositionInternal(int status, boolean isCancel) {
        Context context = HTApplication.getInstance();
        if (isCancel) {
            buildPosition(context.getString(com.allania.star.sdk.R.string.cancel));
            return;
        }

        // Status 1 or 2 means the system blocks notifications, so the system-settings label is
        // used. Status 0 picks the app label. Any other value leaves the position unset.
        switch (status) {
            case STATUS_SYSTEM_NO_APP_NO:
            case STATUS_SYSTEM_NO_APP_YES:
                buildPosition(context.getString(com.allania.star.sdk.R.string.system_notification_open));
                break;
            case STATUS_SYSTEM_YES_APP_NO:
                buildPosition(context.getString(com.allania.star.sdk.R.string.app_notification_open));
                break;
            default:
                break;
        }
    }

    /**
     * 消息设置页面按钮点击
     */
    public void openPushClickDot() {
        buildActionType("点击");
        buildZone("新消息通知");
        buildPosition("去开启");
        clickDot("pushMsgSettingsPage", null);
    }

    /**
     * 消息设置页面埋点
     */
    public void propertyDot() {
        propertyDot("pushMsgSettingsPage", new DotFiller() {
            @Override
            public final void fillReport(Map<String, String> map) {
                super.fillReport(map);
                // This runs when the report is filled, so isSystemPush reflects the permission at
                // that moment: 1 if enabled, 0 otherwise.
                map.put("isSystemPush", NotificationUtils.isNotificationEnabled() ? "1" : "0");
            }
        });
    }

    private String getStatus(int status) {
        switch (status) {
            case STATUS_SYSTEM_YES_APP_NO:
                return "系统允许但APP禁止";
            case STATUS_SYSTEM_NO_APP_YES:
                return "系统禁止但APP允许";
            case STATUS_SYSTEM_NO_APP_NO:
                return "系统禁止且APP禁止";
            default:
                // For unknown codes this returns null, which responsePushDialog and
                // clickPushDialogButtonDot pass to buildStatus unchanged.
                return null;
        }
    }
}
