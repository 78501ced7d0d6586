package lib.app.shop.goods.modules.detail.controller;

import android.content.Context;

/**
 * The price block of the seckill activity.
 */
public class ActiveController extends DetailController {
    public static final int ACTIVE_TYPE = 1;

    public ActiveController(Context context) {
        super(context);
    }

    @Override
    protected int getActiveType() {
        return ACTIVE_TYPE;
    }

    @Override
    protected String getActiveLabel() {
        return "秒杀价";
    }
}
