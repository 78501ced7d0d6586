package app.init;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.allania.star.initial.service.InitializeService;
import app.util.AppHelper;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppBuildConfig;

/** App info from the init service's request: its custom config file is downloaded and fed to the registered switches. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoLoaderTest {

    /**
     * After consent (taken before a test's server starts: the start reads the route host from the base URL once a
     * process), the first screen in the foreground and the init service it starts; runs it with the given flag and
     * returns the intent that started it.
     */
    public static Intent runInitService(Activity splash, boolean initial) {
        Robolectric.buildActivity(WelcomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        Intent[] service = new Intent[1];
        LocalApiServer.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent() != null
                    && InitializeService.class.getName().equals(next.getComponent().getClassName())) {
                service[0] = next;
            }
            return service[0] != null;
        });
        Robolectric.buildIntentService(InitializeService.class, service[0]).create().get().onHandleIntent(
                new Intent(service[0]).putExtra(InitializeService.EXTRA_APP_INITIALIZE, initial));
        return service[0];
    }

    // jobs: app info (initial request) and remote app-config download: androidCustomConfigUrl's file sets the Weex switch
    @Test
    public void customConfigReachesTheRegisteredSwitch() throws Exception {
        Activity splash = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/config/app.json", "{\"weexOpenSwitch\":{\"startVersionCode\":0,\"endVersionCode\":2147483647,"
                    + "\"percent\":100,\"switchStatus\":true}}");
            server.answer("/api/application", "{\"code\":0,\"body\":{\"androidCustomConfigUrl\":\"" + server.url + "/config/app.json\"}}");
            AppHelper.saveBoolean("key_weex_switch_flag", false);
            runInitService(splash, true);
            server.await("/config/app.json");
            LocalApiServer.idleUntil(() -> AppHelper.getBoolean("key_weex_switch_flag", false));
        }
    }

    // a later foreground (not initial) asks for an update of the app info and syncs the server clock
    // (/api/application is left unanswered: its settings would reset the offset too)
    @Test
    public void laterForegroundUpdatesAndSyncsTime() throws Exception {
        Activity splash = Consent.agree();
        try (LocalApiServer server = LocalApiServer.start()) {
            long serverTime = System.currentTimeMillis() + 3_600_000L;
            server.answer("/api/application/time", "{\"code\":0,\"body\":{\"serverTime\":" + serverTime + "}}");
            AppBuildConfig.instance.timeOffset = 0;
            runInitService(splash, false);
            LocalApiServer.idleUntil(() -> server.hits.stream().anyMatch(h -> "/api/application".equals(h.path)
                    && h.header("update") != null && h.header("initial") == null));
            server.await("/api/application/time");
            LocalApiServer.idleUntil(() -> AppBuildConfig.instance.timeOffset > 3_500_000L);
            assertTrue(AppBuildConfig.instance.timeOffset <= 3_600_000L);
        }
    }
}
