package com.quanoto.modules.weex.component;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bradelor.refresh.header.QuanotoBearHeader;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Weex tag "kaolabearheader": the animated pull-to-refresh header that QuanotoWXRefresh finds
 * among its children and drives while the page is pulled.
 */
public class WeexQuanotoBearHeader extends WXComponent<QuanotoBearHeader> {

    public WeexQuanotoBearHeader(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected QuanotoBearHeader initComponentHostView(@NonNull Context context) {
        return new QuanotoBearHeader(context);
    }
}
