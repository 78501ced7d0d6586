/*
 * Builds the YSFOptions that QiyuHelper passes to Unicorn.init. They hold a notification config
 * whose entrance is CustomerLauncher, logging on, and the app's message-click, bot, shop and
 * SDK-event handlers. UI customization centers the title and hides audio and emoji input.
 * getInstance creates the holder lazily, so every init call shares one options object.
 */
package com.allania.start.sdk.customer.qiyu.util;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.track.exposure.ExposureHelper;
import com.allania.start.sdk.customer.CustomerLauncher;
import com.allania.start.sdk.customer.qiyu.event.RequestPermissionEvent;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventType;

public final class QiyuOptionsHolder {

    public static QiyuOptionsHolder instance;

    public YSFOptions options;

    public QiyuOptionsHolder() {
        if (options == null) {
            options = new YSFOptions();
        }

        // 配置通知栏相关参数
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = CustomerLauncher.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.icon_18dp; // 通知栏小图标
        options.categoryDialogStyle = 2;
        options.statusBarNotificationConfig = config;
        options.logSwitch = true;
        options.onMessageItemClickListener = new ExposureHelper();
        options.onBotEventListener = new QiyuBotEventListener();
        options.onShopEventListener = new QiyuShopEventListener();
        SDKEvents events = new SDKEvents();
        // The one SDK event the app handles is the permission request.
        events.eventProcessFactory = eventType -> eventType == UnicornEventType.REQUEST_PERMISSION
                ? new RequestPermissionEvent() : null;
        options.sdkEvents = events;
        UICustomization uiCustomization = options.uiCustomization;
        // Creating a UICustomization when the options lack one lets the four flags below always be
        // written.
        if (uiCustomization == null) {
            options.uiCustomization = new UICustomization();
            uiCustomization = options.uiCustomization;
        }
        uiCustomization.titleCenter = true; // 标题居中
        uiCustomization.hideAudio = true;
        uiCustomization.hideAudioWithRobot = true;
        uiCustomization.hideEmoji = true;
    }

    /**
     * Synchronized so that concurrent first calls still create a single holder and every
     * Unicorn.init gets the same options.
     */
    public synchronized static QiyuOptionsHolder getInstance() {
        if (instance == null) {
            instance = new QiyuOptionsHolder();
        }
        return instance;
    }
}
