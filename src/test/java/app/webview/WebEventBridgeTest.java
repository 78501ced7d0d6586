/*
 * Opens WebviewActivity on a page URL after consent and has the page's bridge run
 * registerLifecycle. It then pauses and resumes the activity, reading the last JavaScript the
 * WebView evaluated after each step. Each step idles the main looper, so posted work, including
 * the evaluation, has run before the check.
 */
package app.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.allania.star.sdk.webview.WebviewActivity;
import com.quanoto.modules.jsbridge.WebWeexStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Web page event bridge: a page that registered for its lifecycle gets onPageInvisible / onPageVisible fired into its JS. */
@RunWith(RobolectricTestRunner.class)
public class WebEventBridgeTest {

    // job: web page event bridge (native events fired into the loaded page's JavaScript)
    @Test
    public void lifecycleEventsReachThePage() throws Exception {
        WebWeexStart.agree();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.WEB_URL, "https://m.shop.example/activity/page.html");
        ActivityController<WebviewActivity> page = Robolectric.buildActivity(WebviewActivity.class, intent).setup();
        WebView web = WebWeexStart.webView(page.get().getWindow().getDecorView());
        // The empty JSON argument and the ignoring callback mean only the registration itself
        // matters.
        WebWeexStart.bridge(page.get()).execute("registerLifecycle", "{}", r -> { });
        shadowOf(Looper.getMainLooper()).idle();

        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The null check turns a missing evaluation into a plain assertion failure carrying the
        // value, not a NullPointerException.
        assertTrue(js, js != null && js.contains("\"onPageInvisible\""));

        page.resume();
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(web).getLastEvaluatedJavascript();
        // Only the most recent script is read, so this sees the resume event and not the earlier
        // pause one.
        assertTrue(js, js.contains("\"onPageVisible\""));
    }
}
