/*
 * Sends one prepared request through the owner's client as a Callable and yields an Integer: the
 * response's b field on success, or -1 when sending throws IOException.
 */
package app.request;

import android.util.Log;

import com.meizu.cloud.pushsdk.e.d.e_2;
import com.meizu.cloud.pushsdk.e.d.i_2;
import com.meizu.cloud.pushsdk.e.d.l_2;

import push.log.PushLogger;

import yi.BaseRequestSender;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class RequestCall implements Callable {
    public final RequestSender sender;
    public final i_2 request;

    public RequestCall(RequestSender requestSender, i_2 request) {
        this.sender = requestSender;
        this.request = request;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        BaseRequestSender owner = this.sender;
        i_2 pending = this.request;
        l_2 response = null;
        try {
            PushLogger.debug(owner.logTag, "Sending request: %s", pending);
            l_2 result = ((e_2) owner.client).a(pending);
            response = result;
            return Integer.valueOf(result.b);
        } catch (IOException e) {
            PushLogger.error(owner.logTag, "Request sending failed: %s", Log.getStackTraceString(e));
            // Only IOException maps to -1; any other exception leaves call() after the finally
            // block runs.
            return -1;
        } finally {
            // Runs on every path. When the send threw, response is still null, so release receives
            // null.
            owner.release(response);
        }
    }
}
