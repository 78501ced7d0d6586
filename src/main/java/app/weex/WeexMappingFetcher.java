/*
 * Requests a site's weex-mapping.json through QuanotoRequestEngine; WeexMappingParser builds the
 * item list and MappingRequestCallback passes it on to MappingSyncTask. A main-thread handler can
 * also start a pre-load pass. That pass fetches mappings, with bundle pre-download on, for every
 * host listed in the "app_init_weex_match_hosts" preference.
 */
package app.weex;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.task.PriorityRunnable;
import app.task.ThreadManager;
import app.task.callback.Liveness;
import app.task.callback.WeakTask;
import app.util.PreferenceUtils;
import app.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.allania.star.config.yiupin.db.table.WxUrlMapItem;

import java.util.List;

public final class WeexMappingFetcher implements Liveness {

    public static volatile WeexMappingFetcher instance;

    public MappingHandler handler;

    public WeexMappingFetcher() {
        handler = new MappingHandler();
    }

    public static WeexMappingFetcher getInstance() {
        if (instance == null) {
            synchronized (WeexMappingFetcher.class) {
                if (instance == null) {
                    instance = new WeexMappingFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * The second argument is the address whose mapping is requested; the first is only stored in
     * the callback. A blank address returns without calling the callback.
     */
    public void fetchMapping(String matcher, String url, MappingFetchCallback callback,
                             boolean isPreLoadBundle) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {

        } else {
            url = "http://" + url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getScheme() + "://" + uri.getHost();
        String path = uri.getPath();
        String matchUrl = uri.getHost() + path;
        String hostUrl = path;
        // The slash check keeps "/shop/" from becoming "/shop//weex-mapping.json".
        if (!hostUrl.endsWith("/")) {
            hostUrl = hostUrl + "/";
        }
        hostUrl = hostUrl + "weex-mapping.json";
        QuanotoRequestEngine requestEngine = new QuanotoRequestEngine();
        NetRequest<List<WxUrlMapItem>> request = new NetRequest<>();
        request.url = host;
        request.cacheKey = hostUrl;
        request.path = hostUrl;
        request.baseUrl = "GET";
        // matchUrl filters the parsed keys and also becomes each item's verify path, which
        // MappingSyncTask compares to decide which cached entries this mapping owns.
        request.parser = new WeexMappingParser(matchUrl);
        request.callback = new MappingRequestCallback(callback, matchUrl, matcher,
                isPreLoadBundle);
        requestEngine.enqueueRequest(request);
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    public class MappingHandler extends Handler {

        private MappingHandler() {
            // Bound to the main looper, so handleMessage runs on the main thread and moves the
            // preference read and the fetches onto the pool.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both message codes start the same pre-load pass; any other code is ignored.
                case 65537:
                case 65538:
                    ThreadManager.getInstance().executeOnPool(new WeakTask(new PriorityRunnable() {
                        @Override
                        public void run() {
                            String appendHost = PreferenceUtils.getStringOrDefault("app_init_weex_match_hosts",
                                    "");
                            if (StringUtils.isNotBlank(appendHost)) {
                                // The preference holds a JSON array of strings. Each entry is
                                // passed as both arguments, with no callback and with pre-download
                                // enabled.
                                List<String> hosts = JSON.parseArray(appendHost, String.class);
                                for (String host : hosts) {
                                    fetchMapping(host, host, null, true);
                                }
                            }
                        }
                    }, WeexMappingFetcher.this));
                    break;
                default:
            }
        }
    }
}
