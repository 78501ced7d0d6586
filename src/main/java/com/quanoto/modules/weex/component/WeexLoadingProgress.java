/*
 * Weex builds the host view once through initComponentHostView and afterwards calls setShow with
 * each "show" value. Until a value arrives, the bar keeps its default visibility.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Weex tag "loading-progress": a spinning loading indicator, shown or hidden by its "show" prop.
 */
public class WeexLoadingProgress extends WXComponent<ProgressBar> {

    public WeexLoadingProgress(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ProgressBar initComponentHostView(@NonNull Context context) {
        ProgressBar bar = new ProgressBar(context);
        // Indeterminate, so the bar keeps animating without any progress value.
        bar.setIndeterminate(true);
        return bar;
    }

    @WXComponentProp(name = "show")
    public void setShow(boolean show) {
        // A value that arrives before the host view exists is dropped, not kept for later.
        if (getHostView() != null) {
            // GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
            getHostView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
