/* Stand-in for com.taobao.application.common.impl.AppPreferencesImpl (Alibaba-family SDK, not served to this build): the
 * APM's app-state preferences, one shared instance. */
package com.taobao.application.common.impl;

import com.taobao.application.common.IAppPreferences;

public class AppPreferencesImpl implements IAppPreferences {
    private static final AppPreferencesImpl instance = new AppPreferencesImpl();

    public static AppPreferencesImpl instance() { return instance; }
}
