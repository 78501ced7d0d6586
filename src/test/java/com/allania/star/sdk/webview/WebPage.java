package com.allania.star.sdk.webview;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quanoto.core.center.router.Router;
import com.zalmefen.yiupin.MainProcessStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a web URL the way the app does (behind the privacy gate, through the app's router) and finds its web view. */
public final class WebPage {
    private WebPage() {
    }

    /** Starts the app, routes the URL from its first screen and returns the intent of the screen the router starts. */
    public static Intent route(String url) throws Exception {
        Activity from = MainProcessStart.agree();
        Router.with(from).openUrl(url).start(null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and resumes the started web screen from the router's intent. */
    @SuppressWarnings("unchecked")
    public static WebviewActivity open(Intent started) throws ClassNotFoundException {
        Class<? extends WebviewActivity> type = (Class<? extends WebviewActivity>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    public static QuanotoWebview webView(Activity activity) {
        QuanotoWebview found = find(activity.getWindow().getDecorView());
        assertNotNull("the page has a web view", found);
        return found;
    }

    private static QuanotoWebview find(View view) {
        if (view instanceof QuanotoWebview) {
            return (QuanotoWebview) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QuanotoWebview found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
