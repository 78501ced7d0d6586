package com.valviren.oosqlite;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public final class SqliteWorker {

    public Handler handler;

    public HandlerThread thread;

    public SqliteWorker() {
        // The handler is bound to the worker thread's looper once it is ready, so queued work
        // runs there at background priority.
        thread = new HandlerThread("sqlite_worker") {
            @Override
            public final void onLooperPrepared() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
        };
        thread.start();
        handler = new SqliteWorkerHandler(thread.getLooper());
    }

    public final void post(Runnable r) {
        Message message = handler.obtainMessage();
        // Code 1 is the only one SqliteWorkerHandler runs, and obj must be a Runnable.
        message.what = 1;
        message.obj = r;
        message.sendToTarget();
    }

}
