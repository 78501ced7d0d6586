/*
 * Wraps an OkHttp request body so that writing it runs through a counting sink, which reports the
 * running byte total to a listener after each chunk; type and length come from the wrapped body.
 */
package progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written while it is sent.
 */
public final class ProgressRequestBody extends RequestBody {

    /**
     * Told after every chunk written; done is true once the whole body is written.
     */
    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    public final RequestBody delegate;
    public final Listener listener;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once before writing; an unknown length of -1 never equals the total,
        // so done then stays false.
        final long contentLength = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                listener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        });
        delegate.writeTo(counting);
        // Flushing pushes the last buffered bytes through the counting sink, so the final report
        // arrives before writeTo returns.
        counting.flush();
    }
}
