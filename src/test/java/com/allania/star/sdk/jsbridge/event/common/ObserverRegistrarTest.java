package com.allania.star.sdk.jsbridge.event.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.allania.base.raiselayer.model.RaiseModel;
import com.allania.star.login.ui.LoginActivity;
import com.allania.star.modules.raiselayer.RaiseLayerPopActivity;
import com.allania.star.sdk.webview.JsEventManager;
import com.allania.star.sdk.webview.QuanotoWebview;
import com.allania.star.sdk.webview.WebPage;
import com.allania.star.sdk.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** JS calls of an H5 page, dispatched by name through its web view's bridge manager to the registered handlers. */
@RunWith(RobolectricTestRunner.class)
public class ObserverRegistrarTest {
    private final List<JSONObject> replies = new ArrayList<>();
    private WebviewActivity activity;
    private QuanotoWebview webView;

    private void call(String method, String json) {
        JsEventManager bridge = webView.getWebJsManager();
        bridge.dispatchEvent(activity, method, -1, JSONObject.parseObject(json), (c, t, data) -> replies.add(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The observers route native paths on the route host that the JVM's first start took from the base URL (a local
     * server's when a test started one first): the intent is the screen's, or that path's when the host is not the
     * app's (the route tables are tested with full URLs elsewhere).
     */
    private static boolean opens(Intent intent, Class<?> screen, String path) {
        return intent.getComponent() != null ? screen.getName().equals(intent.getComponent().getClassName())
                : intent.getData() != null && path.equals(intent.getData().getPath());
    }

    private void openPage() throws Exception {
        activity = WebPage.open(WebPage.route("https://m.shop.example/act/page.html"));
        webView = WebPage.webView(activity);
    }

    // job: JS handlers, base ("toast" shows the page's message)
    @Test
    public void toastShowsMessage() throws Exception {
        openPage();
        call("toast", "{\"message\":\"Saved\"}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    // job: JS handlers, share ("showShareSheetNew" with goods opens the share editor page)
    @Test
    public void shareSheetOpensShareEditor() throws Exception {
        openPage();
        call("showShareSheetNew", "{\"goods\":{\"goodsId\":\"77\"}}");
        String editor = shadowOf(activity).getNextStartedActivity().toUri(0);
        assertTrue(editor, editor.contains("share") && editor.contains("77"));
        assertEquals(1, replies.size());
    }

    // job: JS handlers, page control ("closeWebviewWindow" closes the screen)
    @Test
    public void closeWebviewWindowFinishesScreen() throws Exception {
        openPage();
        call("closeWebviewWindow", "{}");
        assertTrue(activity.isFinishing());
    }

    // job: JS handlers, page control ("openLoginForm" from a logged-out page opens the login screen; when it returns,
    // the page is answered with the login state, here still no token)
    @Test
    public void openLoginFormOpensLoginAndAnswersOnReturn() throws Exception {
        openPage();
        call("openLoginForm", "{}");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login.toUri(0), opens(login, LoginActivity.class, "/native/youpin-login.html"));
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(0, replies.size());

        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertEquals("", replies.get(0).getString("accountToken"));
    }

    // job: JS handlers, business ("bizEventNotify" updateGoods comes back to the page as a "bizEvent")
    @Test
    public void bizEventNotifyReachesPage() throws Exception {
        openPage();
        call("bizEventNotify", "{\"biz\":\"updateGoods\",\"goodsId\":\"9\"}");
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("bizEvent"));
        assertEquals(1, replies.size());
    }

    // job: JS handlers, business ("showPlusPriceSheet" opens the markup-price sheet with the page's goods and answers
    // the page with the saved prices once the sheet returns OK)
    @Test
    public void plusPriceSheetAnswersWithTheSavedPrices() throws Exception {
        openPage();
        call("showPlusPriceSheet", "{\"goodsId\":\"77\",\"platformPrice\":10,\"maxPlusPrice\":5}");
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertTrue(sheet.toUri(0), opens(sheet, RaiseLayerPopActivity.class, "/native/raise/riaselayer"));
        assertTrue(sheet.getStringExtra("raise_info_object").contains("77"));
        assertEquals(0, replies.size());

        RaiseModel saved = new RaiseModel();
        saved.mGoodsIs = "77";
        saved.mSalePrice = 12.5f;
        shadowOf(activity).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("raise_info_object", RaiseModel.toJsonString(saved)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertEquals(1, replies.get(0).getIntValue("isSuccess"));
        assertEquals("77", replies.get(0).getJSONObject("result").getString("goodsId"));
    }

    // job: JS handlers, unregistered ("statistics" is tracked, "getGuardianToken" answers with no token)
    @Test
    public void statisticsAndGuardianTokenAreHandled() throws Exception {
        openPage();
        call("statistics", "{\"category\":\"h5\",\"eventId\":\"buyClick\",\"label\":\"x\"}");
        assertTrue(ShadowLog.getLogsForTag("Statistics").stream().anyMatch(l -> l.msg.contains("h5 | buyClick | x")));
        call("getGuardianToken", "{\"interactive\":0}");
        assertEquals(1, replies.size());
        assertEquals(Boolean.FALSE, replies.get(0).get("result"));
    }
}
