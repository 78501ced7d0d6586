/*
 * Drives an H5 page's JS bridge under Robolectric and checks that four utility calls have their
 * native effect: toggling swipe-back, reporting the network type, opening an outside browser, and
 * replacing the page with a routed native screen. Each test accepts the startup agreement, opens a
 * web page and takes that page's bridge. It then sends calls by name with a JSON argument string
 * and compares each returned value by its string form. A second test checks that openBrowser
 * answers isSuccess 0 for a non-web scheme and launches nothing.
 */
package com.quanoto.modules.weex.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allania.star.sdk.webview.JSBridgeEvent;
import com.allania.star.sdk.webview.WebviewActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** H5 page utility bridge: the page's JS calls reach the observers that startup registers for every web view. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeObserversTest {

    // job: setSwipeBackEnable, getNetInfo, openBrowser, openNewPageAndCloseCurrent from an H5 page
    @Test
    public void pageCallsReachTheUtilityObservers() throws Exception {
        // Agreement comes before any page is opened, in both tests.
        WebWeexStart.agree();
        WebviewActivity page = WebWeexStart.openPage("https://m.shop.example/activity/page.html");
        JSBridgeEvent js = WebWeexStart.bridge(page);

        // The swipe-back flag is private, so it is read by reflection from the layout's own class.
        // Both true and false are sent, so a fixed default value can't pass the check.
        Field enabled = page.getSwipeBackLayout().getClass().getDeclaredField("mIsSwipeBackEnable");
        enabled.setAccessible(true);
        WebWeexStart.call(js, "setSwipeBackEnable", "{\"enable\":true}");
        assertTrue(enabled.getBoolean(page.getSwipeBackLayout()));
        WebWeexStart.call(js, "setSwipeBackEnable", "{\"enable\":false}");
        assertFalse(enabled.getBoolean(page.getSwipeBackLayout()));

        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made the active one before the call, so the nettype of 1
        // expected below is what this test's setup produces.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("[{\"nettype\":1}]", WebWeexStart.call(js, "getNetInfo", "{}").toString());

        assertEquals("[{\"isSuccess\":1}]", WebWeexStart.call(js, "openBrowser", "{\"url\":\"https://news.example.org/a\"}").toString());
        // openBrowser starts a chooser, and the intent the page asked for travels inside it as
        // EXTRA_INTENT. The test unwraps it to check the action and the URL.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example.org/a", view.getDataString());

        WebWeexStart.call(js, "openNewPageAndCloseCurrent", "{\"url\":\"native://shop.example/kotlin/myPage\"}");
        Intent next = WebWeexStart.nextStarted(page);
        assertTrue(next.toUri(0), next.toUri(0).contains("myPage")); // the router's screen for the page's url
        // Besides starting the routed screen, the current page must be finishing, which is the
        // "close current" half of the call.
        assertTrue(page.isFinishing());
    }

    // openBrowser opens only web links: another scheme is answered isSuccess 0 and opens nothing
    @Test
    public void openBrowserRefusesOtherSchemes() throws Exception {
        WebWeexStart.agree();
        WebviewActivity page = WebWeexStart.openPage("https://m.shop.example/activity/page.html");
        JSBridgeEvent js = WebWeexStart.bridge(page);
        assertEquals("[{\"isSuccess\":0}]", WebWeexStart.call(js, "openBrowser", "{\"url\":\"intent://evil/#Intent;end\"}").toString());
        // A null next started activity shows that the refused URL launched nothing, not even a
        // chooser.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
