package lib.app.shop.goods.modules.detail.helper;

import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.quanoto.base.util.StringUtils;

/**
 * The word shown before the earn price of a goods detail: the official shop's share-earn text for
 * the shop's own goods when the answer gives one, else "赚" as the time sale row shows it.
 */
public final class EarnPriceHelper {
    private EarnPriceHelper() {
    }

    public static String getEarnPricePrefix(GoodsDetail goodsDetail) {
        if (goodsDetail != null && goodsDetail.isShopOwner()
                && StringUtils.isNotBlank(goodsDetail.officialShopOwnerCommission)) {
            return goodsDetail.officialShopOwnerCommission;
        }
        return "赚";
    }
}
