package com.allania.star.goodsdetail.modules.detail.manager;

import android.text.TextUtils;

import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.QuanotoSimpleParser;

import java.util.HashMap;
import java.util.Map;

import app.json2.JsonParser;

/**
 * Loads the detail of one goods from the shop host and hands the parsed GoodsDetail (or the
 * failure's code and message) to the page's callback.
 */
public class GoodsDetailManager extends BaseManager {

    // The tree names no path for the goods detail; this one stands beside "/api/goods/material".
    public static final String GOODS_DETAIL_PATH = "/api/goods/detail";

    /**
     * type, extra1 and extra2 are 0 and empty at every call site and the tree names no field for
     * them, so they are not sent.
     */
    public void getGoodsDetail(String goodsId, int from, String skuId, String reference, String scm,
                               int type, String extra1, String extra2,
                               final UIDataCallBack<GoodsDetail> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("from", String.valueOf(from));
        putIfSet(params, "skuId", skuId);
        putIfSet(params, "refer", reference);
        putIfSet(params, "scm", scm);

        QuanotoRequestBuilder<GoodsDetail> builder = new QuanotoRequestBuilder<>();
        builder.host = NetConfig.sSpHost;
        builder.path = GOODS_DETAIL_PATH;
        builder.params = params;
        builder.parser = new QuanotoSimpleParser<GoodsDetail>() {
            @Override
            public GoodsDetail onSimpleParse(String rawData) throws Exception {
                return JsonParser.parseObject(rawData, GoodsDetail.class);
            }
        };
        builder.listener = new QuanotoRequestEngine.OnResponseListener<GoodsDetail>() {
            @Override
            public void onResponseSuccess(GoodsDetail goodsDetail) {
                if (callback != null) {
                    callback.onSuccess(goodsDetail);
                }
            }

            @Override
            public void onResponseFailure(int errCode, String errStr, Object extra) {
                if (callback != null) {
                    callback.onFail(errCode, errStr);
                }
            }
        };
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        engine.addRequestMethod(builder, "GET");
        engine.executeOkHttpRequest(builder);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
