/*
 * Holds what a commission request needs: the goods and SKU ids, the callback, and an optional
 * RequestEngine whose in-flight call can be cancelled. It also defines a parser that turns the
 * response JSON into a CommissionResultModel.
 */
package com.allania.star.modules.raiselayer.manager;

import com.allania.star.modules.raiselayer.model.CommissionResultModel;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.quanoto.modules.net.RequestEngine;

/**
 * 抬高价格相关
 */
public class CommissionManager {
    /**
     * The raise layer's side of a commission request: a failure message, or the commission that a
     * raise (in yuan) earns.
     */
    public interface Callback {
        /**
         * Receives the failure message to show.
         */
        void onReqError(String s);

        /**
         * This is a default no-op, so an implementer may handle only the error path.
         */
        default void onReqSuccess(float plusPrice, float commission) {
        }
    }

    // 商品id
    public String goodsId;
    // 商品sku
    public String skuId;

    public RequestEngine requestEngine;
    public Callback callback;

    public CommissionManager(String goodsId, String skuId, Callback callback) {
        // Concatenating with "" turns a null goodsId into the string "null".
        this.goodsId = goodsId + "";
        this.callback = callback;
        this.skuId = skuId;
    }

    /**
     * This does nothing when there is no engine or no call. Any exception from cancel is printed,
     * not rethrown.
     */
    public void cancel() {
        if (requestEngine != null) {
            try {
                if (requestEngine.call != null) {
                    requestEngine.call.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 解析佣金数据
    public static class CommissionResultParser extends QuanotoSimpleParser<CommissionResultModel> {

        public CommissionResultParser(CommissionManager commissionManager) {
        }

        public CommissionResultModel onSimpleParse(String jsonOrigin) throws Exception {
            // Parsing is left entirely to CommissionResultModel.fromJson, and its exceptions
            // propagate out of this method.
            return CommissionResultModel.fromJson(jsonOrigin);
        }

    }
}
