/*
 * Runs one deferred action chosen by kind, casting target to the type that kind expects: 0
 * dismisses a PushMessagePopup, 1 passes a BottomLayoutHelper to its a method, and any other value
 * passes a byte array to RealTimeLogMessageManager.b. A target of the wrong type for its kind
 * throws ClassCastException.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.uikit.session.module.input.BottomLayoutHelper;
import com.taobao.tao.log.interceptor.RealTimeLogMessageManager;

import app.config.AppBuildConfig;
import app.util.ActivityStack;
import app.util.DebugLog;

public final class DelayedAction implements Runnable {

    public final int kind;
    public final Object target;

    public DelayedAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Context context;
                PushMessagePopup popup = (PushMessagePopup) this.target;
                context = popup.context;
                // A live Activity or an attached content view is dismissed directly. Otherwise,
                // including for a non-Activity context, dismissal is still tried, but any
                // exception is swallowed and logged only in debug builds.
                if (context instanceof Activity) {
                    if (ActivityStack.isActivityAlive((Activity) context)) {
                        popup.dismiss();
                        return;
                    }
                    if (popup.getContentView() != null && popup.getContentView().isAttachedToWindow()) {
                        popup.dismiss();
                        return;
                    }
                }

                try {
                    popup.dismiss();
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (AppBuildConfig.instance.debug) {
                        DebugLog.recordCaller(new Throwable().getStackTrace());
                        DebugLog.formatMessage(message);
                    }
                }
                return;
            case 1:
                BottomLayoutHelper.a((BottomLayoutHelper) this.target);
                return;
            default:
                RealTimeLogMessageManager.b((byte[]) this.target);
        }
    }
}
