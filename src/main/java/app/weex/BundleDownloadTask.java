/*
 * Pre-downloads Weex bundles for a list of mapping items on a worker thread, asking
 * WeexBundleCache to fetch and store each bundle path it does not already hold.
 */
package app.weex;

import app.task.PriorityRunnable;
import app.util.DebugLog;
import app.util.NetworkUtils;

import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.List;

public final class BundleDownloadTask extends PriorityRunnable {

    public final List<WxUrlMapItem> items;

    public BundleDownloadTask(List<WxUrlMapItem> items) {
        this.items = items;
    }

    @Override
    public void run() {
        try {
            for (WxUrlMapItem item : items) {
                // Checked per item, so leaving Wi-Fi mid-loop skips every remaining item; any
                // thrown error also ends the loop for the rest.
                if (!"wifi".equalsIgnoreCase(NetworkUtils.getNetworkType())) {
                    continue;
                }
                if (WeexBundleCache.getInstance().isCached(item.getBundlePath())) {
                    continue;
                }
                // isPreLoad true makes WeexBundleCache save the downloaded text under the same
                // bundle-path key that isCached checks above.
                WeexBundleCache.getInstance()
                        .downloadBundle(item.getBundlePath(), null, true);
                DebugLog.traceEvent("trigger download bundle url : " + item.getBundlePath());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
