/*
 * Clears stored recent searches by overwriting their saved string with an empty value.
 */
package com.allania.star.search;

import app.util.AppHelper;
import com.quanoto.base.service.SearchService;

public class SearchServiceImpl implements SearchService {

    @Override
    public void clearCache() {
        AppHelper.saveString("recently_search_key", "");
    }
}
