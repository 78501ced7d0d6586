package com.quanoto.modules.pay.adapter;

import android.content.Context;

import com.quanoto.modules.pay.model.OrderFormPostageDetail;

import java.util.List;

/**
 * Rows of the postage detail dialog: title and postage of each package, with its note below.
 */
public class PostageDetailAdapter extends FeeDetailAdapter {

    public PostageDetailAdapter(Context context, List<OrderFormPostageDetail> list) {
        super(context, list);
    }

    @Override
    protected boolean showDesc() {
        return true;
    }
}
