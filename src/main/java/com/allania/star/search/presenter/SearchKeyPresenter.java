/*
 * Serves the keyword page. Recent searches live as a JSON array string under the preference key
 * "recently_search_key"; they are read on an IO thread and handed to the view on the main thread.
 * New keys go through SearchHistoryTask and are written back, and an EventBus event tells
 * listeners to reload. attachView must come before any load, since results are written to view
 * without a null check.
 */
package com.allania.star.search.presenter;

import app.util.PreferenceUtils;
import app.util.StringUtils;

import com.allania.star.search.SearchContract;

import com.allania.star.search.model.RefreshSearchHistoryEvent;

import de.greenrobot.event.EventBus;

import search.SearchKeyViewContract;

import adapter.ItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;


public final class SearchKeyPresenter implements SearchKeyViewContract {
    public SearchContract.ISearchKeyView view;

    /**
     * The last associate-keyword lookup, the keyword and the list shown for it, written by
     * AssociateKeyCallback into the static cache shared by all instances.
     */
    public static class IntelligenceKeyCache implements Serializable {
        public String key;
        public List<ItemModel> result;
    }

    /**
     * Reads the stored history off the main thread and hands it to the view's onSearchHistoryLoad.
     */
    public final void loadSearchHistory() {
        Observable.fromCallable(SearchKeyPresenter::loadRecentKeys).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keys -> view.onSearchHistoryLoad(keys));
    }

    public final void addRecentKey(String key) {
        // Blank keys and keys over 15 characters are dropped silently, e.g. a 16-character query
        // never enters the history.
        if (!StringUtils.isNotBlank(key) || key.length() > 15) return;
        // Mode 0 puts the key at the front of the history and emits it as a JSON array string,
        // which is stored; an open keyword page then reloads its history.
        Observable.create(new SearchHistoryTask(key, 0)).subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    PreferenceUtils.putString("recently_search_key", json);
                    EventBus.getDefault().post(new RefreshSearchHistoryEvent());
                });
    }

    public static List<String> loadRecentKeys() {
        // A missing preference gives an empty list; a parse failure is printed and the keys read
        // before it are returned.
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
    public final void attachView(SearchContract.ISearchKeyView view) {
        this.view = view;
    }

    // 缓存相关
    public static IntelligenceKeyCache cache;
}
