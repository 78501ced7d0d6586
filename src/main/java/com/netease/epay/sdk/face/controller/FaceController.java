/*
 * Starts face verification by opening a transparent activity with the requested bizType, then
 * reports the outcome through exitSDK or the registered callback. IDCardRecognizeController reads
 * its bizType and uuid when uploading identity data.
 */
package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.ToastResult;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.face.ui.FaceTransparentActivity;

import org.json.JSONObject;

public class FaceController extends BaseController {

    public String uuid;

    private String bizType;

    @Keep
    public FaceController(JSONObject jsonObject, ControllerCallback callback) {
        super(jsonObject, callback);
        try {
            // getString throws when bizType is missing, and sneakyThrow rethrows that checked
            // exception from the constructor unchanged; uuid defaults to an empty string.
            bizType = jsonObject.getString("bizType");
            uuid = jsonObject.optString("UUID");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("key_bizType", bizType);
        JumpUtil.go2Activity(context, FaceTransparentActivity.class, bundle);
    }

    @Override
    public void deal(BaseEvent event) {
        // The success toast is skipped when bizType is verify.
        if (event.isSuccess && !"verify".equals(bizType))
            ToastResult.makeToast(event.activity, true, "验证成功").show();

        if (callback == null) {
            exitSDK(event);
        } else {
            // The callback gets only the code, message and activity, with no data payload.
            exitByCallBack(new ControllerResult(event.code, event.msg, null, event.activity));
        }
    }

    public String getBizType() {
        return bizType;
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
