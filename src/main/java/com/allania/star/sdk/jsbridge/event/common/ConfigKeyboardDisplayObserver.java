/*
 * Handles "configKeyboardDisplay". When "autoAction" is 1, it asks the input method manager to
 * show the soft keyboard for the view given to the constructor. Any other value, including a
 * missing key, which reads as 0, does nothing. No reply is sent in either case.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;

class ConfigKeyboardDisplayObserver implements JsObserver {
    private View mMainView;

    public ConfigKeyboardDisplayObserver(View mainView) {
        mMainView = mainView;
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        // autoAction == 1 弹出键盘输入
        int autoAction = param.getIntValue("autoAction");
        if (autoAction == 1) {
            View view = mMainView;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput is tied to mMainView. toggleSoftInput is not tied to a view and acts
            // on whichever window currently has input focus.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public String getJsMethod() {
        return "configKeyboardDisplay";
    }
}
