package com.quanoto.modules.main.widget.kula;

import android.view.View;

/**
 * Click on one page of a LoopBannerWidget: tells the widget's item listener, if any, the clicked
 * view and the page position.
 */
final class BannerClickListener implements View.OnClickListener {
    private final LoopBannerWidget.LoopBannerAdapter mAdapter;
    private final int mPosition;

    BannerClickListener(LoopBannerWidget.LoopBannerAdapter adapter, int position) {
        mAdapter = adapter;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mAdapter.mItemClickListener != null) {
            mAdapter.mItemClickListener.onItemClick(v, mPosition);
        }
    }
}
