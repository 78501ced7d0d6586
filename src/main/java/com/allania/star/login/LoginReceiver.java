/*
 * Reacts to login-status broadcasts by updating app services: login marks the agreement as
 * accepted, tells the router, refreshes the message center and binds the push alias to the account
 * phone; logout clears the same state and resets the launcher badge.
 */
package com.allania.star.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quanoto.base.agoo.YiupinAgooCallback;
import com.allania.star.facade.messagecenter.event.MsgCountWithType;
import com.allania.star.facade.messagecenter.event.PushMsg;
import com.taobao.agoo.TaobaoRegister;

import service.ServiceRouter;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import app.launch.LaunchCallback;
import router.IntentRouter;
import app.account.AccountService;
import com.allania.star.facade.messagecenter.MessageCenterView;
import app.share.AppContextHolder;

public class LoginReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // 1 means logged in and 2 logged out; a missing extra reads as 0 and, like any other
        // value, is ignored.
        switch (intent.getIntExtra("login_status", 0)) {
            case 1:
                ServiceRouter.getService(LaunchCallback.class).setAgreed(true);
                ServiceRouter.getService(IntentRouter.class).onLoginStatusChanged(true, null);
                String phone = ServiceRouter.getService(AccountService.class).getPhone();
                ServiceRouter.getService(MessageCenterView.class).refresh();
                TaobaoRegister.setAlias(AppContextHolder.app, phone, new YiupinAgooCallback());
                break;
            case 2:
                // The logged-out account name travels with the broadcast and is passed on to the
                // router.
                String stringExtra = intent.getStringExtra("logout_user_account");
                ServiceRouter.getService(LaunchCallback.class).setAgreed(false);
                ServiceRouter.getService(IntentRouter.class).onLoginStatusChanged(false, stringExtra);
                ServiceRouter.getService(MessageCenterView.class).postMsgCount(false, new PushMsg(), new MsgCountWithType(), false);
                TaobaoRegister.removeAlias(AppContextHolder.app, new YiupinAgooCallback("TaobaoRegister.removeAlias"));
                Application app = AppContextHolder.app;
                try {
                    // A count of 0 clears the app icon badge.
                    ShortcutBadger.applyCountOrThrow(app, 0);
                } catch (ShortcutBadgeException e) {
                    // Level 3 is Log.DEBUG; the result is discarded, so a badge failure is ignored
                    // and logout handling completes.
                    Log.isLoggable("ShortcutBadger", 3);
                }
                break;
        }
    }
}
