package com.allania.star.goodsdetail.modules.detail.replenish;

import android.content.Context;

import androidx.annotation.Nullable;

import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.net.JsonResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;

import java.util.Map;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

/**
 * Restock request for sold-out goods: posts the goods (and SKU) ids to the replenishment API and,
 * once the server accepts it, shows the same notice dialog as the goods page (that the result will
 * come by push or the official account); a failure is toasted.
 */
public final class ReplenishHelper {
    public static final String API_REPLENISH = "/api/goods/replenishment/application";

    private ReplenishHelper() {
    }

    public static void open(final Context context, Map<String, String> params) {
        NetRequest<Object> request = new NetRequest<>();
        request.host = NetUrls.baseUrl;
        request.path = API_REPLENISH;
        request.params = params;
        request.parser = new JsonResponseParser();
        request.callback = new RequestEngine.Callback2<Object>() {
            @Override
            public void onSuccess(Object result) {
                RouterRequestBuilder dialog = new AppRouter(context)
                        .route("native://sp.shop.example/native/dialog/simpleDialog?float=false");
                dialog.putExtra("title", "已收到补货申请");
                dialog.putExtra("message", "我们会尽快通过PUSH和公众号消息告知您补货结果。");
                dialog.putExtra("positive", "知道了");
                dialog.start();
            }

            @Override
            public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
                ToastUtils.show(reason, 0);
            }
        };
        new RequestEngine().post(request);
    }
}
