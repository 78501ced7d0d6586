// Stand-in for LiTr's MediaTransformer (not served on Maven Central): holds the executor that transformations run on.
package com.linkedin.android.litr;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaTransformer {
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public MediaTransformer(Context context) {
    }

    public void release() {
        executorService.shutdownNow();
    }
}
