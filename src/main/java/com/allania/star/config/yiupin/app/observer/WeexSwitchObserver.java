/*
 * Stores a config section's switch through IWeexBizService.saveWeexSwitch. A null config or a
 * missing service leaves the saved value unchanged.
 */
package com.allania.star.config.yiupin.app.observer;

import com.quanoto.base.service.ServiceManager;
import com.allania.base.service.weex.IWeexBizService;
import com.allania.star.config.yiupin.app.model.WeexConfigModel;

public class WeexSwitchObserver implements ConfigObserver<WeexConfigModel> {
    @Override
    public void onConfigInfoUpdate(WeexConfigModel config) {
        if(config == null){
            return;
        }
        IWeexBizService service = ServiceManager.getService(IWeexBizService.class);
        // The service lookup can return null, and in that case this update is dropped.
        if(service == null){
            return;
        }
        service.saveWeexSwitch(config.checkSwitch());
    }
}
