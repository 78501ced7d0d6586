package com.allania.star.sdk.jsbridge.event.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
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

    // job: JS handlers, business ("bizEventNotify" updateGoods comes back to the page as a "bizEvent")
    @Test
    public void bizEventNotifyReachesPage() throws Exception {
        openPage();
        call("bizEventNotify", "{\"biz\":\"updateGoods\",\"goodsId\":\"9\"}");
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("bizEvent"));
        assertEquals(1, replies.size());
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
