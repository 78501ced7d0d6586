/*
 * Keeps the database's Weex URL mapping in memory as a url-keyed map, but only in the main
 * process. Elsewhere enabled is false, the map stays empty and findBundleForUrl queries the
 * database instead.
 */
package app.weex;

import com.quanoto.base.app.HTApplication;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import app.task.callback.Liveness;
import app.util.ProcessUtils;
import app.util.StringUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class WxUrlMapCache implements Liveness {

    public static volatile WxUrlMapCache instance;

    /**
     * Chosen in the constructor by the process check; read without locking by findBundleForUrl,
     * and under the instance's monitor by MappingSyncTask.
     */
    public boolean enabled;

    public ConcurrentHashMap<String, WxUrlMapItem> bundleMap;

    public WxUrlMapCache() {
        enabled = true;
        bundleMap = new ConcurrentHashMap<String, WxUrlMapItem>();
        // 只在主进程中使用内存缓存
        if (!enabled || !ProcessUtils.getProcessName()
                .equals(HTApplication.getInstance().getPackageName())) {
            enabled = false;
            return;
        }
        // Rows are loaded once here; later changes arrive through MappingSyncTask. A row with a
        // blank bundle path is left out and removes any entry already stored under its url.
        List<WxUrlMapItem> bundleList = WxUrlMapItem.queryAll();
        for (WxUrlMapItem item : bundleList) {
            if (StringUtils.isBlank(item.getBundlePath())) {
                this.bundleMap.remove(item.getUrl());
                continue;
            }
            this.bundleMap.put(item.getUrl(), item);
        }
    }

    public static WxUrlMapCache getInstance() {
        if (instance == null) {
            synchronized (WxUrlMapCache.class) {
                if (instance == null) {
                    instance = new WxUrlMapCache();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isAlive() {
        return true;
    }
}
