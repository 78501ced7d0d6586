/*
 * Callback that AppConfigManager calls once with a key's parsed config, which may be null.
 */
package com.allania.star.config.yiupin.app.observer;

import com.allania.star.config.yiupin.app.model.BaseConfigModel;

public interface ConfigObserver<T extends BaseConfigModel> {
    void onConfigInfoUpdate(T config);
}
