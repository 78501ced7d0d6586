/*
 * Passes a config section's switch to the web view service as the setting for injecting JavaScript
 * when a page title arrives. Nothing happens if the config is null or no IWebBaseService is
 * registered.
 */
package com.allania.star.config.yiupin.app.observer;

import com.quanoto.base.service.ServiceManager;
import com.allania.base.webview.service.IWebBaseService;
import com.allania.star.config.yiupin.app.model.BaseConfigModel;

public class WebViewJsInjectObserver implements ConfigObserver<BaseConfigModel> {
    @Override
    public void onConfigInfoUpdate(BaseConfigModel config) {
        if(config == null){
            return;
        }
        IWebBaseService service = ServiceManager.getService(IWebBaseService.class);
        if(service != null){
            service.setJsInjectWhenReceivedTitle(config.checkSwitch());
        }
    }
}
