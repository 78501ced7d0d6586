/*
 * Receives an activity result and sends the path from the returned Uri to the settings activity's
 * WeChat QR code upload.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import android.content.Intent;
import android.net.Uri;

import app.activity.ActivityResultCallback;

public final class WxQrCodeResultListener implements ActivityResultCallback {
    public final ShopkeeperSettingActivity activity;

    public WxQrCodeResultListener(ShopkeeperSettingActivity shopkeeperSettingActivity) {
        this.activity = shopkeeperSettingActivity;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        ShopkeeperSettingActivity shopkeeperSettingActivity = this.activity;
        String str = null;
        Uri data = intent != null ? intent.getData() : null;
        if (data != null) {
            str = data.getPath();
        }
        if (str != null) {
            shopkeeperSettingActivity.uploadWxQrCode(str);
        }
    }
}
