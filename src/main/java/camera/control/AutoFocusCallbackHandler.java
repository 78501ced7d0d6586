/*
 * Forwards one camera auto-focus result to a Handler as a delayed message whose obj is the boxed
 * success flag, then drops the handler.
 */
package camera.control;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import app.util.DebugLog;

/**
 * Calls auto focus handler
 */
public final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {

    public Handler handler;
    public int messageWhat;

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, success);
            // Deliver the focus result after 1500 ms.
            handler.sendMessageDelayed(message, 1500L);
            // Clearing the handler makes each request one-shot, so later callbacks are only logged
            // until requestAutoFocus stores a new handler.
            handler = null;
        } else {
            DebugLog.traceMessageLegacy("Got auto-focus callback, but no handler for it");
        }
    }
}
