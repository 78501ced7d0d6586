/*
 * Carries the presenter, list position and goods that a put-up result reports back to the search
 * view.
 */
package com.allania.star.search.presenter;

import com.allania.star.search.model.GoodsData;

public final class PutUpTarget {
    public final SearchPresenter presenter;
    public final int position;
    public final GoodsData goods;
    public PutUpTarget(SearchPresenter p, int position, GoodsData goods) {
        this.presenter = p;
        this.position = position;
        this.goods = goods;
    }
}
