package com.quanoto.modules.main.widget.kula;

import android.view.View;

/**
 * Click on one image cell of a HorizontalImageWidget: tells the widget's item listener, if any,
 * the clicked view and its position.
 */
final class ImageClickListener implements View.OnClickListener {
    private final HorizontalImageWidget.HorizontalImageAdapter mAdapter;
    private final View mView;
    private final int mPosition;

    ImageClickListener(HorizontalImageWidget.HorizontalImageAdapter adapter, View view, int position) {
        mAdapter = adapter;
        mView = view;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mAdapter.mItemClickListener != null) {
            mAdapter.mItemClickListener.onItemClick(mView, mPosition);
        }
    }
}
