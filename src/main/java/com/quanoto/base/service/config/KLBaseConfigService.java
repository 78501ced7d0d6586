/*
 * IService contract for UI A/B test setup, config observer registration and initial app info.
 */
package com.quanoto.base.service.config;

import com.quanoto.base.service.IService;

public interface KLBaseConfigService extends IService {

    void initUIAbTest();

    void registerConfigObserver();

    String getInitialAppInfo();
}
