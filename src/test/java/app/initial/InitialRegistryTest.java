package app.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.allania.star.initial.execption.FinalUncaughtExceptionHandler;
import com.allania.star.initial.security.LoginImp;
import com.allania.star.share.yiupin.newarch.subscriber.CopyLinkSubscriber;
import com.allania.star.share.yiupin.newarch.subscriber.WechatImgShareSubscriber;
import com.quanoto.app.ForegroundMonitor;
import com.quanoto.base.security.YiuPinSecurity;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.taobao.accs.init.Launcher_InitAccs;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import anetwork.channel.http.NetworkSdkSetting;
import app.bridge2.JsBridgeHandler;
import app.crash2.CrashHandler;
import app.crop.GaiaRouter;
import app.event2.BizEventReporter;
import app.net.UrlDecodeInterceptor;
import app.net.WebRouteInterceptor;
import app.plugin.PluginFactory;
import app.session.SessionInvalidationCallback;
import app.track.DefaultTrackHandler;
import app.util.PreferenceUtils;
import bridgeapi.JsBridge;
import com.allania.star.initial.service.InitializeService;
import config.ConfigHolder;
import de.greenrobot.event.EventBus;
import kotlin.jvm.JvmClassMappingKt;
import push.PushMessageHandler;
import pushcore.PushManager;
import startup.CrashReporterTask;

/** Startup task runner: once the user agrees, the registered steps run for the main process. */
@RunWith(RobolectricTestRunner.class)
public class InitialRegistryTest {

    /** Agrees, waits for the start's pool step, and returns the splash once the started screens are taken off the queue. */
    public static Activity agreeInMainProcess() throws InterruptedException {
        Activity splash = Consent.agree();
        // NoPermissionInitTask adds its interceptors on the pool
        for (int i = 0; i < 100 && !has(GaiaRouter.globalInterceptors, WebRouteInterceptor.class); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the splash's next screen
        }
        return splash;
    }

    // Startup task runner and the steps it registers (ProcessEntryTask, AppSupport, NoPermissionInitTask,
    // ModuleInitTask, AccsProcessInitializer, NetworkInitTask, PushUtils, AppLifecycleInitializer, CrashReporterTask, InitTask)
    @Test
    public void agreeRunsTheMainProcessSteps() throws Exception {
        agreeInMainProcess();
        Application app = RuntimeEnvironment.getApplication();
        // NoPermissionInitTask: URL-decode and web-route interceptors
        assertTrue(has(GaiaRouter.globalInterceptors, UrlDecodeInterceptor.class));
        // ModuleInitTask(1): share-channel subscribers (its receivers, type 0, go to the first test's Application)
        assertTrue(ShareChannelBridge.getInstance().channels.get(108) instanceof CopyLinkSubscriber);
        assertTrue(ShareChannelBridge.getInstance().channels.get(115) instanceof WechatImgShareSubscriber);
        // ProcessEntryTask(0): mini-program host services and the event reporter; (1): push with its listener
        assertTrue(ConfigHolder.getInstance().getServices().get(JvmClassMappingKt.getKotlinClass(JsBridge.class)) instanceof JsBridgeHandler);
        assertTrue(EventBus.getDefault().isRegistered(BizEventReporter.INSTANCE));
        assertTrue(PushManager.started);
        assertTrue(PushManager.listener instanceof PushMessageHandler);
        // AppSupport: WindVane plugins
        assertTrue(PluginFactory.registeredPlugins.containsKey("WVUI"));
        assertTrue(PluginFactory.registeredPlugins.containsKey("WVDevelopTool"));
        // AccsProcessInitializer(0) and NetworkInitTask: the channel reaches ACCS and the network SDK
        assertEquals("Official_Channel", Launcher_InitAccs.params.get("ttid"));
        assertNotNull(NetworkSdkSetting.extraInfo.get("deviceId"));
        // PushUtils: the session-invalidated login callback (SecurityInitial, of the other start queue, may set its own after it)
        assertTrue(YiuPinSecurity.getInstance().login instanceof SessionInvalidationCallback
                || YiuPinSecurity.getInstance().login instanceof LoginImp);
        // InitTask(0): the app's own track settings, for every process
        assertEquals("-Android_distApp", DefaultTrackHandler.appCode);
        assertEquals("sp.shop.example", DefaultTrackHandler.monitorHost);
        // CrashReporterTask(0) and HmacSignPlugin: crash reporting and the restart handler
        assertTrue(MotuCrashReporter.getInstance().enabled);
        assertTrue(crashHandler() instanceof CrashHandler);
        // AppLifecycleInitializer: back in the foreground, the init service starts
        ForegroundMonitor.getInstance().dispatchState(true);
        ForegroundMonitor.getInstance().dispatchState(false);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InitializeService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.quanoto.intent.action.ACTION_INITIALIZE", service.getAction());
    }

    // CrashReporterTask(0): the crash reporter is given the app's version name
    @Test
    public void crashReporterGetsTheAppVersion() {
        new CrashReporterTask(0).runForProcess(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("1.0.0", MotuCrashReporter.getInstance().appVersion);
    }

    // Uncaught-exception handler: counts restarts; every third crash in a row is not restarted
    @Test
    public void crashHandlerRestartsUntilTheThirdCrash() throws Exception {
        agreeInMainProcess();
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = crashHandler();
        assertTrue(handler instanceof CrashHandler);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (int crash = 0; crash < 3; crash++) {
            int before = PreferenceUtils.getIntWithContext("try_restart_count", 1);
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash " + crash));
            int count = PreferenceUtils.getIntWithContext("try_restart_count", 1);
            assertTrue("counted", count > before);
            boolean restarted = shadowOf(alarms).getNextScheduledAlarm() != null;
            assertEquals("restart unless the count is a multiple of three", count % 3 != 0, restarted);
        }
    }

    // Uncaught-exception handler: the restart is scheduled before the handler it replaced runs (on a device, the
    // system's handler, which ends the process)
    @Test
    public void crashHandlerSchedulesTheRestartBeforeHandingOn() throws Exception {
        agreeInMainProcess();
        CrashHandler handler = (CrashHandler) crashHandler();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Thread.UncaughtExceptionHandler previous = handler.previousHandler;
        boolean[] scheduled = {false};
        handler.previousHandler = (thread, e) -> scheduled[0] = shadowOf(alarms).peekNextScheduledAlarm() != null;
        try {
            CrashHandler.restartCount = 1; // the next crash, the second in a row, restarts
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        } finally {
            handler.previousHandler = previous;
        }
        assertTrue(scheduled[0]);
    }

    /** The restart handler, behind the other start queue's last-chance handler when that one came after it. */
    private static Thread.UncaughtExceptionHandler crashHandler() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        return handler instanceof FinalUncaughtExceptionHandler ? ((FinalUncaughtExceptionHandler) handler).mDefaultHandler : handler;
    }

    private static boolean has(List<?> list, Class<?> type) {
        synchronized (list) {
            for (Object o : list) if (type.isInstance(o)) return true;
        }
        return false;
    }
}
