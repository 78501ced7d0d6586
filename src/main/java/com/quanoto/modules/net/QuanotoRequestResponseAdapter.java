/*
 * Adapts the engine's generic listener to the legacy QuanotoRequest.OnResponseListener, casting
 * each successful result to JSONObject.
 */
package com.quanoto.modules.net;

import org.json.JSONObject;

public class QuanotoRequestResponseAdapter implements QuanotoRequestEngine.OnResponseListener {
    private final QuanotoRequest request;
    private final QuanotoRequest.OnResponseListener listener;

    public QuanotoRequestResponseAdapter(QuanotoRequest request, QuanotoRequest.OnResponseListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(Object result) {
        // Assumes the parser produced a JSONObject, as QuanotoRequestJsonParser does. A null result
        // is passed through as null.
        JSONObject json = (JSONObject) result;
        if (listener != null) {
            listener.onResponseSuccess(json);
        }
    }

    @Override
    public void onResponseFailure(int errNo, String errMsg, Object origData) {
        // origData is not forwarded; the legacy listener receives only the code and message, and
        // with no listener the failure is dropped.
        if (listener != null) {
            listener.onResponseFailure(errNo, errMsg);
        }
    }
}
