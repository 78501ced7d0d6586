package com.allania.star.search.holder;

import com.allania.star.search.model.GoodsData;
import com.allania.star.search.ui.widget.goods.BaseSearchGoodsView;

import adapter.holder.ActionSender;

/**
 * The action listener that a goods row's view gets on bind: the view's clicks send their action
 * (1 item, 2 put away, 3 sell) through the holder to the adapter, and track with the model's scm.
 */
public class SearchSalerGoodsHolderListener extends BaseSearchGoodsView.DefaultActionListener {
    public final SearchSalerGoodsHolder holder;
    public final ActionSender adapter;
    public final GoodsData model;

    public SearchSalerGoodsHolderListener(SearchSalerGoodsHolder holder, ActionSender adapter, GoodsData model) {
        this.holder = holder;
        this.adapter = adapter;
        this.model = model;
    }
}
