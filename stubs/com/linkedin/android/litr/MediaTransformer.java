// Stand-in for LiTr's MediaTransformer (not served on Maven Central): holds the executor that transformations run on.
package com.linkedin.android.litr;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaTransformer {
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public MediaTransformer(Context context) {
    }

    /**
     * This stand-in has no codec pipeline: every request ends at once on the executor with
     * onError, so callers take their own fallback. options is LiTr's TransformationOptions, unused here.
     */
    public void transform(final String requestId, Uri inputUri, String outputFilePath, MediaFormat targetVideoFormat,
                          MediaFormat targetAudioFormat, final TransformationListener listener, Object options) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(requestId, new UnsupportedOperationException("video transcoding is not available"), null);
                }
            }
        });
    }

    public void release() {
        executorService.shutdownNow();
    }
}
