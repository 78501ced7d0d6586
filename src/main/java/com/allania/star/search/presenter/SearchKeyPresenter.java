package com.allania.star.search.presenter;

import app.util.PreferenceUtils;
import app.util.StringUtils2;

import com.allania.star.search.SearchContract;

import consumer.DispatchConsumer;

import search.SearchKeyViewContract;

import adapter.ItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lo.l_2;

import org.json.JSONArray;

import mvp.MvpView;

public final class SearchKeyPresenter implements SearchKeyViewContract {
    public SearchContract.ISearchKeyView view;

    /**
     * The last associate-key result and the keyword it was loaded for. AssociateKeyCallback fills
     * it.
     */
    public static class IntelligenceKeyCache implements Serializable {
        public String key;
        public List<ItemModel> result;
    }

    public final void loadSearchKey() {
        l_2.b(androidx.constraintlayout.core.state.c_2.b).j(wo.a_2.b).f(no.a_2.a())
                .g(new DispatchConsumer(this, 6));
    }

    public final void addRecentKey(String key) {
        // Blank keys and keys longer than 15 characters are never added to history.
        if (!StringUtils2.isNotBlank(key) || key.length() > 15) return;
        // Mode 0 puts the key at the front of the history and emits it as a JSON array string.
        l_2.b(new SearchHistoryTask(key, 0)).j(wo.a_2.b)
                .g(androidx.constraintlayout.core.state.f_2.c);
    }

    /**
     * Reads "recently_search_key" as a JSON string array. If it is missing, the list is empty. If
     * it is malformed, the list holds only the entries parsed before the error.
     */
    public static List<String> loadRecentKeys() {
        String json = PreferenceUtils.getStringOrDefault("recently_search_key", null);
        List<String> keys = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    keys.add(array.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return keys;
    }

    @Override
    public final void attachView(MvpView view) {
        // Throws ClassCastException if the view is not an ISearchKeyView.
        this.view = (SearchContract.ISearchKeyView) view;
    }

    // 缓存相关
    public static IntelligenceKeyCache cache;
}
