/*
 * Holds one security policy config: its type, check flag, token timeout and list of per-URL rules.
 * fetchMobSecModelByUrl finds the rule for a request. Answers are memoised in a static cache that
 * setUrls clears.
 */
package com.quanoto.modules.net.mobsec;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.quanoto.modules.net.mobsec.model.ModelKey;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 模块安全策略配置Model
 */

public class MobSecConfigModel implements java.io.Serializable {
    private static final long serialVersionUID = -4207144727911126613L;
    /**
     * Static, so it is shared by every instance. The key includes the type, which keeps configs of
     * different types apart.
     */
    private static final Map<ModelKey, MobSecModel> sRulesModelCache = new ConcurrentHashMap<>();
    private MobSecType mobSecType; //模块安全类型
    private int check;
    private int tokenTimeout;
    private List<MobSecModel> urls;
    /**
     * The url argument is used as the path part of the key.
     */
    public MobSecModel fetchMobSecModelByUrl(String host, String url, String method, String version) {
        ModelKey modelKey = new ModelKey(this.mobSecType, host, url, method, version);
        MobSecModel result = sRulesModelCache.get(modelKey);
        if (result != null) {
            return result;
        }
        // Rules are tried in list order and the first match wins.
        for (MobSecModel mobSecModel : this.urls) {
            if (mobSecModel == null) {
                continue;
            }
            //匹配请求接口method
            if (!mobSecModel.getMethod().equals(modelKey.getMethod())) {
                continue;
            }
            // A rule with a blank version matches any version. The host must be non-blank and
            // exactly equal. The rule's url is a regex found anywhere in the path, so "/order"
            // matches "/api/order/list".
            boolean match = (StringUtils.isBlank(mobSecModel.version) || mobSecModel.version.equals(modelKey.getVersion()))
                    && StringUtils.isNotBlank(modelKey.getHost())
                    && modelKey.getHost().equals(mobSecModel.getHost())
                    && Pattern.compile(mobSecModel.getUrl()).matcher(modelKey.getPath()).find();
            if (match) {
                result = mobSecModel;
                break;
            }
        }
        // Only hits are cached, so a request with no rule rescans the list every time.
        if (result != null) {
            sRulesModelCache.put(modelKey, result);
        }
        return result;
    }
    public int getCheck() {
        return check;
    }

    public MobSecType getMobSecType() {
        return mobSecType;
    }

    public int getTokenTimeout() {
        return tokenTimeout;
    }

    public List<MobSecModel> getUrls() {
        return urls;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public void setMobSecType(MobSecType mobSecType) {
        this.mobSecType = mobSecType;
    }

    public void setTokenTimeout(int tokenTimeout) {
        this.tokenTimeout = tokenTimeout;
    }

    public void setUrls(List<MobSecModel> urls) {
        this.urls = urls;
        // Cached results may point at rules from the old list, so they are dropped here.
        sRulesModelCache.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return "MobSecConfigModel{" +
                "mobSecType=" + mobSecType +
                ", check=" + check +
                ", tokenTimeout=" + tokenTimeout +
                ", urls=" + urls + '}';
    }
}
