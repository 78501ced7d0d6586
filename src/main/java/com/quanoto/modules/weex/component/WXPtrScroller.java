package com.quanoto.modules.weex.component;

import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXScroller;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * Weex scroller whose content can be pulled down to refresh (see ptrscroller.PtrBounceScrollerView);
 * a pull is handed to the page as its "refresh" event.
 */
public class WXPtrScroller extends WXScroller {

    public WXPtrScroller(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    /**
     * Refresh listener of the pull-to-refresh view: tells the page, unless the component is gone.
     */
    public static void handleRefresh(WXPtrScroller scroller, PullToRefreshBase<?> refreshView) {
        if (scroller == null || scroller.isDestoryed()) {
            return;
        }
        scroller.fireEvent("refresh");
    }
}
