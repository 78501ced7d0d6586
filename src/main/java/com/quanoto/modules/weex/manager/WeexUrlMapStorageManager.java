/*
 * Keeps WxUrlMapItem entries in an in-memory map keyed by URL, mirrored to a SQLite table through
 * OOSqliteEntity. In the main process the constructor loads all stored rows except those with a
 * blank bundle path. updateLocalStorage reconciles a freshly fetched list: it evicts cached
 * entries of the same verify path that the list no longer contains, together with their rows, then
 * refreshes the cache. After that it inserts, updates or deletes each item's row. Other processes
 * keep an empty cache but still write rows.
 */
package com.quanoto.modules.weex.manager;

import app.util.AppHelper;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.async.Lifeful;
import com.valviren.oosqlite.OOSqliteEntity;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class WeexUrlMapStorageManager implements Lifeful {
    public volatile static WeexUrlMapStorageManager sInstance;
    public ConcurrentMap<String, WxUrlMapItem> mCacheUrlMaps;
    /**
     * Set once in the constructor by comparing the current process name with the package name.
     */
    public boolean isMainProcess = true;

    public static WeexUrlMapStorageManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (WeexUrlMapStorageManager.class) {
            if (sInstance == null) {
                sInstance = new WeexUrlMapStorageManager();
            }
        }
        return sInstance;
    }

    public WeexUrlMapStorageManager() {
        mCacheUrlMaps = new ConcurrentHashMap<>();
        isMainProcess = (AppHelper.getProcessName().equals(HTApplication.getInstance().getPackageName()));
        if (isMainProcess) {
            List<WxUrlMapItem> wxUrlMapItems = WxUrlMapItem.queryAll();
            for (WxUrlMapItem wxUrlMapItem : wxUrlMapItems) {
                if (StringUtils.isBlank(wxUrlMapItem.getBundlePath())) {
                    // Items without a bundle path are never cached; this also drops an earlier
                    // item that had the same URL.
                    mCacheUrlMaps.remove(wxUrlMapItem.getUrl());
                    continue;
                }
                mCacheUrlMaps.put(wxUrlMapItem.getUrl(), wxUrlMapItem);
            }
        }
    }

    /**
     * Synchronized so that results for different hosts reconcile one at a time.
     */
    public synchronized void updateLocalStorage(List<WxUrlMapItem> newUrlList, String verifyUrl) {
        if (isMainProcess) {
            // A live key view; ConcurrentHashMap allows removals while iterating it.
            Set<String> cachedUrlStr = mCacheUrlMaps.keySet();
            List<String> newUrls = new ArrayList<>();
            try {
                for (WxUrlMapItem wxUrlMapItem : newUrlList) {
                    newUrls.add(wxUrlMapItem.getUrl());
                }

                // Drop cached entries of the same mapping that are no longer listed
                for (String s : cachedUrlStr) {
                    WxUrlMapItem wxUrlMapItem = mCacheUrlMaps.get(s);
                    if (wxUrlMapItem != null && !newUrls.contains(wxUrlMapItem.getUrl())) {
                        // Entries from other mappings are kept, e.g. a list for "a.b/shop" never
                        // evicts items tagged "a.b/news". An empty list therefore evicts every
                        // entry of its own verify path.
                        if (!Objects.equals(wxUrlMapItem.getVerifyUrlPath(), verifyUrl)) {
                            continue;
                        }
                        WxUrlMapItem itemMap = WxUrlMapItem.queryByURLKEY(wxUrlMapItem.getUrl());
                        if (itemMap != null) {
                            OOSqliteEntity.delete(itemMap);
                        }
                        mCacheUrlMaps.remove(wxUrlMapItem.getUrl());
                    }
                }

                for (WxUrlMapItem wxUrlMapItem : newUrlList) {
                    if (StringUtils.isBlank(wxUrlMapItem.getBundlePath())) {
                        mCacheUrlMaps.remove(wxUrlMapItem.getUrl());
                        continue;
                    }
                    mCacheUrlMaps.put(wxUrlMapItem.getUrl(), wxUrlMapItem);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // With an empty list, the table writes below are skipped, although eviction above may
        // already have deleted rows.
        if (UrlUtils.isEmpty(newUrlList)) {
            return;
        }
        // Runs in every process, unlike the cache work above.
        for (WxUrlMapItem itemResp : newUrlList) {
            WxUrlMapItem itemMap = WxUrlMapItem.queryByURLKEY(itemResp.getUrl());
            if (itemMap == null) {
                // New rows are inserted asynchronously, while existing rows are deleted or updated
                // directly.
                OOSqliteEntity.insertAsync(itemResp, null);
            } else {
                // A blank bundle path in the response deletes the stored row.
                if (StringUtils.isBlank(itemResp.getBundlePath())) {
                    OOSqliteEntity.delete(itemMap);
                    continue;
                }
                // An item equal to its stored row causes no write.
                if (itemMap.equals(itemResp)) {
                    continue;
                }
                // Copies the response fields onto the stored row, so that update writes back the
                // same row.
                itemMap.setBundlePath(itemResp.getBundlePath());
                itemMap.setMinSuppVer(itemResp.getMinSuppVer());
                itemMap.setVerifyUrlPath(itemResp.getVerifyUrlPath());
                itemMap.setAlwaysWeex(itemResp.getAlwaysWeex());
                itemMap.setVerifyMD5(itemResp.getVerifyMD5());
                OOSqliteEntity.update(itemMap);
            }
        }
    }


    @Override
    public boolean isAlive() {
        return true;
    }

}
