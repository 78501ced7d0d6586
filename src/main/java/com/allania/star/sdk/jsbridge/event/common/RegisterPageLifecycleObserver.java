/*
 * Handles "registerLifecycle". It attaches a LifecycleFragment, added without a view, to the
 * calling FragmentActivity and gives it a listener that sends "onPageVisible" and
 * "onPageInvisible" events to the web page through the WebEventBridge. The fragment is first
 * looked up by a fixed tag, so repeated calls on the same activity reuse one fragment and only
 * replace its listener. No reply is sent to the page.
 */
package com.allania.star.sdk.jsbridge.event.common;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.allania.star.sdk.jsbridge.listener.JsCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allania.star.sdk.jsbridge.listener.JsObserver;
import com.allania.star.sdk.webview.activitylifecycle.LifecycleFragment;

import app.utils.CommonUtils;
import app.util.ActivityStack;
import app.webview.WebEventBridge;

class RegisterPageLifecycleObserver implements JsObserver {
    private WebEventBridge mJsApi;

    public RegisterPageLifecycleObserver(WebEventBridge jsApi) {
        mJsApi = jsApi;
    }

    private void registerPageLifecycle(Context context) {
        // Contexts that are not a FragmentActivity, such as an application context, are ignored.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // flush sends onPageVisible and close sends onPageInvisible, each with an empty data
        // object. When they run is decided by LifecycleFragment. A null bridge turns both into
        // no-ops.
        final CommonUtils lifecycleListener = new CommonUtils() {
            @Override
            public final void flush() {
                if (mJsApi != null) {
                    JSONObject data = new JSONObject();
                    mJsApi.dispatchEvent("onPageVisible", data);
                }
            }

            @Override
            public final void close() {
                if (mJsApi != null) {
                    JSONObject data = new JSONObject();
                    mJsApi.dispatchEvent("onPageInvisible", data);
                }
            }
        };

        // Nothing is attached unless ActivityStack reports the activity alive.
        if (activity != null && ActivityStack.isActivityAlive(activity)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            String TAG = "activity_lifecycle_tag";
            LifecycleFragment lifecycleFragment = (LifecycleFragment) fragmentManager.findFragmentByTag(TAG);
            if (lifecycleFragment == null) {
                lifecycleFragment = new LifecycleFragment();
                try {
                    // commitAllowingStateLoss lets the add go ahead even after the activity has
                    // saved its state. Any failure is printed, and the listener is still set on
                    // the new fragment.
                    fragmentManager.beginTransaction().add(lifecycleFragment, TAG).commitAllowingStateLoss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Assigning the listener last means it replaces whatever listener an earlier call left
            // on a reused fragment.
            lifecycleFragment.lifecycleListener = lifecycleListener;
        }
    }

    @Override
    public String getJsMethod() {
        return "registerLifecycle";
    }

    @Override
    public void onEvent(Context context, int callback, JSONObject param, JsCallback listener) throws JSONException, NumberFormatException {
        registerPageLifecycle(context);
    }
}
