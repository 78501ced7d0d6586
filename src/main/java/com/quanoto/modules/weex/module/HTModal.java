/*
 * Exposes alert, confirm, loading and toast to Weex JavaScript; each takes a URL-encoded JSON
 * string, decodes and parses it, fills in defaults and then shows a dialog or a toast on the UI
 * thread. Alert and confirm build a new dialog on each call and answer through the JSCallback with
 * the title of the button pressed. Loading keeps one dialog in mDialog and reuses it across calls,
 * showing or dismissing it. Parse errors are logged and do not reach JavaScript.
 */
package com.quanoto.modules.weex.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.dialog.LoadingDialogFactory;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import app.util.ToastUtils;
import app.util.ScreenUtils;
import app.util.DebugLog;

import app.jsbridge.BridgeHelper;

import java.net.URLDecoder;

public class HTModal extends WXModule {

    public static final String TAG = "HTModal";
    public static final String MESSAGE = "message";
    public static final String OK_TITLE = "okTitle";
    public static final String CANCEL_TITLE = "cancelTitle";
    public static final String DURATION = "duration";

    public static final String OK = "OK";
    public static final String CANCEL = "Cancel";

    public static final String DATA = "data";
    public static final String RESULT = "result";
    public static final String DEFAULT = "default";

    /**
     * Created on the first loading call and kept for the life of the module, so a later hide
     * dismisses the same dialog an earlier show opened.
     */
    private Dialog mDialog;
    private Toast toast;

    @JSMethod(uiThread = true)
    public void alert(String param, final JSCallback callback) {
        // Without an Activity context the method logs and returns, and the callback is never
        // invoked.
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("[WXModalUIModule] when call alert mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }

        String message = "";
        String okTitle = OK;
        if (!TextUtils.isEmpty(param)) {
            try {
                // For example "%7B%22message%22%3A%22Hi%22%7D" decodes to {"message":"Hi"}. A
                // missing okTitle key gives null here, and that null is replaced by OK further
                // down.
                JSONObject data = JSON.parseObject(URLDecoder.decode(param, "utf-8"));
                message = data.getString(MESSAGE);
                okTitle = data.getString(OK_TITLE);
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
            }
        }

        // A parse failure leaves message at its empty default, so the dialog still opens with no
        // text.
        message = TextUtils.isEmpty(message) ? "" : message;

        // the callback reports the defaulted title, and the button shows it too
        final String finalOkTitle = TextUtils.isEmpty(okTitle) ? OK : okTitle;
        Context context = mWXSDKInstance.getContext();
        QuanotoDialog dialog = DialogFactory.getInstance().createAlertDialog(context, message, "", null, "", finalOkTitle);
        // The result is the button's own label, so JavaScript gets "OK" when no okTitle was
        // passed.
        dialog.setOnRightClickListener(() -> invokeCallback(callback, finalOkTitle));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Each button reports its own title. If okTitle and cancelTitle are the same string, the
     * callback result cannot tell the two buttons apart.
     */
    @JSMethod(uiThread = true)
    public void confirm(String param, final JSCallback callback) {
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            WXLogUtils.e("[WXModalUIModule] when call confirm mWXSDKInstance.getContext() must instanceof Activity");
            return;
        }

        String message = null;
        String title = null;
        String okTitle = null;
        String cancelTitle = null;

        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject data = JSON.parseObject(URLDecoder.decode(param, "utf-8"));
                message = data.getString(MESSAGE);
                okTitle = data.getString(OK_TITLE);
                title = data.getString("title");
                cancelTitle = data.getString(CANCEL_TITLE);
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] confirm param parse error ", e);
            }
        }

        // Title stays null when absent, unlike message and the button titles, which all get
        // defaults.
        message = TextUtils.isEmpty(message) ? "" : message;

        // the callbacks report the defaulted titles, and the buttons show them too
        final String finalOkTitle = TextUtils.isEmpty(okTitle) ? OK : okTitle;
        final String finalCancelTitle = TextUtils.isEmpty(cancelTitle) ? CANCEL : cancelTitle;

        QuanotoDialog dialog = DialogFactory.getInstance().createConfirmDialog(mWXSDKInstance.getContext(), title, "", finalOkTitle, finalCancelTitle);
        dialog.setTitle(message);
        dialog.setOnLeftClickListener(() -> confirmOkCallback(callback, finalOkTitle));
        dialog.setOnRightClickListener(() -> confirmCancelCallback(callback, finalCancelTitle));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Expects a parameter such as {"show":true}. An empty param does nothing, and the dialog is
     * not even created.
     */
    @JSMethod(uiThread = true)
    public void loading(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                // If the show key is missing, getBoolean returns null and unboxing throws. The
                // Throwable catch below logs this, and the dialog keeps its current state.
                boolean show = JSON.parseObject(URLDecoder.decode(param, "utf-8")).getBoolean("show");
                if (null == mDialog) {
                    // Passes half the screen height converted to dp; a 1920 px tall screen gives
                    // px2dp(960).
                    mDialog = LoadingDialogFactory.create(mWXSDKInstance.getContext(), ScreenUtils.px2dp(ScreenUtils.getScreenHeight() / 2));
                }
                if (show) {
                    BridgeHelper.showSafely(mDialog);
                } else {
                    BridgeHelper.dismissSafely(mDialog);
                }
            } catch (Throwable e) {
                DebugLog.logErrorException(TAG, e);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void toast(String param) {
        String message = "";
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject data = JSON.parseObject(URLDecoder.decode(param, "utf-8"));
                message = data.getString(MESSAGE);
                // duration is read but not used; the toast is always short
                data.getInteger(DURATION).intValue();
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
            }
        }

        // No toast is shown for a missing or empty message, including when the JSON could not be
        // parsed.
        if (TextUtils.isEmpty(message)) {
            WXLogUtils.e("[WXModalUIModule] toast param parse is null ");
            return;
        }

        ToastUtils.showToast(message, Toast.LENGTH_SHORT);
    }


    /**
     * Invokes the callback only if the caller passed one; alert uses this to report its single
     * button.
     */
    public static void invokeCallback(JSCallback callback, String result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

    /**
     * Reached from the confirm dialog's left button.
     */
    private static void confirmOkCallback(JSCallback callback, String result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

    /**
     * Reached from the confirm dialog's right button.
     */
    private static void confirmCancelCallback(JSCallback callback, String result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
