/*
 * Turns a weex-mapping.json body into WxUrlMapItem objects. Only entries whose key contains the
 * requested host-and-path string are kept, and that string is stamped on each item as its verify
 * path.
 */
package app.weex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.base.net.QuanotoResponse;
import com.quanoto.modules.net.ResponseParser;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.ArrayList;
import java.util.List;

public final class WeexMappingParser extends ResponseParser<List<WxUrlMapItem>> {
    public final String host;

    public WeexMappingParser(String host) {
        super();
        this.host = host;
    }

    @Override
    public QuanotoResponse<List<WxUrlMapItem>> parse(String src) throws Exception {
        QuanotoResponse<List<WxUrlMapItem>> response = new QuanotoResponse<List<WxUrlMapItem>>();
        // Any exception, such as a missing "weexBundles" array, fails the whole response through
        // fillParseError rather than skipping one entry.
        try {
            JSONObject json = JSON.parseObject(src);
            JSONArray weexBundles = json.getJSONArray("weexBundles");
            List<WxUrlMapItem> result = new ArrayList<WxUrlMapItem>();
            for (int i = 0; i < weexBundles.size(); i++) {
                JSONObject weexBundle = weexBundles.getJSONObject(i);
                WxUrlMapItem item = new WxUrlMapItem();
                item.setUrl(weexBundle.getString("key"));
                item.setBundlePath(weexBundle.getString("bundlePath"));
                item.setExcludeUrls(weexBundle.getString("excludeUrls"));
                item.setVerifyUrlPath(host);
                // The "ypAppVersion" Android value takes precedence over "appVersion"; with
                // neither present, the minimum version stays unset.
                if (weexBundle.getJSONObject("ypAppVersion") != null) {
                    item.setMinSuppVer(weexBundle.getJSONObject("ypAppVersion")
                            .getString("android"));
                } else if (weexBundle.getJSONObject("appVersion") != null) {
                    item.setMinSuppVer(weexBundle.getJSONObject("appVersion").getString("android"));
                }
                // A plain substring test: host "a.com/shop" keeps key "a.com/shop/.*" and drops
                // "b.com/.*".
                if (!item.getUrl().contains(host))
                    continue;
                result.add(item);
            }
            response.mResult = result;
            response.mCode = 0;
        } catch (Exception e) {
            fillParseError(response, e);
        }
        return response;
    }
}
