package com.allania.start.sdk.customer.qiyu.util;

import android.app.Activity;
import android.content.Context;

import app.util.PreferenceUtils;
import app.util.ToastUtils;
import com.allania.base.service.qiyu.IKulaStartQiyuService;
import com.allania.start.sdk.customer.CustomerLauncher;
import com.quanoto.modules.tinker.service.RestartService;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.Serializable;

/**
 * The Qiyu customer service as the ServiceManager hands it out; QiyuHostAdapter does the same for
 * the ServiceRouter.
 */
public final class KulaStartQiyuServiceImpl implements IKulaStartQiyuService {

    private final QiyuHostAdapter hostAdapter = new QiyuHostAdapter();

    @Override
    public void LaunchCustomer(Context context, String button_id, int source, Serializable map) {
        CustomerLauncher.launch(context, button_id, source, map);
    }

    /**
     * The environment is read once when QiyuHelper loads, so the app restarts to apply it.
     */
    @Override
    public void setQiyuEnvironment(Context context, String qiyuAppKey) {
        PreferenceUtils.putStringWithContext("sp_customer_environment", qiyuAppKey);
        ToastUtils.showToast("1秒后重启App", 0);
        RestartService.restartAppLater(context);
    }

    @Override
    public void setUserInfo(boolean isLogin, String term) {
        hostAdapter.setAgreed(isLogin);
    }

    @Override
    public boolean isInCustomerService(Activity activity) {
        return hostAdapter.isWelcomeShown(activity);
    }

    @Override
    public int getUnreadMsgCount() {
        return Unicorn.getUnreadCount();
    }
}
