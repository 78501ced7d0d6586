package com.quanoto.base.app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.allania.base.router.Routes;
import com.quanoto.app.ActivityLifecycleCallbacksImpl;
import com.quanoto.base.app.Config;
import com.quanoto.base.app.KLBaseConfig;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SDK start-up initialisers (InitialManager's queue, run by the launcher once the user agrees): the app config takes
 * the manifest's version, the page router gets its URL parsers, and the foreground/background monitor is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class InitialManagerTest {

    @Test
    public void agreeRunsTheQueuedInitialisers() throws Exception {
        Consent.agree();
        assertEquals("1.0.0", Config.sConfig.versionName);
        assertEquals("store.example", KLBaseConfig.Host);
        Routes.awaitRouter();
        assertNotNull(ActivityLifecycleCallbacksImpl.sInstance);
    }
}
