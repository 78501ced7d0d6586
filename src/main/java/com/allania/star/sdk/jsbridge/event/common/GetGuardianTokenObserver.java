/*
 * Answers the getGuardianToken call from a web page: it reads interactive, businessID and timeout
 * from the params, asks watchman for a token and sends back result and token through jsCallback.
 * With interactive 1 and a non-empty businessID it calls getToken; with interactive 0 it calls
 * getNdInfo. Any other case, including null params, leaves the token null and result false. The
 * timeout is capped at 2000, and a value of zero or less selects the overload that takes no
 * timeout.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.util.StringUtils;
import com.allania.star.sdk.jsbridge.listener.JsCallback;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.netease.mobsec.rjsb.watchman;

import java.io.Serializable;

class GetGuardianTokenObserver implements JsObserver {
    @Override
    public void onEvent(Context context, int eventCode, JSONObject params, JsCallback jsCallback) throws JSONException,
            NumberFormatException {

        String token = null;
        if (params != null) {
            ParamModel model = new ParamModel();
            try {
                // If parsing throws, the default model stays in use, with interactive -1, so no
                // token is requested and result is false.
                model = JSON.parseObject(params.toJSONString(), ParamModel.class);
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
            // For example, a timeout of 5000 becomes 2000, while 1500 passes unchanged.
            if (model.getTimeout() > 2000) {
                model.setTimeout(2000);
            }

            // Interactive 1 with an empty businessID skips this branch and also misses the
            // else-if, because that branch needs interactive 0, so the token stays null.
            if (model.getInteractive() == 1 && StringUtils.isNotEmpty(model.getBusinessID())) {
                if (model.getTimeout() <= 0) {
                    token = watchman.getToken(model.getBusinessID());
                } else {
                    token = watchman.getToken(model.getBusinessID(), model.getTimeout());
                }
            } else if (model.getInteractive() == 0) {
                if (model.getTimeout() <= 0) {
                    token = watchman.getNdInfo();
                } else {
                    token = watchman.getNdInfo(model.getTimeout());
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        // Result is true only for a non-empty token; the token key is written even when it is
        // null.
        if (StringUtils.isNotEmpty(token)) {
            jsonObject.put("result", true);
        } else {
            jsonObject.put("result", false);
        }
        jsonObject.put("token", token);
        jsCallback.onCallback(context, eventCode, jsonObject);
    }

    @Override
    public String getJsMethod() {
        return "getGuardianToken";
    }

    /**
     * The defaults of -1 mark a field that was not sent: interactive -1 matches neither branch,
     * and timeout -1 selects the call without a timeout.
     */
    public static final class ParamModel implements Serializable {

        private static final long serialVersionUID = -1657509767916272133L;
        /**
         * 是否触发交互式 1 : 触发, 0 : 不触发
         */
        private int interactive = -1;

        /**
         * 触发交互时需要用到的参数
         */
        private String businessID;

        /**
         * 超时时间，不大于0时不设超时，大于2000时按2000处理
         */
        private int timeout = -1;

        public final int getInteractive() {
            return interactive;
        }

        public final void setInteractive(int interactive) {
            this.interactive = interactive;
        }

        public final String getBusinessID() {
            return businessID;
        }

        public final void setBusinessID(String businessID) {
            this.businessID = businessID;
        }

        public final int getTimeout() {
            return timeout;
        }

        public final void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }
}
