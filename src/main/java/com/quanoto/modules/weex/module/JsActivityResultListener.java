/*
 * Turns one activity result into a JSON object and passes it to the stored JsCallback with the
 * stored context and message id. The object holds each extra of the result intent under its own
 * key, plus the request and result codes as strings.
 */
package com.quanoto.modules.weex.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.app.OnActivityResultListener;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.star.sdk.jsbridge.listener.JsCallback;

import java.util.Set;

public class JsActivityResultListener implements OnActivityResultListener {
    public JsCallback mJsCallback;
    public Context mContext;
    public int mMsgId;

    public JsActivityResultListener(Context context, int msgId, JsCallback jsCallback) {
        this.mContext = context;
        this.mMsgId = msgId;
        this.mJsCallback = jsCallback;
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                Set<String> keySet = extras.keySet();
                if (!UrlUtils.isEmpty(keySet)) {
                    for (String key : keySet) {
                        object.put(key, WebCookieManager.getSerializable(extras.get(key)));
                    }
                }
            }
        }
        // Written after the extras, so an extra named "requestCode" or "resultCode" is replaced by
        // the code. For example, i = 7 gives "7".
        object.put("requestCode", String.valueOf(i));
        object.put("resultCode", String.valueOf(i1));
        // Without a callback, the object is built and then dropped.
        if (mJsCallback != null) {
            mJsCallback.onCallback(mContext, mMsgId, object);
        }
    }
}
