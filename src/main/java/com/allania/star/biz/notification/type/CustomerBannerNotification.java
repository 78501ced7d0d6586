package com.allania.star.biz.notification.type;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.util.ActivityUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.modules.pay.event.PayFinishedListenerSetter;
import com.allania.base.service.config.YiupinConfigService;
import com.allania.base.service.qiyu.IKulaStartQiyuService;
import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.biz.push.widget.PushMessagePopupWindow;
import com.allania.star.sdk.push.model.PushMessageBody;

import java.util.List;

public class CustomerBannerNotification implements INotification {
    @Override
    public void pushNotification(@NonNull Context context, @NonNull PushMessageBody pushMessageBody) {
        boolean isPush = false;
        List<Activity> runningActivityList = ActivityUtils.getRunningActivityList();
        int size = runningActivityList.size();
        if (!UrlUtils.isEmpty(runningActivityList) && !ActivityUtils.isAppInBackground()) {
            Activity activity = runningActivityList.get(size - 1);
            boolean isChat = ServiceManager.getService(IKulaStartQiyuService.class).isInCustomerService(activity);
            boolean isLogin = ServiceManager.getService(KulaAccountService.class).isLogin();
            if (!isChat && isLogin) {
                isPush = true;
            }

            if (activity instanceof PayFinishedListenerSetter || ServiceManager.getService(YiupinConfigService.class).isInSplashUI(activity)) {
                isPush = false;
            }

            if (isPush && ActivityUtils.activityIsAlive(activity)) {
                PushMessagePopupWindow startForeGroundPushPopupWindow = new PushMessagePopupWindow(activity, pushMessageBody);
                View view = activity.getWindow().getDecorView();
                if (view != null) {
                    if (startForeGroundPushPopupWindow.mContext != null) {
                        if (startForeGroundPushPopupWindow.mContext instanceof  Activity) {
                            startForeGroundPushPopupWindow.showAtLocation(view,
                                    Gravity.TOP, 0, AppHelper.getStatusBarHeight((Activity) startForeGroundPushPopupWindow.mContext));
                        } else {
                            startForeGroundPushPopupWindow.showAtLocation(view,
                                    Gravity.TOP, 0, AppHelper.getStatusBarHeightByReflection(startForeGroundPushPopupWindow.mContext));
                        }
                    }
                    ThreadCore.getInstance().postOnMainLooper(() -> {
                        startForeGroundPushPopupWindow.dismissAnimIfNotDismissing();
                    }, 4000);
                }
            }
        } else {
            new CustomerPushNotification().pushNotification(context, pushMessageBody);
        }
    }

    @Override
    public NotificationThread shouldRunOn(Context context, PushMessageBody pushMessageBody) {
        return NotificationThread.THREAD_UI;
    }
}
