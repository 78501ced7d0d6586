package lib.app.shop.goods.modules.detail.helper;

import android.content.Context;
import android.view.View;

import com.allania.star.goodsdetail.modules.detail.model.SaleInformationItemNew;
import com.quanoto.core.center.router.Router;

/**
 * Opens the "more" link of a selling point row of the goods detail.
 */
public class SaleItemClickListener implements View.OnClickListener {
    private final Context context;
    private final SaleInformationItemNew item;

    public SaleItemClickListener(Context context, SaleInformationItemNew item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Router.with(context).url(item.getTitleSuffixUrl()).start();
    }
}
