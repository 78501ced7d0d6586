/*
 * Reads Weex configuration pushed through the SessionSetter methods. A JSON string given as the
 * session id may list bundles to check for updates. One given as the nickname may list domains
 * whose mappings are fetched, and the debug flag is stored in preferences.
 */
package app.weex4;

import com.alibaba.fastjson.JSONObject;
import com.allania.star.config.yiupin.db.table.WxBundle;

import app.bridge3.SessionSetter;
import app.collection.CollectionUtils;
import app.json2.JsonParser;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.weex.WeexMappingFetcher;

import java.util.List;

public final class WeexConfigListener implements SessionSetter {
    @Override
    public final void setSessionId(final String value) {
        if (StringUtils.isNotBlank(value)) {
            final JSONObject jsonObject = JsonParser.parseJsonObject(value);
            // Blank values and JSON without the key are ignored, and an empty bundle list starts
            // no loader.
            if (jsonObject.containsKey("weexBundles")) {
                final List<WxBundle> parseList = JsonParser.parseList(jsonObject.getString("weexBundles"), WxBundle.class);
                if (!CollectionUtils.isEmpty(parseList)) {
                    // A fresh WeexBundleLoader is created for each config string.
                    final WeexBundleLoader weexBundleLoader = new WeexBundleLoader();
                    weexBundleLoader.checkBundleUpdates(parseList, null);
                }
            }
        }
    }

    @Override
    public final void setNickname(final String value) {
        if (StringUtils.isNotBlank(value)) {
            final JSONObject jsonObject = JsonParser.parseJsonObject(value);
            if (jsonObject.containsKey("weexDomains")) {
                final List<String> parseList = JsonParser.parseList(jsonObject.getString("weexDomains"), String.class);
                // Each domain triggers its own mapping fetch, with true as the last argument.
                for (final String s : parseList) {
                    WeexMappingFetcher.getInstance().fetchMapping(null, s, null, true);
                }
            }
        }
    }

    @Override
    public final void setDebugMode(final boolean value) {
        // The value is stored as given under key_weex_switch_flag and overwrites any earlier one.
        PreferenceUtils.putBoolean("key_weex_switch_flag", value);
    }
}
