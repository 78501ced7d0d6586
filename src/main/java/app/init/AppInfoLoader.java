/*
 * Sends the application-info GET. requestAppInfo fills a request with the base URL, a fixed cache
 * key, the given map as headers, a parser built with the debug flag and an adapter around the
 * caller's callback. loadInitialAppInfo supplies the "initial" and version headers and passes true
 * for debug.
 */
package app.init;

import app.ui.callback.Callbacks;

import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;

import java.util.HashMap;
import java.util.Map;

public final class AppInfoLoader extends Callbacks {

    public static void requestAppInfo(boolean appCacheEnabled, boolean debug, Map<String, String> localChannel, Callback2<InitializationAppInfo> callback) {
        NetRequest request = new NetRequest<>();
        request.url = NetUrls.baseUrl;
        request.cacheKey = "/api/application";
        request.headers = localChannel;
        // No parameters are sent; the caller's values travel only as headers.
        request.params = null;
        request.cacheEnabled = appCacheEnabled;
        request.parser = new AppInfoParser(debug);
        request.callback = new AppInfoCallbackAdapter(callback);
        new RequestEngine().get2(request);
    }

    public static void loadInitialAppInfo(boolean appCacheEnabled, Callback2<InitializationAppInfo> callback) {
        Map<String, String> localChannel = new HashMap<>();
        localChannel.put("initial", "1");
        localChannel.put("version", ChannelUtils.getVersionName());
        requestAppInfo(appCacheEnabled, true, localChannel, callback);
    }
}
