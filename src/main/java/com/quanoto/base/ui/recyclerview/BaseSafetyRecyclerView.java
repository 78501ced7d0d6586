/*
 * RecyclerView subclass that catches exceptions thrown by the framework's detach and layout
 * passes. A failed detach is reported through ErrorLogger and never rethrown. A layout failure is
 * rethrown in debug builds and only reported otherwise.
 */
package com.quanoto.base.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppBuildConfig;
import app.share.ErrorLogger;

import com.quanoto.base.ui.recyclerview.exception.DetachedMultiTimeException;

/**
 * 对{@link RecyclerView}异常处理
 */
public class BaseSafetyRecyclerView extends RecyclerView {

    public BaseSafetyRecyclerView(Context context) {
        super(context);
    }

    public BaseSafetyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSafetyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception exception) {
            // Starts as the original exception, so it is reported unchanged when there is no
            // child.
            Throwable reported = exception;
            try {
                // 附带第一个子View的信息后上报
                View child = getChildAt(0);
                if (child != null) {
                    DetachedMultiTimeException newException
                            = new DetachedMultiTimeException(exception.getMessage() + child.toString());
                    // Copying the stack trace keeps the report pointing at the place inside
                    // super.onDetachedFromWindow that threw.
                    newException.setStackTrace(exception.getStackTrace());
                    reported = newException;
                }
                ErrorLogger.report(reported);
            } catch (Throwable throwable) {
                // 忽略上报时的异常
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable throwable) {
            if (AppBuildConfig.instance.debug) {
                // Rethrowing the caught Throwable needs no throws clause because the try block can
                // only throw unchecked types.
                throw throwable;
            } else {
                ErrorLogger.report(throwable);
            }
        }
    }
}
