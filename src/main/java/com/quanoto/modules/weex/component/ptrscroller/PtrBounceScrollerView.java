/*
 * Wraps a WXPullToRefreshScrollView in the Weex bounce container, passes the WXPtrScroller
 * component to the inner scroll view at construction, and sends delayed posts through
 * WXThread.secure. The refresh and load-more completion callbacks are empty.
 */
package com.quanoto.modules.weex.component.ptrscroller;

import android.content.Context;

import com.quanoto.modules.weex.component.WXPtrScroller;
import com.taobao.weex.common.WXThread;
import com.taobao.weex.ui.view.refresh.wrapper.BaseBounceView;

public class PtrBounceScrollerView extends BaseBounceView<WXPullToRefreshScrollView> {

    public PtrBounceScrollerView(Context context, int type, WXPtrScroller wxPtr) {
        super(context, type);
        init(context);
        // The scroller is attached only when the base class has produced an inner view.
        if (getInnerView() != null) {
            getInnerView().getRefreshableView().setWAScroller(wxPtr);
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return super.postDelayed(WXThread.secure(action), delayMillis);
    }

    @Override
    public WXPullToRefreshScrollView setInnerView(Context context) {
        return new WXPullToRefreshScrollView(context);
    }

    @Override
    public void onLoadmoreComplete() {

    }

    @Override
    public void onRefreshingComplete() {

    }
}
