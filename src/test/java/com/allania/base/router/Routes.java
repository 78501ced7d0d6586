package com.allania.base.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.base.router.intercept.ParserInterceptor;

import com.quanoto.core.center.gaia.GaiaRouter;
import com.quanoto.core.center.router.ActivityRouterInternal;

/**
 * Routes a URL through the app's page router (ActivityRouterInternal: RouterMap and the RouterParserFactory parsers)
 * from a started screen, once the start's RouterInitial has set it up.
 */
public final class Routes {
    private Routes() {
    }

    /** Waits until the start's router initialiser has added the URL parsers (it runs on a pool thread). */
    public static void awaitRouter() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            synchronized (GaiaRouter.class) {
                for (Object o : GaiaRouter.globalInterceptors) {
                    if (o instanceof ParserInterceptor) {
                        return;
                    }
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("the router's parsers were never added");
    }

    /** Routes url from the given screen; returns the intent it started (null when none). */
    public static Intent open(Activity from, String url) throws InterruptedException {
        awaitRouter();
        new ActivityRouterInternal(from).url(url).start(null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }
}
