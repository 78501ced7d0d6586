/*
 * View holder for a detail banner item whose content comes entirely from its layout, which
 * LayoutId names.
 */
package com.allania.star.goodsdetail.modules.detail.holder;

import android.view.View;

import adapter.holder.ViewHolderBinding;
import adapter.holder.ActionSender;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.allania.star.goodsdetail.R;
import com.allania.star.goodsdetail.modules.detail.banner.BannerDetailModel;

/**
 * des   : 轮播图
 */
@ViewHolderBinding(model = BannerDetailModel.class)
public class BannerDetailHolder extends BaseViewHolder<BannerDetailModel> {
    public BannerDetailHolder(View itemView) {
        super(itemView);
    }

    /**
     * Left empty: no field of the model is read, so rebinding changes nothing on screen.
     */
    @Override
    public void bindVM(BannerDetailModel viewModel, int position, ActionSender adapter) {

    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.goodsdetail_graphic_detail_banner_layout;
        }
    }
}
