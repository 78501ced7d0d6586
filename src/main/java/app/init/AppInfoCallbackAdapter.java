/*
 * Bridges the network engine's callback to the UI callback: successes pass through unchanged, and
 * failures become onFail with only the code and message.
 */
package app.init;

import app.ui.callback.Callbacks;

import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.net.RequestEngine;

public final class AppInfoCallbackAdapter implements RequestEngine.Callback2<InitializationAppInfo> {
    public final Callbacks.Callback2<InitializationAppInfo> callback;

    public AppInfoCallbackAdapter(Callbacks.Callback2<InitializationAppInfo> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(InitializationAppInfo data) {
        this.callback.onSuccess(data);
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        // The extra failure data is discarded here.
        this.callback.onFail(code, message);
    }
}
