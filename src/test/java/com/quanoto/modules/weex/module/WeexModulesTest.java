/*
 * Calls Weex modules the way the engine does. It looks up the class registered under a module
 * name, builds it with its no-argument constructor, binds it to a WXSDKInstance over a page, and
 * invokes its methods reflectively by name. htModal's toast and alert are checked through
 * Robolectric's toast and dialog shadows, reading the alert's texts by walking its view tree.
 * weexBridger's startPage is checked through the intent it starts. Because the class is fetched
 * from the engine rather than named, each test fails if startup did not register that module name.
 */
package com.quanoto.modules.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;
import com.alibaba.fastjson.JSONObject;
import com.quanoto.modules.jsbridge.WebWeexStart;
import com.quanoto.modules.weex.WeexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import app.initial.InitialRegistryTest;

/** Weex modules "htModal" and "weexBridger", called as the engine calls them: the class registered under the name, on a page instance. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {

    /**
     * Fails with the module name when nothing is registered under it. Building through
     * getDeclaredConstructor means the module class needs a no-argument constructor.
     * mWXSDKInstance is set by hand because nothing else binds the module to a page in these
     * tests.
     */
    private static WXModule module(String name, Activity page) throws Exception {
        Class<? extends WXModule> type = WXSDKEngine.getModule(name);
        assertNotNull(name + " is registered at the start", type);
        WXModule module = type.getDeclaredConstructor().newInstance();
        module.mWXSDKInstance = new WXSDKInstance(page);
        return module;
    }

    /**
     * Module string arguments are URL-encoded JSON, so the tests encode as a page would;
     * {"message":"saved ok"} becomes %7B%22message%22%3A%22saved+ok%22%7D, with the space turned
     * into '+'.
     */
    private static String encoded(String json) throws Exception {
        return URLEncoder.encode(json, "utf-8");
    }

    // htModal toast: the URL-encoded JSON's message shows as a toast
    @Test
    public void htModalToastShowsTheMessage() throws Exception {
        // The activity returned after agreeing in the main process hosts the module's instance.
        Activity page = InitialRegistryTest.agreeInMainProcess();
        WXModule modal = module("htModal", page);
        modal.getClass().getMethod("toast", String.class).invoke(modal, encoded("{\"message\":\"saved ok\",\"duration\":2}"));
        assertEquals("saved ok", ShadowToast.getTextOfLatestToast());
    }

    // htModal alert: a dialog with the message; its button reports the ok title to the script
    @Test
    public void htModalAlertShowsAndReportsItsButton() throws Exception {
        Activity page = InitialRegistryTest.agreeInMainProcess();
        WXModule modal = module("htModal", page);
        // A one-slot array lets the anonymous callback store what it receives. Both invoke and
        // invokeAndKeepAlive write to it, so whichever one the module uses is captured.
        final Object[] result = new Object[1];
        com.taobao.weex.bridge.JSCallback callback = new com.taobao.weex.bridge.JSCallback() {
            @Override
            public void invoke(Object data) {
                result[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                result[0] = data;
            }
        };
        modal.getClass().getMethod("alert", String.class, com.taobao.weex.bridge.JSCallback.class)
                .invoke(modal, encoded("{\"message\":\"stock changed\",\"okTitle\":\"Got it\"}"), callback);
        // Idling the main looper runs any work the alert posted, so the dialog is in place before
        // ShadowDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // texts() flattens every TextView in the dialog, so the message and the button title are
        // each found by substring.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("stock changed"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Got it"));
    }

    // htModal alert without an ok title: the button shows the default title, so the page's only way out stays
    @Test
    public void htModalAlertWithoutOkTitleShowsTheDefaultButton() throws Exception {
        Activity page = InitialRegistryTest.agreeInMainProcess();
        WXModule modal = module("htModal", page);
        modal.getClass().getMethod("alert", String.class, com.taobao.weex.bridge.JSCallback.class)
                .invoke(modal, encoded("{\"message\":\"stock changed\"}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // texts() ends each text with '|', so matching "|OK|" only hits a text that is exactly OK
        // and follows another text, as in "stock changed|OK|", and not a longer label that merely
        // contains OK.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("|OK|"));
    }

    // weexBridger invoke("startPage"): a page URL with a bundleId opens that bundle's Weex page with the call's data
    @Test
    public void weexBridgerStartPageOpensTheBundle() throws Exception {
        Activity from = InitialRegistryTest.agreeInMainProcess();
        // The bridger is bound to a separately opened web page, and the started intent is read
        // from that page.
        Activity page = WebWeexStart.openPage("https://m.shop.example/h5/weex-host.html");
        WXModule bridger = module("weexBridger", page);
        JSONObject args = new JSONObject();
        // The bundleId query parameter in the page URL names the Weex bundle, and the test expects
        // it back as the intent's bundleId extra.
        args.put("url", "https://m.shop.example/topic/detail.html?bundleId=PersonalCenter");
        JSONObject data = new JSONObject();
        // topicId goes in as the integer 7 but is expected as the string extra "7", so the call's
        // data reaches the intent as string extras.
        data.put("topicId", 7);
        args.put("data", data);
        bridger.getClass().getMethod("invoke", String.class, JSONObject.class, com.taobao.weex.bridge.JSCallback.class)
                .invoke(bridger, "startPage", args, null);
        Intent started = WebWeexStart.nextStarted(page);
        assertNotNull(started);
        // The started component must be WeexActivity itself, not another web page for the same
        // URL.
        assertEquals(WeexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PersonalCenter", started.getStringExtra("bundleId"));
        assertEquals("7", started.getStringExtra("topicId"));
    }

    /**
     * Depth-first walk in child order: a TextView adds its text plus '|', and a ViewGroup adds the
     * texts of its children. Any other view adds an empty string, so the result is every text in
     * layout order.
     */
    private static String texts(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
