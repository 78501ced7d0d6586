package com.bradelor.refresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bradelor.refresh.constant.RefreshState;

import app.refresh.RefreshLayout;

/**
 * Base view of a refresh header or footer: a RelativeLayout that its subclass fills, with the
 * layout's callbacks. The base keeps no state of its own: moves and state changes leave it as is,
 * and it closes at once when a refresh finishes.
 */
public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    /**
     * Gives how long the finished view stays before the layout closes, in ms.
     */
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
