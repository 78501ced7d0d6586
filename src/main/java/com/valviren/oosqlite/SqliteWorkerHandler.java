/*
 * Runs the Runnable carried by a message on the looper this handler was built with; only messages
 * whose what is 1 and that carry a Runnable run, and other messages do nothing.
 */
package com.valviren.oosqlite;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SqliteWorkerHandler extends Handler {

    public SqliteWorkerHandler(Looper looper){
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Object obj = msg.obj;
                if (obj != null && obj instanceof Runnable) {
                    ((Runnable) obj).run();
                }
                break;
        }
    }

}
