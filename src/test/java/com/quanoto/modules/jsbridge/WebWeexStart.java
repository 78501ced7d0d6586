package com.quanoto.modules.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.allania.star.sdk.webview.JSBridgeEvent;
import com.allania.star.sdk.webview.QuanotoWebview;
import com.allania.star.sdk.webview.WebviewActivity;
import com.zalmefen.yiupin.Consent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.plugin.PluginHost;
import app.util.ProcessUtils;

/**
 * The start for the web and Weex tests: the host answers as a device does (the app has a pid, so its main process is
 * found; the runtime sets http.agent; the user has allowed the phone and storage permissions), then the privacy gate
 * is passed as a user does. Also opens an H5 page and hands the JS-bridge object that the page's script calls.
 */
public final class WebWeexStart {
    private WebWeexStart() {
    }

    public static Activity agree() {
        ShadowProcess.setPid(4242);
        ProcessUtils.processName = null;
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Consent.agree();
    }

    /** Opens the H5 page screen on url. */
    public static WebviewActivity openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.WEB_URL, url);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        while (shadowOf(page).getNextStartedActivity() != null) {
            // screens started before this page are not its doing
        }
        return page;
    }

    /** The next screen the page starts; the router may hand the start on through its worker thread. */
    public static Intent nextStarted(Activity page) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The page's web view. */
    public static QuanotoWebview webView(View v) {
        if (v instanceof QuanotoWebview) {
            return (QuanotoWebview) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                QuanotoWebview found = webView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a bridge method as the page's script does; returns the answers it has given once the main looper is idle. */
    public static List<String> call(JSBridgeEvent js, String method, String data) {
        List<String> answers = new CopyOnWriteArrayList<>();
        js.execute(method, data, r -> answers.add(r.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    /** The bridge object the web view registered under the name the page's script calls. */
    public static JSBridgeEvent bridge(Activity page) throws ReflectiveOperationException {
        QuanotoWebview web = webView(page.getWindow().getDecorView());
        Field host = QuanotoWebview.class.getDeclaredField("mPluginHost");
        host.setAccessible(true);
        return (JSBridgeEvent) ((PluginHost) host.get(web)).getPlugin("HTWVJsBridgeService");
    }
}
