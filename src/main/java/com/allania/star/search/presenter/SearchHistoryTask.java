/*
 * Runs the search-history work when subscribed. Mode 0 builds the updated recent-keyword list as a
 * JSON array string and emits it once, leaving storage to the subscriber. Any other mode hands the
 * keyword and emitter to ShopkeeperSettingActivity.emitAvatarUpload.
 */
package com.allania.star.search.presenter;

import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONArray;

/** 历史搜索记录 */
public final class SearchHistoryTask implements ObservableOnSubscribe<String> {
    public final String keyword;
    // 0：把关键词放到历史搜索记录最前面并输出 JSON
    public final int mode;
    public SearchHistoryTask(String keyword, int mode) {
        this.mode = mode;
        this.keyword = keyword;
    }
    @Override
    public final void subscribe(ObservableEmitter<String> subscribe) {
        switch (mode) {
            case 0:
                String keyword = this.keyword;
                List<String> recent = SearchKeyPresenter.loadRecentKeys();
                JSONArray array = new JSONArray();
                // An empty stored history yields a one-element array holding only the keyword.
                if (recent.size() > 0) {
                    // Only the first equal entry is removed before the keyword goes to the front,
                    // so [a, b, c] searched with b becomes [b, a, c].
                    if (recent.contains(keyword))
                        recent.remove(keyword);
                    recent.add(0, keyword);
                    // Keeps the newest 10 by cutting the tail, e.g. 10 stored keys plus a new one
                    // drop the oldest.
                    if (recent.size() > 10)
                        recent = recent.subList(0, 10);
                    if (recent.size() > 0) {
                        for (String item : recent) {
                            array.put(item);
                        }
                    }
                }
                else {
                    array.put(keyword);
                }
                // Only onNext is called; the stream is not completed here.
                subscribe.onNext(array.toString());
                break;
            default:
                ShopkeeperSettingActivity.emitAvatarUpload(this.keyword, subscribe);
                break;
        }
    }
}
