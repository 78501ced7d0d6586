/*
 * Receives the result of a weex-mapping request. On success it hands the parsed item list to a
 * MappingSyncTask on a background executor. On failure it only notifies the optional
 * MappingFetchCallback.
 */
package app.weex;

import app.task.ThreadManager;

import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.List;

public final class MappingRequestCallback implements QuanotoRequestEngine.RequestCallback {

    public final MappingFetchCallback callback;

    /**
     * The host-plus-path string the mapping was fetched for; MappingSyncTask compares it with each
     * cached item's verify path to decide which stale entries belong to this mapping.
     */
    public final String host;

    public final String url;

    public final boolean downloadBundles;

    public MappingRequestCallback(MappingFetchCallback callback,
                                  String host,
                                  String url,
                                  boolean downloadBundles) {
        this.callback = callback;
        this.host = host;
        this.url = url;
        this.downloadBundles = downloadBundles;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast relies on the request's parser, WeexMappingParser, producing a List of
        // WxUrlMapItem.
        List<WxUrlMapItem> items = (List<WxUrlMapItem>) result;
        ThreadManager.getInstance().execute2(new MappingSyncTask(this, items));
    }

    @Override
    public void onFailure(int code, String response, Object result) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
