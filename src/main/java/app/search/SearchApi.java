/*
 * Starts two search requests on a new QuanotoRequestEngine each: fetchShade sends a GET through
 * get2 for one string, and searchGoods posts a JSON tag of search parameters. Each response goes
 * through a parser, then a callback that forwards the outcome to the caller's Callbacks.Callback2.
 */
package app.search;

import android.text.TextUtils;

import app.ui.callback.Callbacks;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.allania.star.search.model.SearchParam;
import com.allania.star.search.model.SearchResult;

import org.json.JSONObject;

public final class SearchApi {

    /**
     * 获取搜索提示词
     */
    public static QuanotoRequestEngine fetchShade(final Callbacks.Callback2<String> listener) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        NetRequest<String> request = new NetRequest<>();
        request.url = NetUrls.baseUrl;
        request.cacheKey = "/api/search/shade";
        // Returns the shade value, or an empty string when the key is missing, JSON null or empty,
        // so this parser never yields null.
        request.parser = new SimpleResponseParser<String>() {
            @Override
            public String parseBody(String body) throws Exception {
                JSONObject jsonObject = new JSONObject(body);
                if (!jsonObject.isNull("shade")) {
                    String shade = jsonObject.optString("shade");
                    if (!TextUtils.isEmpty(shade)) return shade;
                }
                return "";
            }
        };
        request.callback = new QuanotoRequestEngine.Callback2<String>() {
            @Override
            public void onSuccess(String shade) {
                listener.onSuccess(shade);
            }

            @Override
            public void onFailure(int errCode, String msg, Object data) {
                listener.onFail(errCode, msg);
            }
        };
        engine.get2(request);
        // The engine is returned to the caller, unlike searchGoods, which keeps none.
        return engine;
    }

    /**
     * 根据关键字获取搜索结果
     *
     * @param param  请求参数
     * @param pageNo 页号
     */
    public static void searchGoods(SearchParam param, int pageNo, Callbacks.Callback2<SearchResult> listener) {
        QuanotoRequestEngine engine = new QuanotoRequestEngine();
        NetRequest<SearchResult> request = new NetRequest<>();
        String directHost = NetUrls.baseHost;
        request.url = "http://gw.store.example";
        request.cacheKey = "/gw/star/search/goods";
        // org.json drops a key whose value put receives as null, so any parameter that is null is
        // left out of the body.
        JSONObject requestTag = new JSONObject();
        try {
            requestTag.put("accountId", param.accountId);
            requestTag.put("userType", param.userType);
            //搜索关键字
            requestTag.put("key", param.key);
            //前台类目ID
            requestTag.put("frontCategoryId", param.frontCategoryId);
            //纠错标志位
            requestTag.put("spellCheck", param.spellCheck);
            //搜索类型
            requestTag.put("searchType", param.searchType);
            //区域码
            requestTag.put("districtCode", param.districtCode);
            //客户端类型
            requestTag.put("clientType", param.clientType);
            //排序类型
            if (param.sortType != null) {
                // Sort is sent as a nested object with type and isDesc, only when sortType is set.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", param.sortType.type);
                jsonObject.put("isDesc", param.sortType.value);
                requestTag.put("sortType", jsonObject);
            }
            //页号
            requestTag.put("pageNo", pageNo);
            // 页大小
            requestTag.put("pageSize", 20);
        } catch (Exception e) {
            // A JSONException is only printed; the request is still posted with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        request.tag = requestTag;
        request.parser = new SearchResultParser();
        request.callback = new SearchResultCallback(listener);
        // The response is parsed by SearchResultParser and relayed by SearchResultCallback, which
        // ignores a null listener.
        engine.post(request);
    }
}
