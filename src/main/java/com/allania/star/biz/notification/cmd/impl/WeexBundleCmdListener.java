/*
 * Handles command 103 from PushCmdManager by passing the push data string to the IWeexBizService
 * bundle download check, looking the service up from ServiceManager on every call.
 */
package com.allania.star.biz.notification.cmd.impl;

import com.quanoto.base.service.ServiceManager;
import com.allania.base.service.weex.IWeexBizService;
import com.allania.star.biz.notification.cmd.PushCmdListener;

/**
 * Weex 资源下载指令
 */
public class WeexBundleCmdListener implements PushCmdListener {
    @Override
    public void onCommandReceived(String pushData) {
        ServiceManager.getService(IWeexBizService.class).checkDownloadBundle(pushData);
    }
}
