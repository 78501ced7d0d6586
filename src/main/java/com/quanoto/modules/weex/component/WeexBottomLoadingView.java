/*
 * Supplies a Weex component whose native view is a plain ImageView with a red circle drawable that
 * spins without stopping. The framework calls initComponentHostView once to build that view, and
 * getHostView simply defers to the base class.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 底部的Loading View
 */
public class WeexBottomLoadingView extends WXComponent {
    public WeexBottomLoadingView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public View initComponentHostView(@NonNull Context context) {
        ImageView dotLoadingImgView = new ImageView(context);
        // AutoRotateDrawable turns the wrapped drawable by itself, one full turn every 1000 ms, so
        // no animator has to be started or stopped.
        dotLoadingImgView.setBackground(new AutoRotateDrawable(context.getResources().getDrawable(R.drawable.loading_circle_red), 1000));
        return dotLoadingImgView;
    }

    @Override
    public View getHostView() {
        return super.getHostView();
    }
}
