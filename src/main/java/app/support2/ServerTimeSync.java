/*
 * Requests server time from the base host. No listener is set on the callback here, so the
 * response only updates the stored offset.
 */
package app.support2;

import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;

/**
 * 服务器时间同步
 */
public final class ServerTimeSync {

    public static void requestServerTime() {
        NetRequest req = new NetRequest();
        req.cacheKey = req.path = "/api/application/time";
        req.parser = new ServerTimeParser();
        req.callback = new ServerTimeCallback();
        new QuanotoRequestEngine().getWithBaseHost(req);
    }
}
