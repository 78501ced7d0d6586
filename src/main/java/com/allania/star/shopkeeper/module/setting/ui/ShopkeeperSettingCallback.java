package com.allania.star.shopkeeper.module.setting.ui;

import functions.Function;
import reactive.OnSubscribe;
import reactive.Subscriber;

/**
 * One class backs two callbacks, and target's type depends on which one runs. subscribe needs a
 * String and accept needs the activity; any other type throws ClassCastException.
 */
public final class ShopkeeperSettingCallback implements OnSubscribe, Function {
    public final Object target;

    public ShopkeeperSettingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        ShopkeeperSettingActivity.emitWxQrCodeUpload((String) this.target, subscriber);
    }

    @Override
    public final void accept(Object obj) {
        ShopkeeperSettingActivity.onFetchStoreDataError((ShopkeeperSettingActivity) this.target, (Throwable) obj);
    }
}
