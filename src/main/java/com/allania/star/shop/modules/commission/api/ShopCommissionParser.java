package com.allania.star.shop.modules.commission.api;

import com.quanoto.base.service.login.model.ShopCommission;
import com.quanoto.modules.net.QuanotoSimpleParser;

import app.json2.JsonParser;

/**
 * Reads the shop owner's commission level from the response body.
 */
public class ShopCommissionParser extends QuanotoSimpleParser<ShopCommission> {

    @Override
    public ShopCommission onSimpleParse(String rawData) throws Exception {
        return JsonParser.parseObject(rawData, ShopCommission.class);
    }
}
