// Stand-in for the Qiyu customer-service SDK's YSFOptions (the maker's SDK, never fetched): the SDK's settings.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.pop.OnShopEventListener;

public class YSFOptions {
    public int categoryDialogStyle;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean logSwitch;
    public OnMessageItemClickListener onMessageItemClickListener;
    public OnBotEventListener onBotEventListener;
    public OnShopEventListener onShopEventListener;
    public SDKEvents sdkEvents;
    public UICustomization uiCustomization;
}
