/*
 * Base Application that applies the subclass build configuration while the base context is
 * attached. In onCreate it publishes itself through static holders, then runs process-specific
 * startup tasks once the privacy agreement has been accepted.
 */
package com.quanoto.base.app;

import android.app.Application;
import android.content.Context;

import com.quanoto.app.ChannelUtils;

import de.greenrobot.event.EventBus;

import app.debug.DevEnvHelper;
import app.initial.InitialRegistry;
import com.quanoto.base.app.init.InitialManager;
import app.share.AppContextHolder;
import app.crop.GaiaRequest;
import app.util.ProcessUtils;
import app.util2.CommonUtils;

import java.util.Objects;

public abstract class HTApplication extends Application {
    private static Application sApplication;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before the dev-environment check, so the subclass configuration is applied first.
        initBuildConfig();
        if (ChannelUtils.isDevEnv()) {
            DevEnvHelper.init();
        }
    }

    public abstract void initBuildConfig();

    public void init() {
        // Without agreement onCreate starts no tasks; init has to be called again after agreement
        // for them to run.
        if (CommonUtils.isPrivacyAgreed()) {
            String processName = ProcessUtils.getProcessName();
            InitialRegistry.runner.runTasks(processName);
            InitialManager.initial(processName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The holders are filled before init, so startup tasks can already reach the application
        // context.
        sApplication = this;
        AppContextHolder.attach(this);
        GaiaRequest.application = this;
        init();
    }

    @Deprecated
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    @Deprecated
    public static Application getInstance() {
        Application application = HTApplication.sApplication;
        // Throws a NullPointerException with this message before onCreate or after
        // setApplication(null).
        Objects.requireNonNull(application, "app not create or be terminated!");
        return application;
    }

    public static void setApplication(Application application) {
        HTApplication.sApplication = application;
    }
}
