/*
 * Service contract extending IService whose only operation stores one boolean flag through
 * setJsInjectWhenReceivedTitle.
 */
package com.allania.base.webview.service;

import com.quanoto.base.service.IService;

public interface IWebBaseService extends IService {
    void setJsInjectWhenReceivedTitle(boolean mjsInjectWhenReceivedTitle);
}
