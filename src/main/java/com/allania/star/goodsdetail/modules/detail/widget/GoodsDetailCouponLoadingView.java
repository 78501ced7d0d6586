/*
 * Switches one widget between a loading panel, an empty panel and a no-network panel with a
 * refresh control, driven by the show methods below. The constructor inflates the layout and
 * caches the panel and label views, so every show method relies on that inflation having run.
 * Tapping refresh moves the widget to the loading panel and then passes control to the registered
 * OnNetWrongRefreshListener, which the host must set for a reload to happen.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class GoodsDetailCouponLoadingView extends LinearLayout implements View.OnClickListener {
    public ImageView noNetIv;
    public Context mContext;
    public LinearLayout mEmptyLayout;
    public OnNetWrongRefreshListener mOnNetWrongRefreshListener;
    public LinearLayout mLoadingViewLayout;
    public LinearLayout mNoNetworkContent;
    public TextView loadRefresh;
    public TextView loadLableTv;
    public TextView noNetLabTv;

    public GoodsDetailCouponLoadingView(Context context) {
        this(context, null);
    }

    public GoodsDetailCouponLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the constructor returns before inflation, so all view fields stay
        // null.
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        initView();
    }

    private void initView() {

        LayoutInflater.from(mContext).inflate(R.layout.goodsdetail_coupon_popwindow_loading, this, true);
        mLoadingViewLayout = (LinearLayout) findViewById(R.id.loading_view_layout);
        mNoNetworkContent = (LinearLayout) findViewById(R.id.no_net_layout);
        loadRefresh = (TextView) findViewById(R.id.loading_load_refresh);
        mEmptyLayout = (LinearLayout) findViewById(R.id.loading_empty_layout);
        loadLableTv = findViewById(R.id.load_label);
        noNetIv=findViewById(R.id.loading_no_net_image);
        noNetLabTv=findViewById(R.id.loading_no_network_label);
        // Only the refresh text is wired for clicks; onClick compares ids because this widget
        // itself is the listener.
        loadRefresh.setOnClickListener(this);
    }

    public void setOnNetWrongRefreshListener(OnNetWrongRefreshListener meOnNetWrongRefreshListener) {
        mOnNetWrongRefreshListener = meOnNetWrongRefreshListener;
    }

    /**
     * Each show method makes the widget visible and leaves exactly one of the three panels
     * visible.
     */
    public void emptyShow() {
        this.setVisibility(View.VISIBLE);
        mNoNetworkContent.setVisibility(GONE);
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(VISIBLE);
    }

    public void loadingShow() {
        this.setVisibility(View.VISIBLE);
        mNoNetworkContent.setVisibility(GONE);
        mLoadingViewLayout.setVisibility(VISIBLE);
        mEmptyLayout.setVisibility(GONE);
    }

    /**
     * Hides the no-network image and replaces its label with a fixed retry message; noNetworkShow
     * restores neither, so both keep this state afterwards.
     */
    public void noNetworkNoStoreShow() {
        this.setVisibility(View.VISIBLE);
        mNoNetworkContent.setVisibility(VISIBLE);
        noNetIv.setVisibility(GONE);
        noNetLabTv.setText("啊哦，加载出了点小问题，请重新加载~");
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);

    }

    public void noNetworkShow() {
        this.setVisibility(View.VISIBLE);
        mNoNetworkContent.setVisibility(VISIBLE);
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);

    }

    /**
     * Hides all three panels but leaves the widget's own visibility unchanged, so it keeps its
     * place in the layout.
     */
    public void normalDataShow() {
        mNoNetworkContent.setVisibility(GONE);
        mLoadingViewLayout.setVisibility(GONE);
        mEmptyLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping refresh switches to the loading panel, then the host's listener starts the reload.
        if (id == R.id.loading_load_refresh) {
            loadingShow();
            if (mOnNetWrongRefreshListener != null) {
                mOnNetWrongRefreshListener.onRefresh();
            }
        }
    }

    public void setLoadLableTv(String loadLable) {
        this.loadLableTv.setText(loadLable);
    }

    public interface OnNetWrongRefreshListener {
        void onRefresh();
    }

    /**
     * Replaces whatever the empty panel held with the given view, which must not already have a
     * parent, as addView requires.
     */
    public void setEmptyView(View view) {
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
    }
}
