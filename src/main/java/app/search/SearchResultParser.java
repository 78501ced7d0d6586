/*
 * Maps the result object of a JSON response body to a SearchResult, then fills its tab list from
 * searchSortTab.searchSortTabItems.
 */
package app.search;

import com.quanoto.modules.net.SimpleResponseParser;
import com.allania.star.search.model.SearchResult;
import com.allania.star.search.model.SearchSortTab;

import java.util.ArrayList;
import java.util.List;

import app.json2.JsonParser;
import org.json.JSONObject;

public final class SearchResultParser extends SimpleResponseParser<SearchResult> {
    @Override
    public SearchResult parseBody(String body) throws Exception {
        SearchResult searchResult = null;
        JSONObject jsonObject = new JSONObject(body);
        // A missing or JSON null result makes the method return null rather than an empty
        // SearchResult.
        if (!jsonObject.isNull("result")) {
            JSONObject object = jsonObject.getJSONObject("result");
            searchResult = JsonParser.parseObject(object.toString(), SearchResult.class);
            if (!object.isNull("searchSortTab")) {
                JSONObject sort = object.optJSONObject("searchSortTab");
                if (!sort.isNull("searchSortTabItems")) {
                    List items = JsonParser.parseList(sort.optJSONArray("searchSortTabItems").toString(), SearchSortTab.class);
                    if (items != null) {
                        // Replaces whatever tabList the object mapping set with a new list copy,
                        // e.g. two items in the array give two SearchSortTab entries.
                        searchResult.tabList = new ArrayList<>(items);
                    }
                }
            }
        }
        return searchResult;
    }
}
