/*
 * Ends the current payment business and delivers its result. successCallback and failCallback
 * build an EpayEvent tagged with CoreData.bizType. clearAll then cancels HTTP calls, finishes
 * activities and resets bizType to -2. It routes the event to a wallet refresh broadcast, the
 * QvhuaHelper exit callback, or the callback that registerCallBack stored under that business type
 * in the shared static map.
 */
package com.netease.epay.sdk;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.core.QvhuaHelper;

public class ExitUtil {
    private static SparseArray<EpayCallBack> callBackMap = new SparseArray<>();

    /**
     * 成功退出
     */
    public static void successCallback() {
        successCallback(null);
    }

    /**
     * 成功退出，带快捷支付 id
     */
    public static void successCallback(String quickPayId) {
        EpayEvent epayEvent = new EpayEvent();
        epayEvent.biztype = CoreData.bizType;
        epayEvent.isSucc = true;
        epayEvent.quickPayId = quickPayId;

        clearAll(epayEvent);
    }

    /**
     * 失败退出
     */
    public static void failCallback(String code, String desp) {
        EpayEvent epayEvent = new EpayEvent();
        epayEvent.biztype = CoreData.bizType;
        epayEvent.isSucc = false;
        epayEvent.code = code;
        epayEvent.desp = desp;

        clearAll(epayEvent);
    }

    public static void clearAll(EpayEvent epayEvent) {
        HttpClient.cancelAll();

        // Network cancellation and activity cleanup run even when no business is active; only the
        // event delivery below is skipped.
        FrameworkActivityManager.getInstance().popAndFinishAllActivityExceptKeeps();
        // -2 表示当前无进行中的业务
        if (CoreData.bizType == -2) {
            return;
        } else {
            // Resetting before dispatch makes a second clearAll call return early, so one business
            // reports its result only once.
            CoreData.bizType = -2;
        }

        // In wallet mode only a refresh broadcast goes out; controllers are not cleared and no
        // callback receives the event.
        if (CoreData.isOnWalletMode) {
            Intent intent = new Intent("epaysdk.wallet.refresh");
            LocalBroadcastManager local = LocalBroadcastManager.getInstance(null);
            if (local != null) {
                local.sendBroadcast(intent);
            }
            return;
        }

        ControllerRouter.clearAllControllers();

        LogicUtil.finishPay();
        // Only failures go to the QvhuaHelper exit callback when one is set; successes always
        // continue to sendEvent.
        if (QvhuaHelper.getInstance(null).haveCallBack() && !epayEvent.isSucc) {
            QvhuaHelper.getInstance(null).returnCallBackExit(epayEvent);
            return;
        }
        sendEvent(epayEvent);
    }

    private static void sendEvent(EpayEvent epayEvent) {
        EpayCallBack callBack = callBackMap.get(epayEvent.biztype);
        if (callBack != null) {
            // The callback is removed before it is invoked, so each registration fires at most
            // once and a later event for the same type finds nothing.
            callBackMap.remove(epayEvent.biztype);
            callBack.result(epayEvent);
        }
    }

    /**
     * A null callback is ignored, and registering again for the same business type replaces the
     * earlier callback.
     */
    public static synchronized void registerCallBack(int biztype, EpayCallBack epayCallBack) {
        if (epayCallBack != null) {
            callBackMap.put(biztype, epayCallBack);
        }
    }

    public static void clearCallBacks() {
        callBackMap.clear();
    }
}
