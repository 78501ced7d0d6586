/*
 * Holds four stateless callback instances that all behave identically. Each one loads native
 * libraries through ReLinker with the application context, offers a null-safe equality check as a
 * BiFunction, and passes Sentry options to a configuration hook.
 */
package app.rx;

import android.app.Application;

import com.facebook.common.soloader.SoLoaderShim;
import com.qiyukf.sentry.a.ai_2;
import com.qiyukf.sentry.a.av;
import com.qiyukf.sentry.android.core.w_2;
import com.qiyukf.sentry.android.core.x_2;

import com.getkeepsafe.relinker.ReLinker;
import java.util.function.BiFunction;
import kotlin.jvm.internal.Intrinsics;
import refresh.ConfigureCallback;
import app.share.AppContextHolder;

/**
 * SoLoader 加载、Sentry 配置等使用的无状态回调对象。
 */
public final class InitCallbacks
implements
    BiFunction,
    ConfigureCallback,
    SoLoaderShim.Handler,
    ai_2.a_2 {
    public static final InitCallbacks ENV_INIT = new InitCallbacks();

    public static final InitCallbacks SOLO_LOADER = new InitCallbacks();

    public static final InitCallbacks PUSH_CONFIGURE = new InitCallbacks();

    public static final InitCallbacks SENTRY_CONFIGURE = new InitCallbacks();

    @Override
    public final void loadLibrary(String shortName) {
        // Uses whatever application AppContextHolder holds at the moment of the call, so the load
        // depends on that field having been set first.
        Application application = AppContextHolder.application;
        ReLinker.loadLibrary(application, shortName);
    }

    @Override
    public final Object apply(Object key, Object value) {
        // Compares value against key with null safety: two nulls give true, otherwise
        // value.equals(key) decides, and the Boolean comes back as an Object.
        return Intrinsics.areEqual(value, key);
    }

    /**
     *         Sentry 配置回调.
     */
    @Override
    public final void configure(av options) {
        w_2.b((x_2) options);
    }
}
