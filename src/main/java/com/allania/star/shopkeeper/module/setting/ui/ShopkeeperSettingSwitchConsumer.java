/*
 * Takes a Disposable and shows one of two loading states on ShopkeeperSettingActivity, chosen by
 * kind.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class ShopkeeperSettingSwitchConsumer implements Consumer {
    public final int kind;
    public final ShopkeeperSettingActivity activity;

    public ShopkeeperSettingSwitchConsumer(ShopkeeperSettingActivity shopkeeperSettingActivity, int i) {
        this.kind = i;
        this.activity = shopkeeperSettingActivity;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 shows the WeChat QR code loading state, and every other kind shows the default
        // background loading state. The handler receives the Disposable in both cases.
        switch (this.kind) {
            case 0:
                ShopkeeperSettingActivity.showWxQrCodeLoading(this.activity, (Disposable) obj);
                return;
            default:
                ShopkeeperSettingActivity.showDefaultBgLoading(this.activity, (Disposable) obj);
                return;
        }
    }
}
