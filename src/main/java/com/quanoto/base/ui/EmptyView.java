/*
 * Shows an image with up to two lines of text for a page that has nothing to display. The layout
 * is inflated into this LinearLayout once at construction. The setters then change the image, the
 * main text and whether the second text line is visible.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.base.core.R;

/**
 * 空页面
 */
public class EmptyView extends LinearLayout {
    public TextView mEmptyText;
    public TextView mEmptyTwoText;
    public ImageView mEmptyIv;
    public Context context;

    public EmptyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as the parent attaches the layout's children directly, so the
        // lookups below search this view's own subtree.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.view_empty, this);
        mEmptyText = (TextView) mRootView.findViewById(R.id.empty_text);
        mEmptyTwoText = (TextView) mRootView.findViewById(R.id.empty_two_text);
        mEmptyIv = (ImageView) mRootView.findViewById(R.id.iv_empty);
    }

    public void setEmptyImage(int resId) {
        mEmptyIv.setImageResource(resId);
    }

    /**
     * Sets the image, then the text through setEmptyText, which also hides the second line.
     */
    public void setEmptyData(int resId, String text) {
        setEmptyImage(resId);
        setEmptyText(text);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
        // Plain empty messages hide the second line; setNoUsedEmptyText is the only setter that
        // shows it.
        mEmptyTwoText.setVisibility(View.GONE);
    }

    public void setEmptyTextPaddingLeftAndRight(int surroundingDistance) {
        // Only left and right padding are set; top and bottom are reset to zero.
        mEmptyText.setPadding(surroundingDistance, 0, surroundingDistance, 0);
    }

    public void setNoUsedEmptyText(String text) {
        mEmptyText.setText(text);
        mEmptyTwoText.setVisibility(View.VISIBLE);
    }

    public void setEmptyText(SpannableStringBuilder text) {
        mEmptyText.setText(text);
        mEmptyTwoText.setVisibility(View.GONE);
    }
}
