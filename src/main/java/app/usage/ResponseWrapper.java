package app.usage;

import com.meizu.cloud.pushsdk.e.c.a_2;

/**
 * The outcome of a request run by BridgeHelper.execute: the parsed result, or the error that ended it.
 */
public final class ResponseWrapper {
    public final Object result;
    public final a_2 error;

    public ResponseWrapper(Object result) {
        this.result = result;
        this.error = null;
    }

    public ResponseWrapper(a_2 error) {
        this.result = null;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
