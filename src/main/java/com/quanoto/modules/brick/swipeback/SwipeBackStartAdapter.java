/*
 * Forwards the launch-animation start to the swipe-back listener, if one is set, then marks the
 * owning SwipeBackLayout's activity as translucent, reaching the layout through the drag callback.
 */
package com.quanoto.modules.brick.swipeback;

/**
 * SwipeBackLayout拖动回调实现
 *
 */
public final class SwipeBackStartAdapter implements LaunchAnimHelper.Listener {

    public final SwipeBackLayout.DragCallback dragCallback;

    public SwipeBackStartAdapter(SwipeBackLayout.DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * 启动滑动关闭页面监听器
     */
    @Override
    public final void onStart() {
        if (dragCallback.swipeBackLayout.mOnSwipeBackListener != null) {
            dragCallback.swipeBackLayout.mOnSwipeBackListener.onStart();
        }
        dragCallback.swipeBackLayout.mIsActivityTranslucent = true;
    }
}
