/*
 * Routes an RxJava error to one of two ShopkeeperSettingActivity handlers, chosen by kind.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import io.reactivex.functions.Consumer;

public final class ShopkeeperSettingErrorConsumer implements Consumer {
    public final int kind;
    public final ShopkeeperSettingActivity activity;

    public ShopkeeperSettingErrorConsumer(ShopkeeperSettingActivity shopkeeperSettingActivity, int i) {
        this.kind = i;
        this.activity = shopkeeperSettingActivity;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 goes to the WeChat QR code error handler. Any other value, for example 1 or 5,
        // falls through to the intelligent recommendation handler, and the object is cast to
        // Throwable either way.
        switch (this.kind) {
            case 0:
                ShopkeeperSettingActivity.onWxQrCodeError(this.activity, (Throwable) obj);
                return;
            default:
                ShopkeeperSettingActivity.onIntelligentRecommendationError(this.activity, (Throwable) obj);
                return;
        }
    }
}
