package delegate;

import com.allania.base.raiselayer.model.RaiseModel;
import com.quanoto.modules.net.cookie.WebCookieManager;

/**
 * The raise layer's working copy of a RaiseModel, with its prices in fen: the base (platform)
 * price, the highest price that a raise may reach, the price and commission being edited and the
 * commission at the base price.
 */
public final class RaiseModelDelegate {
    public final RaiseModel raiseModel;
    public final String goodsId;
    public final String skuId;
    public final String shopOwnerId;
    /**
     * "onShelf", "updatePrice", "forceUpdatePrice" or "share", as the caller opened the layer.
     */
    public final String actionType;
    public final int basePrice;
    public final int maxRaisePrice;
    public final int highestPrice;
    public final int defaultCommission;
    public int retailPrice;
    public int raisePrice;
    public int commission;

    public RaiseModelDelegate(RaiseModel model) {
        this.raiseModel = model;
        this.goodsId = model.mGoodsIs;
        this.skuId = model.mSkuId;
        this.shopOwnerId = model.mShopId;
        this.actionType = model.mStatus;
        this.basePrice = WebCookieManager.changeIntYuan2Fen(model.mPrice);
        this.maxRaisePrice = WebCookieManager.changeIntYuan2Fen(model.mMaxRaisePrice);
        this.highestPrice = basePrice + maxRaisePrice;
        this.defaultCommission = WebCookieManager.changeIntYuan2Fen(model.mPlatformEarnPrice);
        // A sale price below the base (for example none yet) counts as the base price.
        this.retailPrice = Math.max(basePrice, WebCookieManager.changeIntYuan2Fen(model.mSalePrice));
        this.raisePrice = retailPrice - basePrice;
        this.commission = WebCookieManager.changeIntYuan2Fen(model.mEarnPrice);
    }

    public RaiseModel getRaiseModel() {
        return raiseModel;
    }
}
