/*
 * IService contract exposing clearCache, looked up through ServiceManager.getService.
 */
package com.quanoto.base.service;

public interface PersonalService extends IService {
    void clearCache();
}
