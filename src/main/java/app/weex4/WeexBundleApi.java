/*
 * Requests the list of Weex bundle descriptions for one bundle id from the app's base url and
 * delivers it to the given callback. The id is sent as a bundleId request header, and the request
 * uses the cache key /api/weex. A null id sends no request, so the callback is never called.
 */
package app.weex4;

import com.alibaba.fastjson.JSON;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.allania.star.config.yiupin.db.table.WxBundle;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class WeexBundleApi {
    public static void fetchWeexBundles(String str, QuanotoRequestEngine.Callback2<List<WxBundle>> callback) {
        if (str != null) {
            QuanotoRequestEngine quanotoRequestEngine = new QuanotoRequestEngine();
            HashMap c = new HashMap<>();
            c.put("bundleId", str);
            NetRequest netRequest = new NetRequest<>();
            netRequest.url = WeexBundleLoader.BASE_URL;
            netRequest.cacheKey = "/api/weex";
            netRequest.headers = c;
            // The body is read with org.json only to find the weexBundles key, and fastjson then
            // maps that array to WxBundle objects. An empty body or a missing key yields a null
            // list.
            netRequest.parser = new SimpleResponseParser() {
                @Override
                public final Object parseBody(String str) throws Exception {
                    boolean empty = StringUtils.isEmpty(str);
                    List list = null;
                    if (!empty) {
                        JSONObject jSONObject = new JSONObject(str);
                        if (jSONObject.has("weexBundles")) {
                            list = JSON.parseArray(jSONObject.get("weexBundles").toString(), WxBundle.class);
                        }
                    }
                    return list;
                }
            };
            netRequest.callback = callback;
            quanotoRequestEngine.get2(netRequest);
        }
    }
}
