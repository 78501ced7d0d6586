/*
 * Loads the home page from the server page by page and keeps the row list the adapter shows.
 * loadData sends a GET with pageNo, parseServerModel turns the body into a HomeServerModel,
 * onPageLoaded merges it into the module and tab-row lists, and rebuild assembles dataList from
 * them. A first-page load replaces the modules, the navigator and the tab rows; later pages only
 * append tab rows. updateTabPosition asks for more pages as the list scrolls, and
 * getTabIndexForPosition and getTab map list positions back to tabs.
 */
package com.quanoto.modules.main.manager;

import androidx.annotation.Nullable;

import com.quanoto.base.util.json.JsonParser;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.main.model.kula.DoubleScaleImageModel;
import com.quanoto.modules.main.model.kula.FifthScaleImageModel;
import com.quanoto.modules.main.model.kula.FourScaleImageModel;
import com.quanoto.modules.main.model.kula.HomeNaviTabRowModel;
import com.quanoto.modules.main.model.kula.HomeNaviTabViewModel;
import com.quanoto.modules.main.model.kula.HomeRowModel;
import com.quanoto.modules.main.model.kula.HomeServerModel;
import com.quanoto.modules.main.model.kula.LoopBannerModel;
import com.quanoto.modules.main.model.kula.NavigatorLoadingModel;
import com.quanoto.modules.main.model.kula.SingleScaleImageModel;
import com.quanoto.modules.main.model.kula.ThreeScaleImageModel;
import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the legacy home list (HomeFragment): the module rows of the first page, then the tab
 * navigator, then the tab rows, which come page by page. dataList is that list as the adapter
 * shows it; while more pages exist it ends with a NavigatorLoadingModel row.
 */
public class HomeTabManager {
    /** Rows per tab chunk, the unit in which HomeFragment reports the scroll position. */
    private static final int TAB_CHUNK_ROWS = 10;
    private static final String PATH = "/api/home/page";

    /**
     * Each rebuild assigns a new list and never changes the old one, so a reference taken earlier
     * keeps the old rows.
     */
    public List<HomeRowModel> dataList = new ArrayList<>();
    public boolean hasMore;
    /** Position of the navigator row in dataList; -1 while there is none. */
    public int tabStartPosition = -1;
    /**
     * The navigator's selectedIndex after the first page, or 0 when the page has no navigator.
     */
    public int defaultTabIndex;
    public HomeNaviTabViewModel mNavigatorModel;

    private final BrickCallbacks.DataCallback<Void> mTabCallback;
    private final List<HomeRowModel> mModules = new ArrayList<>();
    private final List<HomeNaviTabRowModel> mTabRows = new ArrayList<>();
    /**
     * One instance is reused by every rebuild; a failed next page sets it to the error state and
     * the next successful load sets it back to loading.
     */
    private final NavigatorLoadingModel mLoadingRow = new NavigatorLoadingModel();
    /**
     * Number of the last loaded page; 0 until a load succeeds.
     */
    private int mPageNo;
    private boolean mLoading;
    /** Bumped by every first-page load; responses of older requests are dropped. */
    private int mRequestSeq;

    public HomeTabManager(BrickCallbacks.DataCallback<Void> tabCallback) {
        mTabCallback = tabCallback;
    }

