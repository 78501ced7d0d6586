/*
 * View holder for a goods item in the search results, bound for GoodsData with model type 1. When
 * the item view is a BaseSearchGoodsView, bindVM hands it the data and an action listener,
 * registers an exposure track built by bindExposureTrack, and reports three UT exposures ("goods",
 * "add-shop", "sell") with the position and scmInfo. bindExposureTrack fills the track with a
 * single item holding the list zone, adapter position and goods id.
 */
package com.allania.star.search.holder;

import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureHelper;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.search.model.GoodsData;
import com.allania.star.search.ui.widget.goods.BaseSearchGoodsView;

import java.util.ArrayList;
import java.util.List;

import adapter.holder.ActionSender;
import adapter.holder.ViewHolderBinding;

/**
 * 搜索结果商品通用条目
 */
@ViewHolderBinding(model = GoodsData.class, modelType = 1)
public class SearchSalerGoodsHolder extends BaseViewHolder<GoodsData>
{

    /**
     * Holds the sender from the most recent bind.
     */
    private ActionSender mAdapter;

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider
    {
        @Override
        public int get()
        {
            return R.layout.search_result_goods_item_saler;
        }
    }

    public SearchSalerGoodsHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void bindVM(GoodsData goodsData, int position, ActionSender sender)
    {
        this.mAdapter = sender;
        // Any other item view gets no data, no listener and no tracking.
        if (mItemView instanceof BaseSearchGoodsView)
        {
            ((BaseSearchGoodsView) mItemView).bindData(position, goodsData);

            ((BaseSearchGoodsView) mItemView).setActionListener(new SearchSalerGoodsHolderListener(this, sender, goodsData));

            ExposureHelper.trackExposure(mItemView, bindExposureTrack(goodsData, new ExposureTrack()));
            // 埋点上报
            UTTrackHelper.trackExposure(getContext(), "goods", String.valueOf(position), goodsData.scmInfo, null);
            UTTrackHelper.trackExposure(getContext(), "add-shop", String.valueOf(position), goodsData.scmInfo, null);
            UTTrackHelper.trackExposure(getContext(), "sell", String.valueOf(position), goodsData.scmInfo, null);
        }
    }

    @Override
    public ExposureTrack bindExposureTrack(GoodsData goodsData, ExposureTrack track)
    {
        track.setActionType("商品曝光");
        // The search key, not the goods id, identifies the track.
        track.setId(goodsData.searchKey);

        List<ExposureItem> list = new ArrayList<>();
        ExposureItem item = new ExposureItem();
        item.Zone = "商品列表";
        // Uses the holder's own adapter position rather than the position argument passed to
        // bindVM.
        item.position = String.valueOf(getAdapterPosition());
        item.goodsId = String.valueOf(goodsData.goodsId);
        list.add(item);
        track.setExContent(list);
        return track;
    }
}
