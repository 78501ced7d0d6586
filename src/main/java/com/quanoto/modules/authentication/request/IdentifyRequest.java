package com.quanoto.modules.authentication.request;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.JsonResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;

import org.json.JSONObject;

/**
 * Submits the real-name (customs) information that an order or a payment asks for. The server
 * answers a failure with whether ID photos may be submitted instead ("canSubmitPhoto").
 */
public class IdentifyRequest {
    public static final String PATH = "/api/user/nameAuth";

    public void submit(NameAuthApi nameAuthApi, final BrickCallbacks.ApiCallback callback) {
        NetRequest<Object> request = new NetRequest<>();
        request.path = PATH;
        request.body = JSON.toJSONString(nameAuthApi);
        request.parser = new JsonResponseParser();
        request.callback = new RequestEngine.Callback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String reason, @Nullable Object extra) {
                if (callback != null) {
                    boolean canSubmitPhoto = extra instanceof JSONObject
                            && ((JSONObject) extra).optBoolean("canSubmitPhoto", false);
                    callback.onFailure(errorCode, reason, canSubmitPhoto);
                }
            }
        };
        new RequestEngine().postWithBaseHost(request);
    }
}