    /**
     * Loads the first page (replacing everything) or the next page of tab rows.
     */
    public void loadData(final boolean firstPage, final BrickCallbacks.DataCallback<Void> callback) {
        // A next-page request is dropped while a load is running, but a first-page load always
        // goes ahead, and the sequence check discards the older request's response.
        if (mLoading && !firstPage) {
            return;
        }
        mLoading = true;
        final int pageNo = firstPage ? 1 : mPageNo + 1;
        // A next-page request shares the current sequence number, so a first-page load started
        // after it makes its response stale. For example, once page 2 has loaded, the next request
        // asks for pageNo 3.
        final int seq = firstPage ? ++mRequestSeq : mRequestSeq;
        NetRequest<HomeServerModel> request = new NetRequest<>();
        request.host = NetUrls.baseUrl;
        request.path = PATH;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        request.params = params;
        request.parser = new SimpleResponseParser<HomeServerModel>() {
            @Override
            public HomeServerModel parseBody(String bodyJson) throws Exception {
                return parseServerModel(new JSONObject(bodyJson));
            }
        };
        request.callback = new RequestEngine.Callback2<HomeServerModel>() {
            @Override
            public void onSuccess(HomeServerModel result) {
                // A stale response leaves mLoading set, because the newer request is the one that
                // clears it.
                if (seq != mRequestSeq) {
                    return;
                }
                mLoading = false;
                // A null result changes no rows but is still reported as a success, with true as
                // the second argument.
                if (result != null) {
                    onPageLoaded(firstPage, pageNo, result);
                }
                if (callback != null) {
                    callback.onSuccess(null, result == null);
                }
            }

            @Override
            public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
                if (seq != mRequestSeq) {
                    return;
                }
                mLoading = false;
                // A failed first page leaves the current rows as they are; only a failed next page
                // marks the loading row.
                if (!firstPage) {
                    mLoadingRow.state = NavigatorLoadingModel.STATE_NET_ERROR;
                }
                if (callback != null) {
                    callback.onFail(errorCode, reason, null, true);
                }
            }
        };
        new RequestEngine().get2(request);
    }

    /**
     * Module rows are told apart by the item fields they carry; tab rows by their viewCode
     * ("001010" is an image row).
     */
    static HomeServerModel parseServerModel(JSONObject body) {
        // Missing keys read as 0 through optInt, so a body without hasMore means no further pages;
        // both lists are left empty, never null.
        HomeServerModel model = new HomeServerModel();
        model.pageNo = body.optInt("pageNo");
        model.hasMore = body.optInt("hasMore");
        model.modelList = new ArrayList<>();
        JSONArray modules = body.optJSONArray("modelList");
        for (int i = 0; modules != null && i < modules.length(); i++) {
            JSONObject module = modules.optJSONObject(i);
            // Entries that are not objects, or that match no module type, are skipped.
            Class<? extends HomeRowModel> type = module == null ? null : moduleType(module);
            if (type != null) {
                model.modelList.add(JsonParser.parseObject(module.toString(), type));
            }
        }
        model.tabRowModels = new ArrayList<>();
        JSONArray rows = body.optJSONArray("tabRowModels");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null) {
                model.tabRowModels.add(HomeNaviTabRowModel.parseTabRowModel(row, "001010".equals(row.optString("viewCode"))));
            }
        }
        JSONObject navigator = body.optJSONObject("navigatorModel");
        if (navigator != null) {
            model.navigatorModel = JsonParser.parseObject(navigator.toString(), HomeNaviTabViewModel.class);
        }
        return model;
    }

    /**
     * The checks run from the most items to the fewest. A module with both secondImgItem and
     * thirdImgItem therefore becomes ThreeScaleImageModel, and bannerList wins over every other
     * field.
     */
    private static Class<? extends HomeRowModel> moduleType(JSONObject module) {
        if (module.has("bannerList")) {
            return LoopBannerModel.class;
        } else if (module.has("fifthImgItem")) {
            return FifthScaleImageModel.class;
        } else if (module.has("fourthImgItem")) {
            return FourScaleImageModel.class;
        } else if (module.has("thirdImgItem")) {
            return ThreeScaleImageModel.class;
        } else if (module.has("secondImgItem")) {
            return DoubleScaleImageModel.class;
        } else if (module.has("imageUrl")) {
            return SingleScaleImageModel.class;
        }
        return null;
    }

    private void onPageLoaded(boolean firstPage, int pageNo, HomeServerModel result) {
        mPageNo = pageNo;
        hasMore = result.hasMore == 1;
        if (firstPage) {
            mModules.clear();
            mTabRows.clear();
            if (result.modelList != null) {
                mModules.addAll(result.modelList);
            }
            mNavigatorModel = result.navigatorModel;
            defaultTabIndex = mNavigatorModel == null ? 0 : mNavigatorModel.selectedIndex;
        }
        if (result.tabRowModels != null) {
            mTabRows.addAll(result.tabRowModels);
        }
        mLoadingRow.state = NavigatorLoadingModel.STATE_LOADING;
        rebuild();
    }

    private void rebuild() {
        // The rows go in this order: modules, the navigator (only if it has tabs), the tab rows,
        // then the loading row while more pages exist. For example, with 3 modules, a navigator
        // and 12 tab rows, the navigator sits at 3, the tab rows at 4 to 15 and the loading row at
        // 16.
        List<HomeRowModel> rows = new ArrayList<>(mModules);
        tabStartPosition = -1;
        if (mNavigatorModel != null && mNavigatorModel.tabList != null && !mNavigatorModel.tabList.isEmpty()) {
            tabStartPosition = rows.size();
            rows.add(mNavigatorModel);
        }
        rows.addAll(mTabRows);
        if (hasMore) {
            rows.add(mLoadingRow);
        }
        dataList = rows;
    }

    /**
     * Asks for the next page of tab rows once the list is scrolled into the last loaded chunk.
     */
    public void updateTabPosition(int requestTabIndex) {
        // This is a ceiling division. With 25 tab rows it gives 3 chunks, so any index of 2 or
        // more loads the next page. With no tab rows it gives 0, so every index of -1 or more
        // does.
        int loadedChunks = (mTabRows.size() + TAB_CHUNK_ROWS - 1) / TAB_CHUNK_ROWS;
        if (hasMore && requestTabIndex >= loadedChunks - 1) {
            loadData(false, mTabCallback);
        }
    }

    /**
     * The tab whose rows hold the given list position; 0 above the tab rows or past all tabs.
     */
    public int getTabIndexForPosition(int position) {
        if (mNavigatorModel == null || mNavigatorModel.tabList == null || tabStartPosition < 0) {
            return 0;
        }
        // The position becomes an index counted from the first tab row and is checked against each
        // tab's inclusive startIndex and endIndex. For example, with tabStartPosition 3, position
        // 10 gives row 6, which matches a tab spanning 5 to 9. The first match wins and null tabs
        // are skipped.
        int row = position - tabStartPosition - 1;
        List<HomeNaviTabViewModel.HomeNaviTab> tabs = mNavigatorModel.tabList;
        for (int i = 0; i < tabs.size(); i++) {
            HomeNaviTabViewModel.HomeNaviTab tab = tabs.get(i);
            if (tab != null && row >= tab.startIndex && row <= tab.endIndex) {
                return i;
            }
        }
        return 0;
    }

    public HomeNaviTabViewModel.HomeNaviTab getTab(int tabIndex) {
        // A missing navigator or an index outside the tab list gives null rather than throwing.
        if (mNavigatorModel == null || mNavigatorModel.tabList == null
                || tabIndex < 0 || tabIndex >= mNavigatorModel.tabList.size()) {
            return null;
        }
        return mNavigatorModel.tabList.get(tabIndex);
    }

    public HomeNaviTabViewModel getNavigatorViewModel() {
        return mNavigatorModel;
    }
}
