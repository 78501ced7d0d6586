/*
 * Runs the web cookie service twice: once to set the clear-relation cookie and once, as at logout,
 * to clear every cookie. The run helper catches the service start that launchWebService asks for
 * and runs that same intent through MainStartWebService. The result is read back from the shared
 * CookieManager for the test host.
 */
package com.allania.star.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import app.share.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** launchWebService starts the cookie service; type 2 sets the clear-relation cookie, type 1 (logout) clears all cookies. */
@RunWith(RobolectricTestRunner.class)
public class StartWebServiceTest {
    /**
     * Checks that the started component is MainStartWebService, then creates it from that intent
     * and delivers one start command (flags 0, start id 1), since Robolectric records a start but
     * does not run it.
     */
    private static void run(Application app, int type) {
        StartWebService.launchWebService(type);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(MainStartWebService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MainStartWebService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void setsThenClearsWebCookies() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.attach(app); // as HTApplication does at start

        run(app, StartWebService.TYPE_SET_COOKIE);
        // Type 2 must leave QUANOTO_CLEAR_RELATION=1 among the cookies sent to this host.
        assertTrue(CookieManager.getInstance().getCookie("m.shop.example").contains("QUANOTO_CLEAR_RELATION=1"));

        run(app, StartWebService.TYPE_CLEAR_COOKIE);
        // After type 1, the host has no cookie left at all, so getCookie gives null rather than an
        // empty string.
        assertNull(CookieManager.getInstance().getCookie("m.shop.example"));
    }
}
