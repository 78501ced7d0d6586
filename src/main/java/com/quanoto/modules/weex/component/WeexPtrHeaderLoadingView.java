/*
 * Exposes a LoadingAnimationView to Weex, whose animation is started and stopped through the start
 * attribute.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanoto.base.ui.loading.LoadingAnimationView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class WeexPtrHeaderLoadingView extends WXComponent{
	
	public WeexPtrHeaderLoadingView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		super(instance, parent, basicComponentData);
	}
	
	@Override
	public View initComponentHostView(@NonNull Context context) {
		return new LoadingAnimationView(context);
	}
	
	@WXComponentProp(name = "start")
    public void startAnimation(String isStart) {
		// Checks the host's type before the cast. Only the exact string "true" then starts the
		// animation; any other value, such as "1", stops it.
		if (getHostView() instanceof LoadingAnimationView) {
			if (isStart.equals("true")) {
				((LoadingAnimationView) getHostView()).startAnimation();
			} else {
				((LoadingAnimationView) getHostView()).stopAnimation();
			}
		}
    }
	
	@Override
	public View getHostView() {
		return super.getHostView();
	}
}
