/*
 * Fills two shared route maps once, when the class is first initialised, by having each generated
 * RouterGenerator class load its entries into both. The maps are public and static, so all code
 * reads and changes the same instances. Being ConcurrentHashMap, they reject null keys and values
 * and can be read from several threads.
 */
package app.crop.task;

import com.quanoto.annotation.provider.result.RouterGenerator_app;
import com.quanoto.annotation.provider.result.RouterGenerator_business;
import com.quanoto.annotation.provider.result.RouterGenerator_goodsdetail;
import com.quanoto.annotation.provider.result.RouterGenerator_login;
import com.quanoto.annotation.provider.result.RouterGenerator_messagecenter;
import com.quanoto.annotation.provider.result.RouterGenerator_personalcenter;
import com.quanoto.annotation.provider.result.RouterGenerator_search;
import com.quanoto.annotation.provider.result.RouterGenerator_shopkeeper;

import java.util.concurrent.ConcurrentHashMap;

public final class RouterRegistry {
    public static ConcurrentHashMap routes = new ConcurrentHashMap();
    public static ConcurrentHashMap routeTargets = new ConcurrentHashMap();

    static {
        // Each generator receives both maps, and the generators run in the order written.
        new RouterGenerator_search().loadRouter(routes, routeTargets);
        new RouterGenerator_shopkeeper().loadRouter(routes, routeTargets);
        new RouterGenerator_messagecenter().loadRouter(routes, routeTargets);
        new RouterGenerator_login().loadRouter(routes, routeTargets);
        new RouterGenerator_business().loadRouter(routes, routeTargets);
        new RouterGenerator_personalcenter().loadRouter(routes, routeTargets);
        new RouterGenerator_app().loadRouter(routes, routeTargets);
        new RouterGenerator_goodsdetail().loadRouter(routes, routeTargets);
    }
}
