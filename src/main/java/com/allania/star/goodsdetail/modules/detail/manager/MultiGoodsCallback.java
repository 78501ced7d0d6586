package com.allania.star.goodsdetail.modules.detail.manager;

import com.quanoto.modules.brick.component.BaseManager;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects the details of the other pieces of a multi-piece goods. Each loaded piece goes into the
 * shared map under its goods id; once the map holds as many pieces as were counted (the current
 * goods plus one per request sent), the whole map is handed on. A failed piece fails the set.
 */
public class MultiGoodsCallback implements BaseManager.UIDataCallBack<GoodsDetail> {

    private final Map<String, GoodsDetail> mMap;
    private final AtomicInteger mCounter;
    private final BaseManager.UIDataCallBack<Map<String, GoodsDetail>> mCallback;

    public MultiGoodsCallback(Map<String, GoodsDetail> map, AtomicInteger counter, int size,
                              BaseManager.UIDataCallBack<Map<String, GoodsDetail>> callback) {
        mMap = map;
        // size (the pieces listed) is not needed: counter holds exactly the pieces asked for.
        mCounter = counter;
        mCallback = callback;
    }

    @Override
    public void onSuccess(GoodsDetail goodsDetail) {
        synchronized (mMap) {
            if (goodsDetail != null) {
                mMap.put(String.valueOf(goodsDetail.goodsId), goodsDetail);
            } else {
                mCounter.decrementAndGet();
            }
            if (mMap.size() == mCounter.get()) {
                mCallback.onSuccess(mMap);
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        mCallback.onFail(code, msg);
    }
}
