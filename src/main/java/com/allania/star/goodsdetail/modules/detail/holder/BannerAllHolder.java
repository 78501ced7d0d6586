/*
 * Fills one banner page from a BannerModel. It loads the image when a URL is present, shows a flag
 * for video items and hides several optional overlay views. Clicks on the image or the flag go out
 * through sendAction with the adapter, the position and the clicked view's id, so the receiver can
 * tell the two apart. bindVM may run many times on one holder as it is recycled, and LayoutId
 * supplies the layout it is inflated from.
 */
package com.allania.star.goodsdetail.modules.detail.holder;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanoto.base.util.StringUtils;
import adapter.holder.ViewHolderBinding;
import adapter.holder.ActionSender;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.image.ImageLoader;
import com.allania.star.goodsdetail.R;
import com.allania.star.goodsdetail.modules.detail.banner.BannerModel;

/**
 * des   : 轮播图
 */
@ViewHolderBinding(model = BannerModel.class)
public class BannerAllHolder extends BaseViewHolder<BannerModel> {
    public QuanotoImageView mQuanotoImageView;
    public ImageView mVideoFlag;
    public View mCommentContainer;
    public View mGroupContainer;
    public View mDepositDrainageContainer;
    public View mDepositFinalContainer;
    public View mQualityGoodsContainer;
    public FrameLayout mContainer;
    public ActionSender mAdapter;
    public int mPosition;
    public Handler mHandler;

    public BannerAllHolder(View itemView) {
        super(itemView);
        this.mHandler = new Handler();
        mQuanotoImageView = getView(R.id.image);
        mVideoFlag = getView(R.id.video_flag);
        mContainer = getView(R.id.container);
    }

    @Override
    public void bindVM(BannerModel viewModel, int position, ActionSender adapter) {
        if (viewModel == null) {
            return;
        }
        // Kept in fields so the image click listener, built on each bind, reads the adapter and
        // position bound most recently.
        mAdapter = adapter;
        mPosition = position;

        if (StringUtils.isNotBlank(viewModel.imageUrl)) {
            mQuanotoImageView.setVisibility(View.VISIBLE);
            ImageLoadRequest request = new ImageLoadRequest(mQuanotoImageView, viewModel.imageUrl);
            // Resizing happens only when enabled and both sizes are non-zero; for example, width
            // 750 with height 0 loads the image at its own size.
            if (viewModel.resizeEnabled && viewModel.width != 0 && viewModel.height != 0) {
                request = request.resize(viewModel.width, viewModel.height);
            }
            ImageLoader.load(request);
            mQuanotoImageView.getHierarchy().setFadeDuration(0);
            mQuanotoImageView.setOnClickListener(view -> sendAction(mAdapter, mPosition, R.id.image));
        } else {
            // INVISIBLE keeps the image's space in the layout, and the listener is cleared so a
            // recycled holder does not fire a click for an earlier item.
            mQuanotoImageView.setVisibility(View.INVISIBLE);
            mQuanotoImageView.setOnClickListener(null);
        }

        if (viewModel.isVideo) {
            mVideoFlag.setVisibility(View.VISIBLE);
            mVideoFlag.setOnClickListener(view -> sendAction(mAdapter, position, R.id.video_flag));
        } else {
            mVideoFlag.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        }

        // These overlay fields are not looked up in the constructor, so each may be null and is
        // hidden only when set.
        if (mDepositDrainageContainer != null) {
            mDepositDrainageContainer.setVisibility(View.GONE);
        }
        if (mGroupContainer != null) {
            mGroupContainer.setVisibility(View.GONE);
        }
        if (mDepositFinalContainer != null) {
            mDepositFinalContainer.setVisibility(View.GONE);
        }
        if (mQualityGoodsContainer != null) {
            mQualityGoodsContainer.setVisibility(View.GONE);
        }
        if (mCommentContainer != null) {
            mCommentContainer.setVisibility(View.GONE);
        }
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.goodsdetail_banner_all_layout;
        }
    }
}
