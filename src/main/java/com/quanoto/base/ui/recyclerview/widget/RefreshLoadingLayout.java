/*
 * A pull-to-refresh header that inflates a loading animation and drives it from RefreshUIHandler
 * callbacks. Preparing a refresh shows and starts the animation, and completing one stops it after
 * a 500 ms delay. The reset, begin and position callbacks do nothing, and getRefreshView hands the
 * host this same view.
 */
package com.quanoto.base.ui.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.gesture.TouchState;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.loading.LoadingAnimationView;
import com.quanoto.base.ui.ptr.PtrFrameLayout;

import refresh.RefreshUIHandler;

public class RefreshLoadingLayout extends FrameLayout implements RefreshUIHandler {
    public LoadingAnimationView mLoadingAnimationView;

    public RefreshLoadingLayout(Context context){
        // Both shorter constructors chain to the three-argument one, so initView runs exactly
        // once.
        this(context, (AttributeSet) null);
    }

    public RefreshLoadingLayout(Context context,  AttributeSet attrs){
        this(context, attrs, 0);
    }

    public RefreshLoadingLayout(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ptr_header_flip_monkey_vertical, this, true);
        this.mLoadingAnimationView = (LoadingAnimationView) findViewById(R.id.pull_to_refresh_animation);
        // A newly constructed view has no layout params yet. In that case the fallback is
        // MATCH_PARENT width with WRAP_CONTENT height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(-1, -2);
            setLayoutParams(layoutParams);
        }
        // 80 is Gravity.BOTTOM. The same params object is the one held by the view, so setting the
        // field after setLayoutParams still takes effect.
        layoutParams.gravity = 80;
    }
    
    public void stopLoadingAnimation() {
        // The stop is posted to run 500 ms later instead of immediately. This layout never hides
        // the animation, it only stops it.
        postDelayed(new Runnable() {
            public final void run() {
                if (RefreshLoadingLayout.this.mLoadingAnimationView != null) {
                    RefreshLoadingLayout.this.mLoadingAnimationView.stopAnimation();
                }
            }
        }, 500);
    }
    
    private void startLoadingAnimation() {
        if (this.mLoadingAnimationView != null) {
            // The animation is made visible before it starts, since nothing in this layout sets it
            // back to visible otherwise.
            this.mLoadingAnimationView.setVisibility(View.VISIBLE);
            this.mLoadingAnimationView.startAnimation();
        }
    }
    
    public View getRefreshView() {
        return this;
    }
    
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        startLoadingAnimation();
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        stopLoadingAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean z, byte b, TouchState touchState) {
    }
}
