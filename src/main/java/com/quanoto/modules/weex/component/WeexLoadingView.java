/*
 * Wraps a LoadingView as a Weex component that switches between a loading state and a no-network
 * state according to the nonet attribute. When the user asks to retry from the no-network screen,
 * it fires a "refresh" event to script.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanoto.modules.net.LoadingView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 封装的loadingview组件
 */
public class WeexLoadingView extends WXComponent {
	
	
    public WeexLoadingView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
	
	@Override
	public View initComponentHostView(@NonNull Context context) {
		LoadingView loadingView = new LoadingView(context);
		loadingView.setOnNetWrongRefreshListener(new LoadingView.OnNetWrongRefreshListener() {
			@Override
			public void onRefresh() {
				fireEvent("refresh");
			}
		});
		return loadingView;
	}

	@WXComponentProp(name = "nonet")
    public void noNetVisible(String netBoolean) {
        // Only the exact string "1" shows the no-network state; any other value, such as "0" or
        // "true", shows the loading state.
        if (netBoolean.equals("1")) {
            ((LoadingView) getHostView()).noNetworkShow();
        } else {
            ((LoadingView) getHostView()).loadingShow();
        }
    }

    @Override
    public View getHostView() {
        return super.getHostView();
    }
}
