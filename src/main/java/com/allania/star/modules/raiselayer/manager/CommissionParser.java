package com.allania.star.modules.raiselayer.manager;

import com.quanoto.modules.net.SimpleResponseParser;
import com.allania.star.modules.raiselayer.model.CommissionResultModel;

// 解析佣金数据
public final class CommissionParser extends SimpleResponseParser<CommissionResultModel> {

    /**
     * Parsing is left to CommissionResultModel.fromJson, which gives null for a body it cannot read.
     */
    @Override
    public CommissionResultModel parseBody(String bodyJson) {
        return CommissionResultModel.fromJson(bodyJson);
    }
}
