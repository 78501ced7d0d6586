/*
 * Reports to the server that a guide of the given type was triggered. It sends a request to
 * /api/updateToTriggered on the base URL through get2 and leaves the reply to
 * UpdateTriggeredCallback.
 */
package com.quanoto.modules.main.manager;

import androidx.collection.ArrayMap;

import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;

public final class GuideTriggerApi {
    public static void reportTriggered(String str) {
        RequestEngine quanotoRequestEngine = new RequestEngine();
        NetRequest netRequest = new NetRequest<>();
        netRequest.host = NetUrls.baseUrl;
        netRequest.path = "/api/updateToTriggered";
        ArrayMap arrayMap = new ArrayMap();
        // The guide type travels as a request header, and the same string goes to the callback,
        // where it decides on logout.
        arrayMap.put("guideType", str);
        netRequest.headers = arrayMap;
        netRequest.parser = new JsonObjectResponseParser();
        netRequest.callback = new UpdateTriggeredCallback(str);
        quanotoRequestEngine.get2(netRequest);
    }
}
