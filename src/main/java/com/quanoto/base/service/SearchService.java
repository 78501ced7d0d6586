/*
 * IService contract exposing clearCache, looked up through ServiceManager.getService.
 */
package com.quanoto.base.service;

public interface SearchService extends IService {

    void clearCache();
}
