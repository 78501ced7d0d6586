/*
 * Delivers upload progress on the main thread. A message with what 1 carries an a_2 whose a and b
 * fields are passed to the listener's onProgress; any other message goes to the base Handler.
 */
package app.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import progress.ProgressListener;

/**
 * 主线程处理器，把消息中
 * {@link com.meizu.cloud.pushsdk.e.g.a_2} 携带的
 * 字节进度路由到 {@link ProgressListener}。
 */
public final class ProgressHandler extends Handler {

    public final WeakReference<ProgressListener> listenerRef;

    public ProgressHandler(ProgressListener listener) {
        // Binding to the main looper makes onProgress run on the UI thread, whichever thread
        // posted the message.
        super(Looper.getMainLooper());
        // The listener is held weakly, so once it is collected, progress messages are dropped
        // without error.
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressListener l = listenerRef.get();
        if (msg.what == 1) {
            if (l != null) {
                com.meizu.cloud.pushsdk.e.g.a_2 info = (com.meizu.cloud.pushsdk.e.g.a_2) msg.obj;
                l.onProgress(info.a, info.b);
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
