/*
 * Adapts ShopkeeperSettingActivity helpers to RxJava. As an ObservableOnSubscribe it starts a
 * WeChat QR code upload, and as a Consumer it reports store-data errors.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public final class ShopkeeperSettingCallback implements ObservableOnSubscribe, Consumer {
    /**
     * subscribe casts this field to String and accept casts it to ShopkeeperSettingActivity. Each
     * instance must therefore be built with the type for the role it serves, or a
     * ClassCastException follows.
     */
    public final Object target;

    public ShopkeeperSettingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void subscribe(ObservableEmitter subscriber) {
        ShopkeeperSettingActivity.emitWxQrCodeUpload((String) this.target, subscriber);
    }

    @Override
    public final void accept(Object obj) {
        ShopkeeperSettingActivity.onFetchStoreDataError((ShopkeeperSettingActivity) this.target, (Throwable) obj);
    }
}
