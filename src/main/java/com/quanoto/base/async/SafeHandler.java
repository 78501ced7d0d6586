/*
 * Passes main-thread messages to a listener held weakly, so the handler never keeps the listener
 * alive. Messages that arrive after it is collected are dropped silently.
 */
package com.quanoto.base.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {

    public interface OnHandleMsgListener {

        void handleMessage(Message msg);
    }

    public WeakReference<OnHandleMsgListener> mMsgRef;

    public SafeHandler(OnHandleMsgListener listener) {
        // Bound to the main looper whatever thread constructs it.
        super(Looper.getMainLooper());
        mMsgRef = new WeakReference<>(listener);
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mMsgRef != null) {
            OnHandleMsgListener msgListener = mMsgRef.get();
            if (msgListener != null) {
                msgListener.handleMessage(msg);
            }
        }
    }
}
