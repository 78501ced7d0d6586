/*
 * Builds a SearchResult from the "result" object of a JSON response body, then fills its tab list
 * from the nested "searchSortTab.searchSortTabItems" array parsed as SearchSortTab items.
 */
package com.allania.star.search.net;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.allania.star.search.model.SearchResult;
import com.allania.star.search.model.SearchSortTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultParser extends QuanotoSimpleParser {
   public Object onSimpleParse(String data) throws Exception {
      JSONObject jsonObject = new JSONObject(data);
      SearchResult result = null;
      // Without a non-null "result" the method returns null, not an empty object.
      if (!jsonObject.isNull("result")) {
         JSONObject object = jsonObject.getJSONObject("result");
         result = JSON.parseObject(object.toString(), SearchResult.class);
         if (!object.isNull("searchSortTab")) {
            JSONObject tabItemObject = object.optJSONObject("searchSortTab");
            if (!tabItemObject.isNull("searchSortTabItems")) {
               JSONArray sortTabItems = tabItemObject.optJSONArray("searchSortTabItems");
               // The tab items are parsed separately here and stored in tabList as a new ArrayList
               // copy of the parsed list.
               List<SearchSortTab> list = JSON.parseArray(sortTabItems.toString(), SearchSortTab.class);
               if (list != null) {
                  result.tabList = new ArrayList(list);
               }
            }
         }
      }

      return result;
   }
}
