package lib.app.shop.goods.modules.detail.controller;

import android.content.Context;

/**
 * The price block of the share-invite-new activity (type 5, as BottomBuyView reads it).
 */
public class NewUserPriceController extends DetailController {
    public static final int ACTIVE_TYPE = 5;

    public NewUserPriceController(Context context) {
        super(context);
    }

    @Override
    protected int getActiveType() {
        return ACTIVE_TYPE;
    }

    @Override
    protected String getActiveLabel() {
        return "新人价";
    }
}
