/*
 * Same as the swipe-back adapter but for the top-drag listener: on start it notifies
 * mOnTopDragListener when set, then marks the layout's activity as translucent.
 */
package com.quanoto.modules.brick.swipeback;

/**
 * 打开从上拉开页面
 */
public final class TopDragStartAdapter implements LaunchAnimHelper.Listener {

    public final SwipeBackLayout.DragCallback dragCallback;

    public TopDragStartAdapter(SwipeBackLayout.DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    @Override
    public final void onStart() {
        if (dragCallback.swipeBackLayout.mOnTopDragListener != null) {
            dragCallback.swipeBackLayout.mOnTopDragListener.onStart();
        }
        dragCallback.swipeBackLayout.mIsActivityTranslucent = true;
    }
}
