package lib.app.shop.goods.modules.detail.controller;

import android.content.Context;

/**
 * The price block of the group (cc) activity.
 */
public class CcActiveController extends DetailController {
    public static final int ACTIVE_TYPE = 3;

    public CcActiveController(Context context) {
        super(context);
    }

    @Override
    protected int getActiveType() {
        return ACTIVE_TYPE;
    }

    @Override
    protected String getActiveLabel() {
        return "团购价";
    }
}
