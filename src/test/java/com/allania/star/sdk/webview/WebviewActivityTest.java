package com.allania.star.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradelor.title.TitleLayout;
import com.quanoto.modules.track.ut.UTClickTracker;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The H5 container: a web URL through the app's router opens the web screen, which loads it and shows its title. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private static final String URL = "https://m.shop.example/act/sale.html";

    // job: H5 web container (router -> MainWebviewActivity -> page loads, title bar shows the page title)
    @Test
    public void routedWebUrlLoadsWithTitle() throws Exception {
        Intent started = WebPage.route(URL);
        assertEquals(MainWebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra(WebviewActivity.WEB_URL));

        WebviewActivity activity = WebPage.open(started);
        QuanotoWebview webView = WebPage.webView(activity);
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith(URL));
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Big sale");
        TextView title = activity.findViewById(R.id.web_activity_title).findViewWithTag(1048576);
        assertEquals("Big sale", title.getText().toString());
    }

    // job: H5 web container, a normal page after a _noheader page gets its title text and the layout's back icon again
    @Test
    public void normalPageAfterNoHeaderPageRestoresHeader() throws Exception {
        WebviewActivity activity = WebPage.open(WebPage.route(URL + "?_noheader=1"));
        QuanotoWebview webView = WebPage.webView(activity);
        TitleLayout bar = activity.findViewById(R.id.web_activity_title);
        TextView title = bar.findViewWithTag(1048576);
        assertEquals(View.GONE, title.getVisibility());
        webView.loadUrl(URL);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertSame(bar.getTitleConfig().leftImage, ((ImageView) bar.findViewWithTag(16)).getDrawable());
    }

    // job: H5 web container, web_act_type picks the registered custom screen ("transparent")
    @Test
    public void transparentTypeOpensTransparentScreen() throws Exception {
        Intent started = WebPage.route(URL + "?web_act_type=transparent");
        assertEquals(TransparentWebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    // job: JS handlers, title bar (registered by the web container: configWebviewTitle, setActionMenu)
    @Test
    public void titleBarHandlersSetTitleAndMenu() throws Exception {
        WebviewActivity activity = WebPage.open(WebPage.route(URL));
        JsEventManager bridge = WebPage.webView(activity).getWebJsManager();
        List<JSONObject> replies = new ArrayList<>();
        JSONObject title = new JSONObject();
        title.put("title", "From page");
        bridge.dispatchEvent(activity, "configWebviewTitle", -1, title, (c, t, data) -> replies.add(data));
        JSONObject menu = new JSONObject();
        menu.put("actionType", 1);
        menu.put("actionName", "Rules");
        menu.put("actionURL", "https://m.shop.example/rules.html");
        bridge.dispatchEvent(activity, "setActionMenu", -1, menu, (c, t, data) -> replies.add(data));

        android.view.View bar = activity.findViewById(R.id.web_activity_title);
        assertEquals("From page", ((TextView) bar.findViewWithTag(1048576)).getText().toString());
        TextView action = bar.findViewWithTag(524288);
        assertEquals("Rules", action.getText().toString());
        assertEquals(android.view.View.VISIBLE, action.getVisibility());
        assertEquals(1, replies.size());
    }

    // job: H5 web container, the last click's spm goes into the page's query, before the page's #route
    @Test
    public void clickSpmIsSentInQueryNotInRoute() throws Exception {
        UTClickTracker.globalSpm = "home.banner.1";
        try {
            WebviewActivity activity = WebPage.open(WebPage.route(URL + "#/list"));
            Uri loaded = Uri.parse(shadowOf(WebPage.webView(activity)).getLastLoadedUrl());
            assertEquals("home.banner.1", loaded.getQueryParameter("spm"));
        } finally {
            UTClickTracker.globalSpm = null;
        }
    }
}
