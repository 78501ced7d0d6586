package com.quanoto.modules.share.core.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quanoto.modules.net.LocalApiServer;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** QQ and Weibo share screens (manifest entries): hand the channel's share data to the SDK and report its result. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivitiesTest {

    /** Starts the share screen for target with data; returns the result broadcasts it sent once it has closed. */
    private static List<Intent> share(Class<? extends Activity> screen, int target, ShareMeta.BaseShareData data) {
        Consent.agree();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> results = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.quanoto.share_action_result"));
        ShareMeta meta = new ShareMeta();
        meta.details.put(target, data);
        Intent intent = new Intent(app, screen).putExtra("share_target", target).putExtra("share_meta", meta);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        LocalApiServer.idleUntil(() -> !results.isEmpty() && activity.isFinishing());
        LocalApiServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        return results;
    }

    // job: Share to social channels, QQ: a link share goes to the QQ SDK; without QQ it fails, is told and broadcast, the screen closes
    @Test
    public void qqLinkShareWithoutQqReportsFailure() {
        ShareMeta.BaseShareData data = new ShareMeta.BaseShareData();
        data.title = "Green tea";
        data.linkUrl = "https://m.store.example/product/1.html";
        data.imageUrl = "https://m.store.example/tea.png";
        assertFalse(share(QQShareActivity.class, 6, data).get(0).getBooleanExtra("share_result", true));
    }

    // job: Share to social channels, Weibo: the text and image go to the Weibo SDK; without Weibo it fails, is told and broadcast
    @Test
    public void weiboShareWithoutWeiboReportsFailure() {
        ShareMeta.BaseShareData data = new ShareMeta.BaseShareData();
        data.desc = "Green tea";
        assertFalse(share(WeiboShareActivity.class, 5, data).get(0).getBooleanExtra("share_result", true));
    }
}
