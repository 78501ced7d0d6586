/*
 * Decides from shared preferences and app flavor whether checkout uses the Weex page. Before
 * deciding, it resets stored flags whenever the installed version code differs from the one
 * recorded.
 */
package com.quanoto.modules.pay.model.refactor;

import com.quanoto.app.AppInfo;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.PrefUtils;

import java.io.Serializable;

/**
 * 下单页是否使用Weex以及Weex的配置模型
 */
public class WeexPayConfig implements Serializable {
    public static final String IS_USE_PAY_AB_TEST = "IS_USE_PAY_AB_TEST";
    public static final String WEEX_PAY_INIT_APP_VERSION = "WEEX_PAY_INIT_APP_VERSION";
    public static final String USE_WEEX_PAY_PAGE = "USE_WEEX_PAY_PAGE";
    private static final long serialVersionUID = -5311957629329894898L;
    public static final String TAG = "WeexPayConfig";
    public static boolean isUseWeexPayPage() {
        try {
            clearWeexPayUnusual();
            // Returns the stored USE_WEEX_PAY_PAGE value (default true) only when
            // IS_USE_PAY_AB_TEST is false and the app is the primary or secondary flavor; in every
            // other case, or on any Throwable, it returns false. Right after a version change the
            // reset sets the test flag to true, so that call returns false.
            if (!PrefUtils.getBoolean(IS_USE_PAY_AB_TEST, true)
                    && (AppInfo.isPrimaryFlavor() || AppInfo.isSecondaryFlavor())) {
                return PrefUtils.getBoolean(USE_WEEX_PAY_PAGE, true);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e);
        }
        return false;
    }

    public static void clearWeexPayUnusual() {
        int appVersionCode = AppInfo.getVersionCode();
        // Runs once per version. The stored default of 0 means the first launch always resets, and
        // the new version code is written last so later calls skip this block.
        if (appVersionCode != PrefUtils.getInt(WEEX_PAY_INIT_APP_VERSION, 0)) {
            //版本号变化，重置Weex相关标记
            PrefUtils.putBoolean("IS_WEEX_SDK_INIT_SUCCESS", true);
            PrefUtils.putBoolean("IS_WEEX_JS_NO_EXCEPTION", true);
            //是否使用统一支付AB测试
            PrefUtils.putBoolean(IS_USE_PAY_AB_TEST, true);
            PrefUtils.putInt(WEEX_PAY_INIT_APP_VERSION, appVersionCode);
        }
    }
}
