/*
 * A list footer that shows either a progress indicator or a label. The orientation chosen at
 * construction picks which layout is inflated, and show(type) and hide() then toggle the root, the
 * container and the child views. Only the non-vertical layout has a label, so every label access
 * is null-checked.
 */
package com.quanoto.base.ui.recyclerview.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import app.util.DebugLog;


public class LoadMoreFooterView extends FrameLayout {
    public static final int HORIZONTAL = 1;
    public static final int TYPE_LOADING_VIEW = 0;
    public static final int TYPE_NO_MORE_DATA = 1;
    public static final int VERTICAL = 0;
    private View mLlContainer;
    private int mOrientation;
    private View mProgressView;
    private TextView mTvContent;

    public LoadMoreFooterView(Context context) {
        super(context);
        // Constructors that take no orientation default to 1, the HORIZONTAL value, which inflates
        // the labelled layout.
        this.mOrientation = 1;
        initViews(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mOrientation = 1;
        initViews(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mOrientation = 1;
        initViews(context);
    }

    @TargetApi(21)
    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mOrientation = 1;
        initViews(context);
    }

    /**
     * Any value other than 0 is handled like HORIZONTAL by initViews.
     */
    public LoadMoreFooterView(Context context, int orientation) {
        super(context);
        this.mOrientation = orientation;
        initViews(context);
    }

    public void initViews(Context context) {
        View rootView = null;
        if (this.mOrientation == 0) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_load_footer_vertical, this);
            this.mLlContainer = findViewById(R.id.load_footer_container);
            // In the vertical layout, -2 and -1 give WRAP_CONTENT width and MATCH_PARENT height.
            // The other branch swaps these so the footer spans the list width.
            rootView.setLayoutParams(new LayoutParams(-2, -1));
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_load_footer, this);
            this.mLlContainer = findViewById(R.id.load_footer_container);
            rootView.setLayoutParams(new LayoutParams(-1, -2));
            // The label is looked up only here, so mTvContent stays null for a vertical footer.
            this.mTvContent = (TextView) rootView.findViewById(R.id.load_footer_label);
        }
        // Both layouts are expected to contain this id, because show and hide call setVisibility
        // on it without a null check.
        this.mProgressView = rootView.findViewById(R.id.load_footer_progress_bar);
    }

    public void show(int type) {
        // 0 is VISIBLE. The footer and its container are shown before the type is examined.
        setVisibility(0);
        this.mLlContainer.setVisibility(0);
        if (type == 0) {
            this.mProgressView.setVisibility(0);
            if (this.mTvContent != null) {
                this.mTvContent.setVisibility(8);
            }
        } else if (type != 1) {
        } else {
            if (this.mOrientation == 0) {
                // Returns after the footer is already visible, so a vertical footer keeps whatever
                // progress state it last had.
                DebugLog.logError("Vertical load more view do not support show no more data.");
                return;
            }
            this.mProgressView.setVisibility(8);
            if (this.mTvContent != null) {
                this.mTvContent.setVisibility(0);
            }
        }
    }

    public void hide() {
        // 8 is GONE. The root, container, progress view and any label are all hidden, so the
        // footer takes no space.
        setVisibility(8);
        this.mLlContainer.setVisibility(8);
        this.mProgressView.setVisibility(8);
        if (this.mTvContent != null) {
            this.mTvContent.setVisibility(8);
        }
    }
}
