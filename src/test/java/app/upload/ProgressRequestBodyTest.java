/*
 * Wraps a fixed body in ProgressRequestBody and writes it into two separate buffers. It checks
 * that each buffer receives the whole payload, rather than the second write going to the first
 * sink.
 */
package app.upload;

import static org.junit.Assert.assertEquals;

import com.meizu.cloud.pushsdk.e.d.g_2;
import com.meizu.cloud.pushsdk.e.d.k_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.Buffer;
import okio.BufferedSink;

/** A body written twice (a retry or redirect) sends its bytes to each request's own sink. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRequestBodyTest {

    @Test
    public void secondWriteGoesToTheNewSink() throws Exception {
        // The wrapped body returns null from f and writes the three bytes "abc" into whatever sink
        // e receives.
        k_2 plain = new k_2() {
            @Override
            public g_2 f() {
                return null;
            }

            @Override
            public void e(BufferedSink sink) throws java.io.IOException {
                sink.writeUtf8("abc");
            }
        };
        // The progress callback ignores its values; only the written bytes are checked.
        ProgressRequestBody body = new ProgressRequestBody(plain, (progress, total) -> { });
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        body.e(first);
        body.e(second);
        assertEquals("abc", first.readUtf8());
        assertEquals("abc", second.readUtf8());
    }
}
