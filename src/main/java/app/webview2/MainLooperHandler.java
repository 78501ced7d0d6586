/*
 * Handler bound to the given looper that ignores every plain message.
 */
package app.webview2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
