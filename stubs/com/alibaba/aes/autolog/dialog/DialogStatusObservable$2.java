/* Stand-in for com.alibaba.aes.autolog.dialog.DialogStatusObservable$2 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.dialog;
import java.util.TimerTask;

public class DialogStatusObservable$2 extends TimerTask {
    public DialogStatusObservable$2(DialogStatusObservable observable) { }

    /** The settings dialog has no status to poll in this build. */
    @Override
    public void run() { }
}
