package com.quanoto.base.ui.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradelor.refresh.constant.RefreshState;
import com.bradelor.refresh.internal.InternalAbstract;

import app.refresh.RefreshLayout;

/**
 * Load-more footer that the SmartRefreshLayout shows below its content: one centred line of text
 * that tells whether pulling up loads more, a load is running, or the load has finished.
 */
public class KulaStarFooter extends InternalAbstract {

    private static final String PULL_TO_LOAD = "上拉加载更多";
    private static final String LOADING = "正在加载...";
    private static final String LOAD_FINISH = "加载完成";

    private TextView mKulaFooterText;

    public KulaStarFooter(Context context) {
        this(context, null);
    }

    public KulaStarFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KulaStarFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mKulaFooterText = new TextView(context);
        mKulaFooterText.setText(PULL_TO_LOAD);
        mKulaFooterText.setTextColor(Color.GRAY);
        mKulaFooterText.setTextSize(13);
        mKulaFooterText.setGravity(Gravity.CENTER);
        // Footer height of 60dp, the same as the header's minimum height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (0.5F + 60.0F * getResources().getDisplayMetrics().density));
        addView(mKulaFooterText, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.Loading) {
            mKulaFooterText.setText(LOADING);
        } else if (oldState == RefreshState.Loading) {
            mKulaFooterText.setText(LOAD_FINISH);
        } else {
            mKulaFooterText.setText(PULL_TO_LOAD);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mKulaFooterText.setText(LOAD_FINISH);
        // Delay in milliseconds before the footer is closed, as in KulaStarHeader.
        return 300;
    }
}
