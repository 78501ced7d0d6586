/*
 * Timer task that, on each run, posts a message with what = 1 to the observer's handler, which
 * moves the window scan from the timer thread onto the handler's looper thread.
 */
package app.heatmap.dialog;

import android.os.Message;

import java.util.TimerTask;

import app.common.AppUtils;

/**
 * 轮询
 */
public final class PollingTimerTask extends TimerTask {

    public final DialogStatusObservable statusObservable;

    public PollingTimerTask(DialogStatusObservable observable) {
        super();
        this.statusObservable = observable;
    }

    @Override
    public final void run() {
        AppUtils.logDebug("DialogStatusObservable", "在此添加轮询");
        Message message = new Message();
        message.what = 1;
        statusObservable.handler.sendMessage(message);
    }
}
