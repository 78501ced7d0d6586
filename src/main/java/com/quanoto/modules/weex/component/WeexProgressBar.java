/*
 * Weex creates the horizontal ProgressBar once. Later "progress" and "max" prop values go to the
 * two setters, which write straight to that view and drop any value that arrives before the view
 * exists.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Weex tag "progress-bar": a horizontal bar whose "progress" and "max" props set how far it is
 * filled.
 */
public class WeexProgressBar extends WXComponent<ProgressBar> {

    public WeexProgressBar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ProgressBar initComponentHostView(@NonNull Context context) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        // Starts on a 0 to 100 scale, so "progress" alone reads as a percentage until "max" is
        // set.
        bar.setMax(100);
        return bar;
    }

    @WXComponentProp(name = "progress")
    public void setProgress(int progress) {
        if (getHostView() != null) {
            // ProgressBar clamps the value to 0..max, so 150 with max 100 shows a full bar.
            getHostView().setProgress(progress);
        }
    }

    @WXComponentProp(name = "max")
    public void setMax(int max) {
        // A zero or negative max is ignored and the previous max stays, so the bar always keeps a
        // non-empty range.
        if (getHostView() != null && max > 0) {
            getHostView().setMax(max);
        }
    }
}
