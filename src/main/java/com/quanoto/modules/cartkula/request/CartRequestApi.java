/*
 * Builds and sends the cart's server requests. Each one goes on a fresh RequestEngine against the
 * base host, and OrderApi.BeanParser parses the answer into a bean that is handed to the caller's
 * callback. Reads (cart contents, suggestions) go out as GETs. The three changes go through post,
 * which sends a JSON body and always parses a CartDataResponse.
 */
package com.quanoto.modules.cartkula.request;

import com.quanoto.base.util.json.JsonParser;
import com.quanoto.modules.cartkula.model.cart.CartDataResponse;
import com.quanoto.modules.cartkula.model.param.CartCommonParamModel;
import com.quanoto.modules.cartkula.model.param.GwModifyModel;
import com.quanoto.modules.cartkula.model.suggest.SuggestResponse;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.helper.OrderApi;

/**
 * The cart's requests to the app's server. Every change answers with the whole cart again.
 */
public final class CartRequestApi {
    private static final String PATH_CART = "/api/cart";
    private static final String PATH_SELECT = "/api/cart/select";
    private static final String PATH_DELETE = "/api/cart/delete";
    private static final String PATH_UPDATE = "/api/cart/update";
    private static final String PATH_SUGGEST = "/api/cart/suggest";

    private CartRequestApi() {
    }

    /**
     * A GET of the cart path with no body or params; the parsed CartDataResponse goes to callback.
     */
    public static void getCartData(RequestEngine.Callback2<CartDataResponse> callback) {
        NetRequest<CartDataResponse> request = new NetRequest<>();
        request.path = PATH_CART;
        request.parser = new OrderApi.BeanParser<>(CartDataResponse.class);
        request.callback = callback;
        new RequestEngine().getWithBaseHost(request);
    }

    public static void getSuggestGoods(RequestEngine.Callback2<SuggestResponse> callback) {
        NetRequest<SuggestResponse> request = new NetRequest<>();
        request.path = PATH_SUGGEST;
        request.parser = new OrderApi.BeanParser<>(SuggestResponse.class);
        request.callback = callback;
        new RequestEngine().getWithBaseHost(request);
    }

    /**
     * Unlike delete and update, the selection change is wrapped in a GwModifyModel under
     * cartItemSelectedParam before serializing, so the body's top level is that wrapper, not the
     * items themselves.
     */
    public static void updateSelectState(CartCommonParamModel items, RequestEngine.Callback2<CartDataResponse> callback) {
        GwModifyModel modify = new GwModifyModel();
        modify.cartItemSelectedParam = items;
        post(PATH_SELECT, JsonParser.toJSONString(modify), callback);
    }

    public static void deleteGoods(CartCommonParamModel items, RequestEngine.Callback2<CartDataResponse> callback) {
        post(PATH_DELETE, JsonParser.toJSONString(items), callback);
    }

    public static void updateGoods(CartCommonParamModel items, RequestEngine.Callback2<CartDataResponse> callback) {
        post(PATH_UPDATE, JsonParser.toJSONString(items), callback);
    }

    /**
     * Shared by the three change calls: path and JSON body go on one NetRequest whose parser is
     * fixed to CartDataResponse, so every change is answered with a cart parsed the same way as in
     * getCartData.
     */
    private static void post(String path, String body, RequestEngine.Callback2<CartDataResponse> callback) {
        NetRequest<CartDataResponse> request = new NetRequest<>();
        request.path = path;
        request.body = body;
        request.parser = new OrderApi.BeanParser<>(CartDataResponse.class);
        request.callback = callback;
        new RequestEngine().postWithBaseHost(request);
    }
}
