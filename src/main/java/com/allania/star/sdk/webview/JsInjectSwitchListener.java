/*
 * Persists the JS injection switch to preferences under "web_js_inject_switch" whenever it
 * changes.
 */
package com.allania.star.sdk.webview;

import app.util.PreferenceUtils;
import setting.SwitchChangeListener;

public final class JsInjectSwitchListener implements SwitchChangeListener {

    @Override
    public final void onJsInjectSwitchChanged(boolean open) {
        PreferenceUtils.putBoolean("web_js_inject_switch", open);
    }
}
