package com.allania.star.search.presenter;

import com.allania.star.search.model.GoodsData;

import java.util.HashMap;

public class SearchPresenter$4 extends HashMap<String, String> {
   public final SearchPresenter presenter;
   public final GoodsData goodsData;

   /**
    * Request params for one goods item: its id as text and an always-empty skuId.
    */
   public SearchPresenter$4(SearchPresenter presenter, GoodsData goodsData) {
      this.presenter = presenter;
      this.goodsData = goodsData;
      this.put("goodsId", String.valueOf(this.goodsData.goodsId));
      this.put("skuId", "");
   }
}
