package lib.base.modules.goods.helper;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.allania.star.goodsdetail.modules.detail.model.VirtualGoodsView;
import com.quanoto.core.center.router.Router;

import java.util.List;

/**
 * The "multi set" chips of the goods detail: a chip opens the detail of its goods, and the row
 * scrolls so that the selected chip is in view.
 */
public final class GoodsViewHelper {
    private static final String GOODS_DETAIL_URL = "https://m.shop.example/shopkeeper/goods/detail-new?_fullscreen=true&goodsId=";

    private GoodsViewHelper() {
    }

    public static void onVirtualGoodsClick(VirtualGoodsView item, Context context, View view) {
        Router.with(context).url(GOODS_DETAIL_URL + item.getVirtualGoodsId()).start();
    }

    /**
     * Scrolls so that the chip at selectPosition is centred where the row allows it; -1 (no chip
     * selected) leaves the row where it is.
     */
    public static void scrollToSelected(int selectPosition, List<TextView> items, HorizontalScrollView scrollView) {
        if (selectPosition < 0 || items == null || selectPosition >= items.size()) {
            return;
        }
        TextView selected = items.get(selectPosition);
        int x = selected.getLeft() + selected.getWidth() / 2 - scrollView.getWidth() / 2;
        scrollView.smoothScrollTo(Math.max(0, x), 0);
    }
}
