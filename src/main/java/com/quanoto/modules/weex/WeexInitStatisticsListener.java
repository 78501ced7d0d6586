/*
 * Records whether the Weex SDK initialised, in the stored IS_WEEX_SDK_INIT_SUCCESS flag. The other
 * statistics callbacks have empty bodies.
 */
package com.quanoto.modules.weex;

import app.util.AppHelper;
import com.taobao.weex.IWXStatisticsListener;
import com.taobao.weex.common.WXErrorCode;

public class WeexInitStatisticsListener implements IWXStatisticsListener {

    public WeexInitStatisticsListener() {
    }

    @Override
    public void onFirstScreen() {
    }

    @Override
    public void onFirstView() {
    }

    @Override
    public void onHeadersReceived() {
    }

    @Override
    public void onHttpFinish() {
    }

    @Override
    public void onHttpStart() {
    }

    @Override
    public void onJsFrameworkReady() {
    }

    @Override
    public void onJsFrameworkStart() {
    }

    @Override
    public void onSDKEngineInitialize() {
        // Engine initialisation sets the flag true; a later onException can still reset it.
        AppHelper.saveBoolean("IS_WEEX_SDK_INIT_SUCCESS", true);
    }

    @Override
    public void onException(String instanceId, String errCode, String errMsg) {
        // The success code sets the flag true, and native library, APK copy or JS library load
        // errors set it false. Any other error code leaves the flag as it was, e.g. a render error
        // does not change it.
        if(WXErrorCode.WX_SUCCESS.getErrorCode().equals(errCode)){
            // 初始化weex环境成功
            AppHelper.saveBoolean("IS_WEEX_SDK_INIT_SUCCESS", true);
        }else if(WXErrorCode.WX_ERR_BAD_SO.getErrorCode().equals(errCode)
                || WXErrorCode.WX_ERR_LOAD_SO.getErrorCode().equals(errCode)
                || WXErrorCode.WX_ERR_COPY_FROM_APK.getErrorCode().equals(errCode)
                || WXErrorCode.WX_ERR_LOAD_JSLIB.getErrorCode().equals(errCode)){
            // so库或jsFramework加载失败
            AppHelper.saveBoolean("IS_WEEX_SDK_INIT_SUCCESS", false);
        }
    }
}
