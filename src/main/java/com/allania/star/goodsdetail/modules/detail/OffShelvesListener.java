package com.allania.star.goodsdetail.modules.detail;

import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.brick.component.BaseManager;
import com.allania.base.event.BizEvent;
import com.allania.base.service.raiselayer.event.UpdateGoods;
import com.allania.base.service.raiselayer.event.UpdateGoodsModel;

import de.greenrobot.event.EventBus;

/**
 * Result of taking the page's goods off the shop's shelves. A success posts the goods update,
 * which the page (and the shop's lists) take to reload; a failure shows the server's message.
 */
public class OffShelvesListener implements BaseManager.UIDataCallBack<Object> {

    private final GoodsDetailActivity mActivity;

    public OffShelvesListener(GoodsDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.show("已下架", 0);
        EventBus.getDefault().post(new BizEvent<>(new UpdateGoods(new UpdateGoodsModel(
                mActivity.getGoodsId(), 0f, 0f, UpdateGoodsModel.OFF_SHELF, 0))));
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.show(msg, 0);
    }
}
