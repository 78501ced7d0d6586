/*
 * Drives an upgrade end to end against a local HTTP server. The app-info request returns a newer
 * version whose download URL points back at the same server. That upgrade info launches
 * UpgradeActivity, whose "upgrade now" button starts UpgradeDownloadService. Intents fired by the
 * consent start are drained first, so each assertion sees only this flow's own screen and service.
 * The service is then built by hand from the captured intent, because Robolectric records started
 * services without running them.
 */
package com.quanoto.modules.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import app.device.DeviceInfo;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** App upgrade: the app info's new version opens the upgrade dialog; "upgrade now" downloads the APK. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    // job: App upgrade: UpgradeActivity -> UpgradeDownloadService (manifest entry) downloads the APK from the offered URL
    @Test
    public void upgradeNowDownloadsAndInstalls() throws Exception {
        Activity from = Consent.agree();
        List<InitializationAppInfo> infos = new ArrayList<>();
        try (LocalApiServer server = LocalApiServer.start()) {
            // Ten bytes, matching the offered packageSize of 10 and the final file length the test
            // waits for.
            server.answer("/apk/new.apk", "0123456789");
            server.answer("/api/application", "{\"code\":0,\"body\":{\"appVersion\":{\"versionCode\":999,\"versionName\":\"9.9.9\","
                    + "\"forceUpdate\":2,\"totalPopupThreshold\":3,\"packageSize\":10,\"url\":\"" + server.url + "/apk/new.apk\"}}}");
            UrlUtils.initializeAppInfo(false, new BaseManager.UIDataCallBack<InitializationAppInfo>() {
                @Override
                public void onSuccess(InitializationAppInfo info) {
                    infos.add(info);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
            // The app-info callback fires asynchronously, so the test idles until one result has
            // been delivered before reading infos.get(0).
            LocalApiServer.idleUntil(() -> !infos.isEmpty());

            while (shadowOf(from).getNextStartedActivity() != null) ; // the start's own next screen
            WebCookieManager.launchUpgradeActivity(from, infos.get(0).getUpgrade(), null);
            Intent dialog = shadowOf(from).getNextStartedActivity();
            assertEquals(UpgradeActivity.class.getName(), dialog.getComponent().getClassName());
            UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, dialog).setup().get();
            upgrade.findViewById(R.id.upgrade_now).performClick();
            assertTrue(upgrade.isFinishing());

            Application app = RuntimeEnvironment.getApplication();
            Intent service = shadowOf(app).getNextStartedService();
            while (service != null && !UpgradeDownloadService.class.getName().equals(service.getComponent().getClassName())) {
                service = shadowOf(app).getNextStartedService(); // services the start itself started
            }
            assertNotNull("the download service starts", service);
            // the device has room for the package
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
            // Creating the service is enough to begin the download here; the test then waits for
            // the GET on the APK path.
            Robolectric.buildService(UpgradeDownloadService.class, service).create();
            assertEquals("GET", server.await("/apk/new.apk").method);
            // the package lands where the installer step reads it (DeviceInfo's cache, upgrade/quanoto.apk)
            File apk = new File(DeviceInfo.getDefaultCacheDir(), "upgrade/quanoto.apk");
            // The file is written in the background, so the test polls until all 10 bytes have
            // landed.
            LocalApiServer.idleUntil(() -> apk.length() == 10);
        }
    }
}
