/*
 * Extends Weex's video component so that its media controller hides on scroll. After the base
 * class builds the host, a scroll listener is hooked onto the wrapper's view tree if the host is a
 * WXVideoView.Wrapper, and destroy unhooks it.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.WXVideo;
import com.taobao.weex.ui.view.WXVideoView;

/**
 * 在滚动时隐藏 wx-video 的 MediaController
 */
public class WeexSystemVideo extends WXVideo {
	
    public WeexSystemVideo(WXSDKInstance instance, WXVContainer parent, String type, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, type, lazy, basicComponentData);
    }

    public WeexSystemVideo(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }
	
	private WXVideoView.Wrapper mGroupWrapper;

	private ViewTreeObserver.OnScrollChangedListener mScrollListener;
	
	@Override
	public FrameLayout initComponentHostView(@NonNull Context context) {
		FrameLayout frameLayout = super.initComponentHostView(context);
		// If the base class returns some other FrameLayout, the wrapper stays null and no scroll
		// listener is added.
		if (frameLayout instanceof WXVideoView.Wrapper) {
			mGroupWrapper = (WXVideoView.Wrapper) frameLayout;
		}
		fixedMediaControllerScrool();
		return frameLayout;
	}
	
	/**
	 * 解决 mediacontroller 在 scroll过程中无法隐藏的问题
	 */
	private void fixedMediaControllerScrool() {
		if (mGroupWrapper != null && mGroupWrapper.getViewTreeObserver() != null) {
			mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					if (mGroupWrapper != null && mGroupWrapper.getMediaController() != null) {
						mGroupWrapper.getMediaController().hide();
					}
				}
			};
			// The view tree reports scroll changes from anywhere in the window, not only from this
			// view, so any scroll hides the controller.
			mGroupWrapper.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
		}
	}

	@Override
	public void destroy() {
		if (mGroupWrapper != null && mScrollListener != null) {
			ViewTreeObserver observer = mGroupWrapper.getViewTreeObserver();
			// Removing a listener from an observer that is no longer alive throws, so the removal
			// is skipped in that case.
			if (observer != null && observer.isAlive()) {
				observer.removeOnScrollChangedListener(mScrollListener);
			}
		}
		mScrollListener = null;
		super.destroy();
	}
}
