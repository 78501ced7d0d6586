package com.allania.star.modules.raiselayer.manager;

import com.quanoto.modules.net.QuanotoSimpleParser;
import com.allania.star.modules.raiselayer.model.CommissionResultModel;

// 解析佣金数据
public class CommissionManager$2 extends QuanotoSimpleParser<CommissionResultModel> {

    public CommissionManager$2(CommissionManager commissionManager) {
    }

    /**
     * Parsing is left to CommissionResultModel.fromJson; any exception it throws propagates.
     */
    public CommissionResultModel onSimpleParse(String jsonOrigin) throws Exception {
        return CommissionResultModel.fromJson(jsonOrigin);
    }

}
