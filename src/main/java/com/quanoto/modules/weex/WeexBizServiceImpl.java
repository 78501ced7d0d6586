/*
 * Applies a remote toggle payload to Weex. It stores the Weex switch flag, and it parses the JSON
 * text either to start bundle downloads from its weexBundles array or to fetch URL maps for each
 * entry of its weexDomains array. Blank input, or a payload without the relevant key, does
 * nothing.
 */
package com.quanoto.modules.weex;

import com.alibaba.fastjson.JSONObject;
import app.util.AppHelper;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.weex.manager.WeexUrlMapFetchManager;
import com.allania.base.service.weex.IWeexBizService;
import com.allania.star.config.yiupin.db.table.WxBundle;

import java.util.List;

public class WeexBizServiceImpl implements IWeexBizService {

    @Override
    public void saveWeexSwitch(boolean flag) {
        AppHelper.saveBoolean("key_weex_switch_flag", flag);
    }

    /**
     * 直接检查下载bundle
     * @param remoteToggleInfo
     */
    @Override
    public void checkDownloadBundle(String remoteToggleInfo) {
        if(StringUtils.isNotBlank(remoteToggleInfo)){
            JSONObject jsonObject = JSON.parseObject(remoteToggleInfo);
            if(jsonObject.containsKey("weexBundles")){
                List<WxBundle> bundleReqInfos = JSON.parseArray(jsonObject.getString("weexBundles"), WxBundle.class);
                // Only a non-empty bundle list reaches a new WeexVersionManager, with null as the
                // second argument.
                if(!UrlUtils.isEmpty(bundleReqInfos)){
                    WeexVersionManager versionManager = new WeexVersionManager();
                    versionManager.checkDownloadBundle(bundleReqInfos, null);
                }
            }
        }
    }

    /**
     * 获取对应映射到本地的用于预加载页面的url
     * @param remoteToggleInfo
     */
    @Override
    public void fetchWeexUrlMapByDomainUrl(String remoteToggleInfo) {
        if(StringUtils.isNotBlank(remoteToggleInfo)){
            JSONObject jsonObject = JSON.parseObject(remoteToggleInfo);
            if(jsonObject.containsKey("weexDomains")){
                List<String> weexDomains = JSON.parseArray(jsonObject.getString("weexDomains"), String.class);
                // Each domain starts its own fetch through the shared singleton manager. Unlike
                // the bundle list, the domain list is not checked for emptiness, though an empty
                // array simply starts nothing.
                for (String weexDomain : weexDomains) {
                    WeexUrlMapFetchManager.getInstance().fetchWeexUrlMapByUrl(null,
                            weexDomain, null, true);
                }
            }
        }
    }
}
