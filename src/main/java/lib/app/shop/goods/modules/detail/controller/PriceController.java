package lib.app.shop.goods.modules.detail.controller;

import android.content.Context;

/**
 * The price block of a price activity.
 */
public class PriceController extends DetailController {
    public static final int ACTIVE_TYPE = 2;

    public PriceController(Context context) {
        super(context);
    }

    @Override
    protected int getActiveType() {
        return ACTIVE_TYPE;
    }

    @Override
    protected String getActiveLabel() {
        return "活动价";
    }
}
