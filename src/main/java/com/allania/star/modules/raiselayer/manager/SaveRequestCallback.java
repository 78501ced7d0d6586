package com.allania.star.modules.raiselayer.manager;

import androidx.annotation.Nullable;

import com.quanoto.modules.net.RequestEngine;

/**
 * 请求回调: tells the manager's callback that the save for the action type succeeded or failed.
 */
public final class SaveRequestCallback implements RequestEngine.Callback2<Void> {
    public final SaveManager manager;
    /**
     * "onShelf", "updatePrice" or "forceUpdatePrice", as the save was sent.
     */
    public final String actionType;

    public SaveRequestCallback(SaveManager manager, String actionType) {
        this.manager = manager;
        this.actionType = actionType;
    }

    @Override
    public void onSuccess(Void result) {
        if (manager.callback != null) {
            manager.callback.onSaveSuccess(actionType);
        }
    }

    @Override
    public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
        if (manager.callback != null) {
            manager.callback.onSaveError(reason);
        }
    }
}
