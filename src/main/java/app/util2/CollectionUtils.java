package app.util2;

import com.meizu.cloud.pushsdk.e.b.e_2;
import com.meizu.cloud.pushsdk.e.d.l_2;

import java.io.IOException;

import app.request.RequestParams;

/**
 * Closing what a request leaves open.
 */
public final class CollectionUtils {
    /** Closes the answer's body, unless the caller asked for the raw answer (it reads the body itself). */
    public static void closeResponse(l_2 response, RequestParams request) {
        if (response == null || response.e == null || request.responseType == e_2.OK_HTTP_RESPONSE) {
            return;
        }
        try {
            response.e.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }
}
