/* Stand-in for com.alibaba.aes.autolog.dialog.DialogStatusObservable (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.dialog;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class DialogStatusObservable {
    private static final DialogStatusObservable instance = new DialogStatusObservable();
    public static DialogStatusObservable getInstance() { return instance; }
    public boolean isNoAsking;
    public TimerTask mTimerTask;
    public ScheduledFuture<?> mTimerFuture;
    public void stopHeatMap() { }
}
