/*
 * Handles the response of a Weex bundle list request. When the payment main-page bundle is present
 * but has no cached file, two stored Weex flags are set to true; failures are ignored.
 */
package com.quanoto.modules.weex;

import app.util.AppHelper;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.weex.manager.WeexJsFileManager;
import com.allania.star.config.yiupin.db.table.WxBundle;

import java.util.List;

public class PayBundleCheckListener implements QuanotoRequestEngine.OnResponseListener<List<WxBundle>> {
    public PayBundleCheckListener() {
    }

    @Override
    public void onResponseSuccess(List<WxBundle> bundles) {
        if(!UrlUtils.isEmpty(bundles)){
            for (WxBundle wxBundle : bundles) {
                if(wxBundle != null && "pay-main-page".equals(wxBundle.getBundleId())){
                    // The cache key is the download URL with the bundle id appended, e.g. base/
                    // and pay-main-page give base/pay-main-page.
                    String cacheFilePath = wxBundle.getFileDownLoadUrl() + wxBundle.getBundleId();
                    boolean hasCacheFile = WeexJsFileManager.getInstance().hasCacheFile(cacheFilePath);
                    if(!hasCacheFile){
                        AppHelper.saveBoolean("IS_WEEX_JS_NO_EXCEPTION", true);
                        AppHelper.saveBoolean("IS_WEEX_SDK_INIT_SUCCESS", true);
                        // Stops at the first uncached match, so later entries are not checked.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResponseFailure(int code, String message, Object data) {

    }
}
