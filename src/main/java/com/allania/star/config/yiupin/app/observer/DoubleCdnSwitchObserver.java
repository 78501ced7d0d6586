/*
 * Applies a config section's switch to CDN host selection. A non-null config passes checkSwitch()
 * to CDNManager.forceSwitchNextHost; a null config changes nothing.
 */
package com.allania.star.config.yiupin.app.observer;

import com.quanoto.modules.net.cdn.CDNManager;
import com.allania.star.config.yiupin.app.model.BaseConfigModel;

public class DoubleCdnSwitchObserver implements ConfigObserver<BaseConfigModel> {
    @Override
    public void onConfigInfoUpdate(BaseConfigModel config) {
        if(config == null){
            return;
        }
        CDNManager.getInstance().forceSwitchNextHost(config.checkSwitch());
    }
}
