package com.allania.star.modules.raiselayer.manager;

/**
 * 保存、上架相关
 */
public class SaveManager {

    // 商品id
    public String mGoodsId;
    // 店铺id
    public String mShopId;


    public ICallback mICallback;

    public interface ICallback {
    }

    public SaveManager(String shopId, String goodsId, ICallback callback) {
        this.mShopId = shopId;
        // Appending "" turns a null goodsId into the string "null"; shopId is stored as given.
        this.mGoodsId = goodsId + "";
        this.mICallback = callback;
    }

}
