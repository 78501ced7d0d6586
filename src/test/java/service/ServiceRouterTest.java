/*
 * Asks ServiceRouter for a registered interface and for one that nothing registers.
 * ClearableCacheService resolves to a SearchHistoryCache. Unregistered gets a
 * java.lang.reflect.Proxy whose method returns null, and the router hands back that same proxy on
 * the next lookup.
 */
package service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import search.SearchHistoryCache;

/** Bridge-service registry: registered services by their interface, a do-nothing proxy for the others. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRouterTest {

    /** An interface that nothing registers. */
    public interface Unregistered extends BridgeService {
        String name();
    }

    @Test
    public void returnsRegisteredServicesAndANoOpProxyForOthers() {
        assertTrue(ServiceRouter.getService(ClearableCacheService.class) instanceof SearchHistoryCache);

        Unregistered unknown = ServiceRouter.getService(Unregistered.class);
        assertTrue(Proxy.isProxyClass(unknown.getClass()));
        // A String method on the proxy yields null, so a caller of an unregistered service gets no
        // value rather than an exception.
        assertNull(unknown.name());
        // assertSame checks identity: the router keeps the proxy instead of building a new one per
        // call.
        assertSame("the proxy is kept for later calls", unknown, ServiceRouter.getService(Unregistered.class));
    }
}
