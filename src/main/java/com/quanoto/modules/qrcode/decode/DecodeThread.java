/*
 * Runs a looper thread that owns a DecodeHandler, so decode messages are handled off the caller's
 * thread until a quit message stops the loop.
 */
package com.quanoto.modules.qrcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.quanoto.modules.qrcode.QrCodeActivity;

import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    public final QrCodeActivity activity;
    public final CountDownLatch latch;
    public DecodeHandler handler;

    public DecodeThread(QrCodeActivity activity) {
        this.activity = activity;
        latch = new CountDownLatch(1);
    }

    public final Handler getHandler() {
        try {
            // Blocks until run has built the handler; before start() this waits indefinitely, and
            // an interrupt returns whatever handler holds, possibly null.
            latch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // Created after Looper.prepare so the handler binds to this thread's looper; the latch is
        // released before loop() because loop() does not return.
        handler = new DecodeHandler(activity);
        latch.countDown();
        Looper.loop();
    }

}
