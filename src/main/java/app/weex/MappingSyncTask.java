/*
 * Merges a freshly fetched mapping list into the in-memory WxUrlMapCache and into the database,
 * then reports success and optionally queues bundle pre-downloads. The merge and the database
 * writes both run while holding the cache instance's monitor, so two syncs cannot interleave their
 * edits. The callback and BundleDownloadTask run after the lock is released.
 */
package app.weex;

import app.collection.CollectionUtils;
import app.task.PriorityRunnable;
import app.task.ThreadManager;
import app.util.StringUtils;

import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MappingSyncTask extends PriorityRunnable {

    public final MappingRequestCallback callback;

    public final List<WxUrlMapItem> items;

    public MappingSyncTask(MappingRequestCallback callback, List<WxUrlMapItem> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        WxUrlMapCache cache = WxUrlMapCache.getInstance();
        List<WxUrlMapItem> syncData = items;
        String host = callback.host;
        synchronized (cache) {
            if (cache.enabled) {
                Set<String> lastBundles = ((AbstractMap<String, WxUrlMapItem>) cache.bundleMap).keySet();
                List<String> currentBundles = new ArrayList<String>();
                try {
                    for (WxUrlMapItem item : syncData) {
                        currentBundles.add(item.getUrl());
                    }
                    // Iterates over a copy of the keys so entries can be removed inside the loop.
                    // An entry is dropped from memory and from the database only when its url is
                    // absent from the new list and its verify path equals this mapping's host.
                    // Example: with host "a.com/shop", cached "a.com/shop/x" and "b.com/y", and a
                    // new list holding only "a.com/shop/z", only "a.com/shop/x" is removed.
                    for (String lastBundle : new ArrayList<String>(lastBundles)) {
                        WxUrlMapItem lastItem = cache.bundleMap.get(lastBundle);
                        if (lastItem == null || currentBundles.contains(lastItem.getUrl())
                                || !lastItem.getVerifyUrlPath().equals(host)) {
                            continue;
                        }
                        // remove item
                        WxUrlMapItem row = WxUrlMapItem.queryByURLKEY(lastItem.getUrl());
                        if (row != null) {
                            com.valviren.oosqlite.OOSqliteEntity.delete(row);
                        }
                        cache.bundleMap.remove(lastItem.getUrl());
                    }
                    // A blank bundle path withdraws the entry, so it is removed rather than
                    // stored.
                    for (WxUrlMapItem item : syncData) {
                        if (StringUtils.isBlank(item.getBundlePath())) {
                            cache.bundleMap.remove(item.getUrl());
                        } else {
                            cache.bundleMap.put(item.getUrl(), item);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // 保存到数据库
            if (!CollectionUtils.isEmpty(syncData)) {
                for (WxUrlMapItem item : syncData) {
                    // Each item is matched by url. A missing row is inserted, a blank bundle path
                    // deletes the row, and an equal row is left alone. Any other row has its
                    // fields overwritten and is updated.
                    WxUrlMapItem row = WxUrlMapItem.queryByURLKEY(item.getUrl());
                    if (row == null) {
                        com.valviren.oosqlite.OOSqliteEntity.insertAsync(item, null);
                    } else if (StringUtils.isBlank(item.getBundlePath())) {
                        com.valviren.oosqlite.OOSqliteEntity.delete(row);
                    } else if (row.equals(item)) {

                    } else {
                        row.setBundlePath(item.getBundlePath());
                        row.setMinSuppVer(item.getMinSuppVer());
                        row.setVerifyUrlPath(item.getVerifyUrlPath());
                        row.setAlwaysWeex(item.getAlwaysWeex());
                        row.setVerifyMD5(item.getVerifyMD5());
                        com.valviren.oosqlite.OOSqliteEntity.update(row);
                    }
                }
            }
        }
        if (callback.callback != null) {
            callback.callback.onSuccess();
        }
        // Runs only when the request asked for pre-download and the list has items.
        if (callback.downloadBundles && !CollectionUtils.isEmpty(items)) {
            //预下载所有bundle
            ThreadManager.getInstance().execute2(new BundleDownloadTask(items));
        }
    }
}
