package com.allania.star.modules.raiselayer.manager;

import com.quanoto.modules.net.QuanotoRequestEngine;

/**
 * 抬高价格相关
 */
public class CommissionManager {
    public interface ICallback {
    }

    // 商品id
    public String mGoodsId;
    // 商品sku
    public String mSkuId;

    public QuanotoRequestEngine requestEngine;
    public ICallback mICallback;

    public CommissionManager(String goodsId, String skuId, ICallback callback) {
        // Appending "" turns a null goodsId into the string "null"; skuId is stored as given.
        this.mGoodsId = goodsId + "";
        this.mICallback = callback;
        this.mSkuId = skuId;
    }

    /**
     * Cancels only when both the engine and its call exist. An exception from cancelling is
     * printed, not thrown.
     */
    public void cancel() {
        if (requestEngine != null) {
            try {
                if (requestEngine.mCall != null) {
                    requestEngine.mCall.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
