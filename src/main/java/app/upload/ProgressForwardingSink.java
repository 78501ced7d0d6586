/*
 * Counts the bytes of a request body as they pass to the real sink. It then posts the running
 * total and the total length to the owning ProgressRequestBody's ProgressHandler as a message with
 * what 1.
 */
package app.upload;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * 包装 {@link Sink}，在 {@link #write(Buffer, long)} 中
 * 累加写入字节数并通过所属 {@link ProgressRequestBody} 上的 {@link ProgressHandler}
 * 上报进度。
 */
public final class ProgressForwardingSink extends ForwardingSink {

    public long bytesWritten = 0;
    public long contentLength = 0;
    public final ProgressRequestBody body;

    public ProgressForwardingSink(ProgressRequestBody body, Sink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Bytes are forwarded before counting, so a failed write throws before any progress is
        // posted.
        delegate().write(source, byteCount);
        // The total length comes from the body on the first write, and a length of 0 is read again
        // on each write. Example: writes of 8192, 8192 and 3616 bytes to a 20000 byte body post
        // 8192, 16384 and 20000.
        if (contentLength == 0) {
            contentLength = body.a();
        }
        bytesWritten += byteCount;
        ProgressHandler h = body.progressHandler;
        if (h != null) {
            h.obtainMessage(1, new com.meizu.cloud.pushsdk.e.g.a_2(bytesWritten, contentLength))
                    .sendToTarget();
        }
    }
}
