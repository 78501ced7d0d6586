/*
 * Only logs the outcome of an upload request through AppHelper.i: the code and message on failure,
 * and a fixed line on success that ignores the body.
 */
package com.quanoto.modules.boot.init;

import app.util.AppHelper;
import com.quanoto.modules.net.QuanotoRequest;

import org.json.JSONObject;

public class FingerUploadListener implements QuanotoRequest.OnResponseListener {

    @Override
    public void onResponseFailure(int code, String msg) {
        AppHelper.i("code=" + code + ",msg=" + msg);
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) {
        AppHelper.i("upload finger success");
    }
}
