/*
 * Holds the process-wide route tables, filled once during class initialization by running each
 * generated RouterGenerator's loadRouter over the same two maps. Both maps are ConcurrentHashMaps
 * keyed by String, so other threads can read them without extra locking. The order of the
 * loadRouter calls is the order in which modules write into the shared maps.
 */
package com.quanoto.core.center.router;

import android.content.Context;

import com.quanoto.annotation.model.Route;
import com.quanoto.annotation.provider.result.RouterGenerator_app;
import com.quanoto.annotation.provider.result.RouterGenerator_business;
import com.quanoto.annotation.provider.result.RouterGenerator_goodsdetail;
import com.quanoto.annotation.provider.result.RouterGenerator_login;
import com.quanoto.annotation.provider.result.RouterGenerator_messagecenter;
import com.quanoto.annotation.provider.result.RouterGenerator_personalcenter;
import com.quanoto.annotation.provider.result.RouterGenerator_search;
import com.quanoto.annotation.provider.result.RouterGenerator_shopkeeper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouterMap {
    public static Map<String, Route> sRouterMap = new ConcurrentHashMap<>();
    public static Map<String, Route> sPageRouterMap = new ConcurrentHashMap<>();

    /**
     * Static and null until other code assigns it, so readers must handle the case with no hook.
     */
    public static InvokeHook sInvokeHook = null;

    public interface InvokeHook {
        void invokeHook(Context context, Runnable runnable);
    }

    /**
     * Has no body; calling it triggers class initialization and therefore the static block that
     * fills both maps, which lets callers load the routes at a chosen moment.
     */
    public static void init() {}

    // 系统组件路由表
    static {
        // Each generator is created and asked to load its routes into both shared maps; the last
        // one is called inline with the same effect.
        RouterGenerator_search search = new RouterGenerator_search();
        search.loadRouter(sRouterMap, sPageRouterMap);

        RouterGenerator_shopkeeper shopkeeper = new RouterGenerator_shopkeeper();
        shopkeeper.loadRouter(sRouterMap, sPageRouterMap);

        RouterGenerator_messagecenter messagecenter = new RouterGenerator_messagecenter();
        messagecenter.loadRouter(sRouterMap, sPageRouterMap);

        RouterGenerator_login login = new RouterGenerator_login();
        login.loadRouter(sRouterMap, sPageRouterMap);

        RouterGenerator_business business = new RouterGenerator_business();
        business.loadRouter(sRouterMap, sPageRouterMap);

        RouterGenerator_personalcenter personalcenter = new RouterGenerator_personalcenter();
        personalcenter.loadRouter(sRouterMap, sPageRouterMap);

        RouterGenerator_app app = new RouterGenerator_app();
        app.loadRouter(sRouterMap, sPageRouterMap);

        new RouterGenerator_goodsdetail().loadRouter(sRouterMap, sPageRouterMap);
    }
}
