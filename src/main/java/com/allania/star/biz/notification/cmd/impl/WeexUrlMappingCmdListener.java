/*
 * Handles command 102 from PushCmdManager by passing the push data string to IWeexBizService's
 * domain-URL map fetch; anything it throws is caught and printed by PushCmdManager.
 */
package com.allania.star.biz.notification.cmd.impl;

import com.quanoto.base.service.ServiceManager;
import com.allania.base.service.weex.IWeexBizService;
import com.allania.star.biz.notification.cmd.PushCmdListener;

public class WeexUrlMappingCmdListener implements PushCmdListener {

    public WeexUrlMappingCmdListener() {}

    @Override
    public void onCommandReceived(String pushData) throws Exception {
        ServiceManager.getService(IWeexBizService.class).fetchWeexUrlMapByDomainUrl(pushData);
    }
}
