/*
 * Feeds WeChat SDK responses into the app the way the SDK delivers them, and checks the broadcasts
 * WXEntryActivity sends. answer writes a response into a bundle and sends it with MMessageActV2 to
 * the package's wxapi.WXEntryActivity. It then takes the intent Robolectric recorded, checks the
 * manifest resolves it to the entry, and creates that activity. The tests then read the
 * application's broadcasts. An auth response must carry its code and state on
 * youpin_get_info_token, and a cancelled share must report share_result false. In both cases the
 * entry finishes itself.
 */
package com.zalmefen.yiupin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** WeChat answers through the manifest's entry activity: auth codes and share results go out as in-app broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /** Sends the answer through the WeChat SDK's own channel, as WeChat does, and runs the entry that it starts. */
    private static WXEntryActivity answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response travels only as bundle extras, as it would between two apps.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target class is built from the package name, so this also checks that the entry sits
        // in the package's wxapi subpackage.
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        // send reports whether it could start the activity; without that there would be no intent
        // to read below.
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric does not launch the activity, so the intent it recorded is taken and
        // completed here.
        Intent started = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG); // WeChat's own mark
        assertEquals(WXEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return Robolectric.buildActivity(WXEntryActivity.class, started).create().get();
    }

    // job: WeChat entry (auth code -> broadcast youpin_get_info_token)
    @Test
    public void authCodeIsBroadcast() {
        Consent.agree();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-42";
        resp.state = "login";
        WXEntryActivity entry = answer(resp);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // orElseThrow fails the test when no broadcast with that action was sent.
        Intent auth = sent.stream().filter(i -> "youpin_get_info_token".equals(i.getAction())).findFirst().orElseThrow();
        assertEquals("code-42", auth.getStringExtra("code"));
        assertEquals("login", auth.getStringExtra("state"));
        assertTrue(entry.isFinishing());
    }

    // job: WeChat entry, share result (only ERR_OK counts as success)
    @Test
    public void shareResultIsBroadcast() {
        Consent.agree();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // User cancel rather than ERR_OK, so share_result must be false.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = answer(resp);

        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.quanoto.share_action_result".equals(i.getAction())).findFirst().orElseThrow();
        // The default of true means a missing extra fails the check as well as a true one.
        assertEquals(false, result.getBooleanExtra("share_result", true));
        assertTrue(entry.isFinishing());
    }
}
