/*
 * Frame layout that inflates a shared loading view plus an optional content layout chosen by the
 * subclass. Its LoadingStateView methods only toggle the loading view. Each constructor runs init,
 * so the content exists as soon as the view is built, and getView returns it typed as T.
 */
package com.quanoto.modules.brick.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.callback.LoadingStateView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.net.LoadingView;

/**
 * 实现简单的loading页面的抽象层，不与Activity／Fragment的生命周期绑定任何方法，可用于自定义View（例如DialogView）中，需要自行进行与生命周期相关的逻辑开发
 */
public abstract class BaseLoadingLayout<T extends View> extends FrameLayout implements LoadingStateView {
    private LoadingView mLoadingView;
    private T mContent;

    public BaseLoadingLayout(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Called from init while the superclass constructor runs, before subclass field initializers,
     * so it must not depend on subclass instance fields. Returning 0 skips the content, and
     * getView then returns null. It is called twice, so it should return the same id each time.
     */
    @LayoutRes
    public abstract int createContentLayout();

    public BaseLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_loading_layout, this);
        mLoadingView = (LoadingView) findViewById(R.id.base_loading_view);
        if (createContentLayout() != 0) {
            // The ViewStub is replaced by the inflated layout. The cast to T is unchecked, so a
            // root view of another type fails only where getView's result is used as T.
            ViewStub stub = (ViewStub) findViewById(R.id.base_loading_content);
            stub.setLayoutResource(createContentLayout());
            mContent = (T) stub.inflate();
        }
    }

    @Override
    public void endLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void setLoadingNoNetworkListener(
            LoadingView.OnNetWrongRefreshListener mOnNetWrongRefreshListener) {
        if (mLoadingView != null) {
            mLoadingView.setOnNetWrongRefreshListener(mOnNetWrongRefreshListener);
        }
    }

    @Override
    public void showLoadingNoNetwork() {
        if (mLoadingView != null) {
            mLoadingView.setLoadingNoTransLate();
            mLoadingView.noNetworkShow();
        }
    }

    public void showLoadingNoTranslate() {
        if (mLoadingView != null) {
            mLoadingView.setLoadingNoTransLate();
            mLoadingView.loadingShow();
        }
    }

    @Override
    public void showLoadingTranslate() {
        if (mLoadingView != null) {
            mLoadingView.setLoadingTransLate();
            mLoadingView.loadingShow();
        }
    }

    public T getView() {
        return mContent;
    }
}
