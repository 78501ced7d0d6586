/*
 * Maps bridge-service interfaces to their implementing instances. The static block registers a
 * fixed list of instances, and registerService keys each one under every interface its class
 * directly implements that extends BridgeService. getService looks an interface up and, when
 * nothing is registered, creates and caches a proxy whose methods do nothing and return null, so a
 * lookup never yields null. Every read and write of the map is synchronized on the map itself.
 */
package service;

import android.util.Log;

import com.quanoto.app.AppBusinessServiceImpl;
import com.quanoto.app.MainActivityLauncher;
import com.allania.star.login.AccountServiceImpl;
import com.allania.star.sdk.webview.JsInjectSwitchListener;
import com.allania.star.sdk.webview.NullWebViewProvider;
import com.allania.star.sdk.webview.ShareWebViewProvider;
import com.allania.star.share.yiupin.newarch.ShareDelegate;
import com.allania.start.sdk.customer.qiyu.util.LegacyQiyuStub;
import com.allania.start.sdk.customer.qiyu.util.QiyuHostAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import app.init4.AppConfigProvider;
import common.CommonBridgeService;
import component.ComponentBridgeService;
import core.CoreBridgeService;
import app.event.DecorViewCleaner;
import extension.ExtensionBridgeService;
import feature.FeatureBridgeService;
import com.allania.star.messagecenter.module.MessageCenterServiceImpl;
import plugin.PluginBridgeService;
import search.SearchHistoryCache;
import app.shopkeeper3.ShopkeeperPrefs;
import bridge2.StorageBridge;
import app.weex4.WeexConfigListener;

/**
 * Bridge services lookup table.
 */
public final class ServiceRouter {
    /**
     * The key is always an interface that the value's class implements, which is what makes the
     * unchecked cast in getService hold.
     */
    public static final HashMap<Class<? extends BridgeService>, BridgeService> services = new HashMap<>();

    static {
        registerService(new CoreBridgeService());
        registerService(new NullWebViewProvider());
        registerService(new ShareWebViewProvider());
        registerService(new QiyuHostAdapter());
        registerService(new MainActivityLauncher());
        registerService(new DecorViewCleaner());
        registerService(new JsInjectSwitchListener());
        registerService(new CommonBridgeService());
        registerService(new WeexConfigListener());
        registerService(new AppConfigProvider());
        registerService(new FeatureBridgeService());
        registerService(new ShopkeeperPrefs());
        registerService(new StorageBridge());
        registerService(new ShareDelegate());
        registerService(new MessageCenterServiceImpl());
        registerService(new PluginBridgeService());
        registerService(new ExtensionBridgeService());
        registerService(new ComponentBridgeService());
        registerService(new AppBusinessServiceImpl());
        registerService(new SearchHistoryCache());
        registerService(new LegacyQiyuStub());
        registerService(new AccountServiceImpl());
    }

    public static <T extends BridgeService> T getService(Class<T> clazz) {
        synchronized (services) {
            T service = (T) services.get(clazz);
            if (service == null) {
                // Once cached, this proxy stays under the key until a later registerService
                // replaces it; callers that already hold the proxy keep it.
                service = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new ServiceInvocationHandler());
                services.put(clazz, service);
            }
            return service;
        }
    }

    /**
     * Only interfaces declared directly on the instance's own class count; interfaces inherited
     * from superclasses or through other interfaces are not registered.
     */
    public static void registerService(BridgeService service) {
        synchronized (services) {
            Class<?> serviceClass = service.getClass();
            if (!serviceClass.isInterface()) {
                Class[] cls = serviceClass.getInterfaces();
                if (cls == null) {
                    Log.w("DebugLog", "The class has not implemented any Interface.");
                    return;
                }
                for (Class<BridgeService> clazz : cls) {
                    if (BridgeService.class.isAssignableFrom(clazz)) {
                        services.put(clazz, service);
                    }
                }
            }
        }
    }

    public static final class ServiceInvocationHandler implements InvocationHandler {
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every call returns null. A proxy method with a primitive return type therefore
            // throws NullPointerException, because null cannot be unboxed.
            return null;
        }
    }
}
