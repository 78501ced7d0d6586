/*
 * Service that handles activity-destroy events. When PayService reports the destroyed activity as
 * the H5 payment screen, it empties that window's view tree so its content is not kept.
 */
package com.quanoto.center;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quanoto.base.service.IService;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.modules.event.ActivityDestroyEvent;
import com.allania.base.service.pay.PayService;

public class DeprecatedAPIServiceImpl implements IService {
    /**
     * H5支付界面销毁时主动清空其内容
     */
    public void onEventMainThread(ActivityDestroyEvent activityDestroyEvent) {
        if (activityDestroyEvent.finishActivity != null) {
            PayService payService = ServiceManager.getService(PayService.class);
            // Only the H5 payment UI is cleared; any other destroyed activity is left untouched.
            if (payService.checkIsH5PayUI(activityDestroyEvent.finishActivity)) {
                Activity activity = (Activity) activityDestroyEvent.finishActivity;
                View rootView = activity.getWindow().getDecorView();
                // The decor view is the window's root, so removing its children drops the whole
                // page, including any web content.
                if (rootView instanceof ViewGroup) {
                    ((ViewGroup) rootView).removeAllViews();
                }
            }
        }
    }
}
