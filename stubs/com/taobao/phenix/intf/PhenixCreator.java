/* Stand-in for com.taobao.phenix.intf.PhenixCreator (Phenix image SDK, not served to this build): one image request: fetch() downloads and decodes the URL off the main thread, then reports to the success or fail listener on the main thread. */
package com.taobao.phenix.intf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In this stub each fetch opens a fresh HttpURLConnection on a shared two-thread pool with no
 * caching, turns a "//" URL into https, and posts either the decoded bitmap or a failure with
 * result code -1 to the main thread.
 */
public class PhenixCreator {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final String url;
    public IPhenixListener<SuccPhenixEvent> mSuccessListener;
    public IPhenixListener<FailPhenixEvent> mFailListener;

    PhenixCreator(String url) { this.url = url; }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) { mSuccessListener = listener; return this; }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) { mFailListener = listener; return this; }

    public void fetch() {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            int httpCode = 0;
            String httpMessage = null;
            Bitmap bitmap = null;
            try {
                String u = url != null && url.startsWith("//") ? "https:" + url : url;
                HttpURLConnection c = (HttpURLConnection) new URL(u).openConnection();
                httpCode = c.getResponseCode();
                httpMessage = c.getResponseMessage();
                if (httpCode == 200) {
                    try (InputStream in = c.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                c.disconnect();
            } catch (Exception e) {
                httpMessage = e.toString();
            }
            final Bitmap result = bitmap;
            final int code = httpCode;
            final String message = httpMessage;
            main.post(() -> {
                if (result != null) {
                    if (mSuccessListener != null) mSuccessListener.onHappen(new SuccPhenixEvent(url, new BitmapDrawable(null, result)));
                } else if (mFailListener != null) {
                    mFailListener.onHappen(new FailPhenixEvent(url, -1, code, message));
                }
            });
        });
    }
}
