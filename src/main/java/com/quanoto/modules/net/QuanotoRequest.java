/*
 * Legacy entry point: each executeRequest builds a new QuanotoRequestEngine and hands it the
 * request builder.
 */
package com.quanoto.modules.net;

import org.json.JSONObject;

@Deprecated
public class QuanotoRequest {

    public QuanotoRequest() {
    }

    public final void executeRequest(QuanotoRequestBuilder<?> requestEntity) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        engine.executeOkHttpRequest(requestEntity);
    }


    public interface OnResponseListener {
        void onResponseSuccess(JSONObject result);

        void onResponseFailure(int errNo, String errMsg);
    }
}
