/*
 * Handles either an error or a successful Store result for ShopkeeperSettingActivity; kind fixes
 * which one a given instance handles.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import com.allania.star.shopkeeper.module.home.model.rsp.Store;

import io.reactivex.functions.Consumer;

public final class ShopkeeperSettingStoreConsumer implements Consumer {
    public final int kind;
    public final ShopkeeperSettingActivity activity;

    public ShopkeeperSettingStoreConsumer(ShopkeeperSettingActivity shopkeeperSettingActivity, int i) {
        this.kind = i;
        this.activity = shopkeeperSettingActivity;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 casts the value to Throwable and reports a personalized ranking error. Any other
        // kind casts it to Store and delivers the fetched data, so pairing an instance with the
        // wrong stream fails with ClassCastException.
        switch (this.kind) {
            case 0:
                ShopkeeperSettingActivity.onPersonalizedRankingError(this.activity, (Throwable) obj);
                return;
            default:
                ShopkeeperSettingActivity.onStoreDataFetched(this.activity, (Store) obj);
                return;
        }
    }
}
