/*
 * Runs AliDinamicX.initV2 twice on a fresh DRegisterCenter with the remote debug log cleared, and
 * compares what the center holds after each call. After the first call, the HttpLoader is shared
 * with the default module container's template cache, the image loader is an AliImageViewImpl, and
 * the remote log is a RemoteLogImpl. The second call keeps the loader, image loader and perform
 * monitor as the same objects but replaces the app monitor.
 */
package com.taobao.android.dinamicx;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.android.dinamic.DRegisterCenter;
import com.taobao.android.dinamic.Dinamic;
import com.taobao.android.dinamic.log.DinamicLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ContainerInitial bootstraps DinamicX: loader, image loader and monitors go into the register center once. */
@RunWith(RobolectricTestRunner.class)
public class AliDinamicXTest {
    @Test
    public void initRegistersAdaptersOnceAndRenewsAppMonitor() {
        // Global state is reset so that registrations left by earlier tests can't make the
        // first-call checks pass.
        DRegisterCenter.instance = new DRegisterCenter();
        DinamicLog.iDinamicRemoteDebugLog = null;
        DRegisterCenter center = DRegisterCenter.instance;

        AliDinamicX.initV2(RuntimeEnvironment.getApplication(), false);
        // References are kept so the second init can be compared by identity, not by type.
        Object loader = center.httpLoader;
        Object image = center.dxWebImageInterface;
        Object perform = center.dinamicPerformMonitor;
        Object monitor = center.appMonitor;
        assertTrue(loader instanceof HttpLoader);
        assertSame(loader, Dinamic.getModuleContainer("default").dTemplateManager.layoutFileManager.templateCache.httpLoader);
        assertTrue(image instanceof AliImageViewImpl);
        assertTrue(DinamicLog.iDinamicRemoteDebugLog instanceof RemoteLogImpl);

        AliDinamicX.initV2(RuntimeEnvironment.getApplication(), false);
        assertSame(loader, center.httpLoader);
        assertSame(image, center.dxWebImageInterface);
        assertSame(perform, center.dinamicPerformMonitor);
        // Only the app monitor is expected to be a new object after the second init.
        assertNotSame(monitor, center.appMonitor);
    }
}
