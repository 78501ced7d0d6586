/*
 * Fragment attached to a host activity so that its lifecycle can be observed: every lifecycle
 * callback is logged through DebugLog.traceEvent, resume calls lifecycleListener.flush(), and
 * pause calls lifecycleListener.close(). The listener is a public field assigned by whoever
 * attaches the fragment, and it is dropped on destroy.
 */
package com.allania.star.sdk.webview.activitylifecycle;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import app.utils.CommonUtils;

import app.util.DebugLog;

/**
 * 附着在宿主Activity上的fragment，将宿主的onResume/onPause回调给lifecycleListener
 */
@SuppressLint("ValidFragment")
public class LifecycleFragment extends Fragment
{

    /**
     * May be left null, in which case resume and pause only log.
     */
    public CommonUtils lifecycleListener;

    @Override
    public final void onStart()
    {
        super.onStart();
        DebugLog.traceEvent("onStart");
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        DebugLog.traceEvent("onStop");
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        DebugLog.traceEvent("onResume");

        if (lifecycleListener != null)
        {
            lifecycleListener.flush();
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        DebugLog.traceEvent("onPause");

        if (lifecycleListener != null)
        {
            lifecycleListener.close();
        }
    }

    @Override
    public final void onDestroy()
    {
        DebugLog.traceEvent("onDestroy");

        // Cleared before super.onDestroy so the destroyed fragment keeps no reference to the
        // listener, and any later resume or pause skips it.
        lifecycleListener = null;
        super.onDestroy();
    }
}
