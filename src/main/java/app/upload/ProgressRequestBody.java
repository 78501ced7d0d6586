package app.upload;

import com.meizu.cloud.pushsdk.e.d.k_2;

import java.io.IOException;

import progress.ProgressListener;
import okio.BufferedSink;
import okio.Okio;

/**
 * 包装 delegate k_2，在 {@link #e(BufferedSink)} 上注入
 * {@link ProgressForwardingSink}，使写入经过进度统计。
 */
public final class ProgressRequestBody extends k_2 {

    public final k_2 delegate;
    public ProgressHandler progressHandler;
    // buffered sink：最近一次 e() 调用所包装的 sink
    public BufferedSink bufferedSink;

    public ProgressRequestBody(k_2 delegate,
                               ProgressListener progressListener) {
        this.delegate = delegate;
        // The handler binds to the main looper, so the body can be built on any thread.
        this.progressHandler = new ProgressHandler(progressListener);
    }

    @Override
    public com.meizu.cloud.pushsdk.e.d.g_2 f() {
        return delegate.f();
    }

    @Override
    public long a() throws IOException {
        return delegate.a();
    }

    @Override
    public void e(BufferedSink sink) throws IOException {
        // Each sink passed in is wrapped anew, so a second write (retry or redirect) reaches its
        // own request, and bytesWritten starts again from 0.
        ProgressForwardingSink forwarding = new ProgressForwardingSink(this, sink);
        bufferedSink = Okio.buffer(forwarding);
        delegate.e(bufferedSink);
        // The flush pushes the remaining buffered bytes through ProgressForwardingSink, so the
        // final progress is reported.
        bufferedSink.flush();
    }
}
