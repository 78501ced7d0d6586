/*
 * A Weex pull-to-refresh component that drives a QuanotoBearHeader child view alongside the
 * standard refresh events. Pull callbacks fire the "pullingdown" and "refresh" events only when
 * the page has registered them, then pass the pull distance or the release to the header. The
 * header is found by scanning the host view's children. Setting display to "hide" ends any refresh
 * still running in a list or scroller parent and resets the header to its idle state.
 */
package com.quanoto.modules.weex.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bradelor.refresh.constant.RefreshState;
import com.bradelor.refresh.header.QuanotoBearHeader;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.Scrollable;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXRefresh;
import com.taobao.weex.ui.component.WXScroller;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.list.WXListComponent;
import com.taobao.weex.ui.component.list.template.WXRecyclerTemplateList;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.taobao.weex.ui.view.WXRefreshLayout;
import com.taobao.weex.ui.view.refresh.wrapper.BaseBounceView;

import java.util.HashMap;

/**
 * 下拉刷新
 *
 */
@Component(lazyload = false)
public class QuanotoWXRefresh extends WXRefresh {

    public QuanotoBearHeader mQuanotoBearHeader;

    /**
     * 获取KaolaBearHeader对象
     */
    public QuanotoBearHeader getQuanotoBearHeader() {
        // Returns null when the host is not a ViewGroup or has no QuanotoBearHeader child. Otherwise
        // the first matching child wins.
        if (getHostView() == null || !(getHostView() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) getHostView();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof QuanotoBearHeader) {
                return (QuanotoBearHeader) viewGroup.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * 回调onPullingDown
     */
    @Override
    public void onPullingDown(float dy, int pullingDistance, float viewHeight) {
        // The event is built and fired only when the page registered a listener for it; the header
        // update below runs either way.
        if (getEvents().contains("pullingdown")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("dy", dy);
            params.put("pullingDistance", pullingDistance);
            params.put("viewHeight", viewHeight);
            fireEvent("pullingdown", params);
        }
        // Each getQuanotoBearHeader call rescans the host's children, so a header added or removed
        // later is picked up on the next pull update.
        if (getQuanotoBearHeader() != null) {
            getQuanotoBearHeader().onMoving(pullingDistance);
            getQuanotoBearHeader().invalidate();
        }
    }

    /**
     * 回调onRefresh
     */
    @Override
    public void onRefresh() {
        // Once the component is destroyed, neither the event nor the header release runs.
        if (isDestoryed()) {
            return;
        }
        if (getEvents().contains("refresh")) {
            fireEvent("refresh");
        }
        if (getQuanotoBearHeader() != null) {
            getQuanotoBearHeader().onReleased();
        }
    }

    @Deprecated
    public QuanotoWXRefresh(WXSDKInstance mWXSDKInstance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        // The instanceId argument is ignored; the instance and other arguments go to the main
        // constructor.
        this(mWXSDKInstance, parent, isLazy, basicComponentData);
    }

    public QuanotoWXRefresh(WXSDKInstance mWXSDKInstance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(mWXSDKInstance, parent, isLazy, basicComponentData);
    }

    @Override
    public WXFrameLayout initComponentHostView(@NonNull Context context) {
        // The host is a WXRefreshLayout, and getQuanotoBearHeader searches its direct children.
        WXFrameLayout wxFrameLayout = new WXRefreshLayout(context);
        return wxFrameLayout;
    }

    @Override
    public boolean canRecycled() {
        return false;
    }

    @Override
    public int getLayoutTopOffsetForSibling() {
        // Inside a Scrollable parent, siblings are offset upward by the rounded layout height. For
        // example, a height of 120.4 gives -120; any other parent gives 0.
        if (getParent() instanceof Scrollable) {
            return -Math.round(getLayoutHeight());
        }
        return 0;
    }
    @WXComponentProp(name = "display")
    @Override
    public void setDisplay(String display) {
        // Only the exact value "hide" acts; null, empty or any other value does nothing here.
        if (!TextUtils.isEmpty(display) && display.equals("hide")) {
            // For these three parent types, the parent's host view is cast to BaseBounceView, and
            // only a refresh that is still running is finished.
            if ((getParent() instanceof WXRecyclerTemplateList
                    || getParent() instanceof WXListComponent
                    || getParent() instanceof WXScroller)
                    && ((BaseBounceView) getParent().getHostView()).getSwipeLayout().isRefreshing()) {
                // 隐藏时结束父容器正在进行的下拉刷新
                ((BaseBounceView) getParent().getHostView()).finishPullRefresh();
                ((BaseBounceView) getParent().getHostView()).onRefreshingComplete();
            }
            if (getQuanotoBearHeader() != null) {
                // Resets the header to RefreshState.None so it leaves its refreshing state while
                // hidden.
                getQuanotoBearHeader().onStateChanged(RefreshState.None);
            }
        }
    }
}
