package com.allania.star.search;

import com.heytap.mcssdk.utils.ApkInfoUtil;
import com.quanoto.base.service.SearchService;

public class SearchServiceImpl implements SearchService {

    @Override
    public void clearCache() {
        ApkInfoUtil.saveString("recently_search_key", "");
    }
}
