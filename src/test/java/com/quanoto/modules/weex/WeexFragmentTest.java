/*
 * Hosts WeexFragment in a Robolectric FragmentActivity and checks that its Weex instance and
 * message-count receiver stay in step with the fragment's life. Receivers are counted through the
 * application shadow for the count-change action. Instance swaps are checked by comparing the
 * fragment's wxInstance with the copies its message helper and presenter hold.
 */
package com.quanoto.modules.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quanoto.modules.net.LocalApiServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Weex page as a fragment: its instance and message-count receiver follow the fragment's view. */
@RunWith(RobolectricTestRunner.class)
public class WeexFragmentTest {
    /**
     * Only the action matters; countReceivers matches the registered receivers against this
     * intent.
     */
    private static final Intent COUNT = new Intent("com.quanoto.message.message_count_change");

    private static WeexFragment open(FragmentManager fm, String weexJsUrl) {
        WeexFragment page = new WeexFragment();
        Bundle args = new Bundle();
        args.putString("bundleUrl", "https://m.shop.example/h5/notice.html");
        args.putString("weexJsUrl", weexJsUrl);
        page.setArguments(args);
        // commitNow runs the add synchronously, so the fragment's view and receiver exist when
        // open returns.
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static int countReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(COUNT).size();
    }

    // view recreated, then the fragment removed: one receiver while the view lives, none after
    @Test
    public void messageReceiverGoesWithTheView() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        WeexFragment page = open(fm, null);
        // Detach tears down the view and attach builds it again; a count of exactly 1 afterwards
        // shows the first receiver was dropped rather than doubled.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertEquals(1, countReceivers());
        // Removing the fragment destroys its view for good, which must leave no receiver
        // registered.
        fm.beginTransaction().remove(page).commitNow();
        assertEquals(0, countReceivers());
    }

    // a bundle render swaps the instance: presenter and message counts follow the new one
    @Test
    public void bundleRenderRebindsToTheNewInstance() {
        WeexFragment page = open(Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager(), null);
        WXSDKInstance old = page.wxInstance;
        // Rendering a bundle, even with null options, is expected to replace wxInstance rather
        // than reuse the old one.
        page.render("CommentDetail", "// page", null, null, true);
        assertNotSame(old, page.wxInstance);
        assertSame(page.wxInstance, page.messageHelper.weexInstance);
        assertSame(page.wxInstance, page.weexPresenter.instance);
    }

    // a JS page whose instance fails to create reloads on a new one: presenter and message counts follow it
    @Test
    public void renderErrorReloadRebindsToTheNewInstance() throws Exception {
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/weex/page.js", 200, "// weex page");
            WeexFragment page = open(Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager(),
                    server.url + "/weex/page.js");
            server.await("/weex/page.js");
            WXSDKInstance old = page.wxInstance;
            // Calls the exception path directly with the create-instance error code, which is
            // expected to reload on a fresh instance.
            page.onException(old, WXErrorCode.WX_RENDER_ERR_JS_CREATE_INSTANCE.getErrorCode(), "");
            assertNotSame(old, page.wxInstance);
            assertSame(page.wxInstance, page.messageHelper.weexInstance);
            assertSame(page.wxInstance, page.weexPresenter.instance);
        }
    }
}
