// Stand-in for mp4compose's Mp4Composer (not on Maven Central; its re-encoding engine needs the device's codecs).
// It writes the input video to the output path unchanged, on a background thread, and reports progress and the
// end (or the failure) to the listener.
package com.daasuu.mp4compose.composer;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Mp4Composer {
    public interface Listener {
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        default void onCanceled() {
        }

        void onFailed(Exception exception);
    }

    private final Uri input;
    private final String outputPath;
    private final Context context;
    private Listener listener;

    public Mp4Composer(Uri input, String outputPath, Context context) {
        this.input = input;
        this.outputPath = outputPath;
        this.context = context;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(input);
                 OutputStream out = new FileOutputStream(outputPath)) {
                if (in == null) throw new IOException("cannot open " + input);
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (IOException e) {
                if (listener != null) listener.onFailed(e);
                return;
            }
            if (listener != null) {
                listener.onProgress(1.0);
                listener.onCompleted();
            }
        }, "Mp4Composer").start();
        return this;
    }
}
