package resourcecache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.CommonResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

import bridge.WebBridge;
import kotlin.Unit;
import net.rentarex.CacheResult;
import service.ServiceRouter;

/** Config resources as the web side reads them through the registered WebBridge: cached copy first, else bundled. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    private final WeakReference<Context> before = CommonResources.contextRef;

    @After
    public void restore() {
        CommonResources.contextRef = before;
    }

    // Job "Remote config resource cache": the bundled asset is served until a fetched config (answer code 200) is
    // cached under its key; from then on the cached copy is served. (The fetch itself goes to a fixed https host.)
    @Test
    public void fetchedConfigIsCachedAndServedBeforeBundledAsset() {
        Consent.agree();
        // The start sets this once a process, to its Application; each test here has an Application of its own.
        CommonResources.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        WebBridge bridge = ServiceRouter.getService(WebBridge.class);
        assertEquals("{}", bridge.getCachedValue("config/detectConfig.json").trim());

        String[] delivered = new String[1];
        new ResourceCache.RemoteCallbackAdapter(new ConfigSaveCallback("config/detectConfig.json", config -> {
            delivered[0] = config;
            return Unit.INSTANCE;
        }, null)).onSuccess(new CacheResult("{\"code\":200,\"data\":\"{\\\"whiteScreen\\\":{}}\"}", false), null);

        assertEquals("{\"whiteScreen\":{}}", delivered[0]);
        LocalApiServer.idleUntil(() -> "{\"whiteScreen\":{}}".equals(bridge.getCachedValue("config/detectConfig.json")));
    }
}
