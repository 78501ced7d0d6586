/*
 * Keeps a process-wide registry from service interface to implementation. The static block
 * registers a fixed list of implementations when the class first loads, so they are in place
 * before any getService call returns. registerService files each object under every
 * IService-extending interface its class declares directly. getService returns the registered
 * object. When nothing is registered for an interface, it builds, caches and returns a proxy whose
 * calls all return null. Both methods lock the services map, which is the only shared state.
 */
package com.quanoto.base.service;

import android.util.Log;

import com.quanoto.app.AppBusinessServiceImpl;
import com.quanoto.app.HomeServiceImpl;
import com.quanoto.app.config.RemoteConfigServiceImpl;
import com.quanoto.center.DeprecatedAPIServiceImpl;
import com.quanoto.modules.upgrade.UpgradeImpl;
import com.quanoto.modules.weex.WeexBizServiceImpl;
import com.allania.star.biz.push.PushBizServiceImpl;
import com.allania.star.config.yiupin.ConfigServiceImpl;
import com.allania.star.initial.InitialServiceImpl;
import com.allania.star.login.AccountServiceImpl;
import com.allania.star.messagecenter.module.MessageCenterServiceImpl;
import com.allania.star.personalcenter.modules.personal.PersonalServiceImpl;
import com.allania.star.sdk.webview.WebBaseServiceImpl;
import com.allania.star.sdk.webview.WebViewServiceImpl;
import com.allania.star.search.SearchServiceImpl;
import com.allania.star.share.yiupin.newarch.YiupinShareServiceImpl;
import com.allania.star.shopkeeper.module.home.manager.ShopKeeperManager;
import com.allania.start.sdk.customer.qiyu.util.KulaStartQiyuServiceImpl;
import com.allania.start.sdk.customer.qiyu.util.QiyuManager;
import com.allania.base.provider.dialog.ChangePriceDialogServiceImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link ServiceManager} 所有服务的管理者
 */
public class ServiceManager {

    /**
     * Holds both real implementations and cached placeholder proxies, keyed by interface class.
     * Access it only while holding its own lock.
     */
    public final static Map<Class<?>, IService> services = new HashMap<Class<?>, IService>();

    /**
     *
     * Service manager的Service Proxy
     *
     */
    public static class ProxyHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every call returns null. A method whose return type is primitive, such as boolean or
            // int, makes the proxy throw NullPointerException instead.
            return null;
        }

    }

    /**
     * 获取指定的service
     *
     * @param clazz
     *            clazz
     * @param <E>
     *            interface name
     * @return returned service
     */
    @SuppressWarnings("unchecked")
    public static <E extends IService> E getService(Class<E> clazz) {
        synchronized (services) {
            E e = (E) services.get(clazz);
            if (e == null) {
                // The proxy implements only clazz and uses that interface's class loader.
                e = (E) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{
                        clazz
                }, new ProxyHandler());
                // Caching means a later registerService overwrites this entry, and callers holding
                // the proxy keep using it.
                services.put(clazz, e);
            }
            return e;
        }
    }

    /**
     * 按service实现的每个IService接口注册
     */
    public static void registerService(IService service) {
        if (service != null) {
            Class<?>[] clazz;
            synchronized (services) {
                Class<?> cl = service.getClass();
                if (cl.isInterface()) {
                    return;
                }
                clazz = cl.getInterfaces();
                if (clazz == null) {
                    Log.w("DebugLog", "The class has not implemented any Interface.");
                    return;
                }
                int length = clazz.length;
                for (int i = 0; i < length; i++) {
                    Class<?> c = clazz[i];
                    // Skips non-service interfaces such as Runnable.
                    if (IService.class.isAssignableFrom(c)) {
                        services.put(c, service);
                    }
                }
            }
        }
    }

    static {

        registerService(new PushBizServiceImpl());
        registerService(new WebViewServiceImpl());
        registerService(new KulaStartQiyuServiceImpl());
        registerService(new HomeServiceImpl());
        registerService(new DeprecatedAPIServiceImpl());
        registerService(new WebBaseServiceImpl());
        registerService(new InitialServiceImpl());
        registerService(new WeexBizServiceImpl());
        registerService(new ConfigServiceImpl());
        registerService(new PersonalServiceImpl());
        registerService(new ShopKeeperManager());
        registerService(new RemoteConfigServiceImpl());
        registerService(new YiupinShareServiceImpl());
        registerService(new MessageCenterServiceImpl());
        registerService(new UpgradeImpl());
        registerService(new AccountServiceImpl());
        registerService(new com.quanoto.modules.webview.WebViewServiceImpl());
        registerService(new AppBusinessServiceImpl());
        registerService(new SearchServiceImpl());
        registerService(new QiyuManager());
        registerService(new ChangePriceDialogServiceImpl());
    }
}
