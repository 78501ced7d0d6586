/*
 * Handles a tap on a welcome page: tells the activity which position was clicked, clears the
 * current user, then either attaches the activity to PluginLifecycle when AccountService reports a
 * guest or starts an AppRouter native route, finishing the activity in both cases.
 */
package app.welcome;

import android.view.View;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;

import app.account.AccountService;
import app.crop.task.AppRouter;
import plugin.PluginLifecycle;
import service.ServiceRouter;

public final class WelcomeClickListener implements View.OnClickListener {
    public final  WelcomeActivity activity;
    public final int position;
    public final WelcomeActivity.WelcomePageAdapter adapter;

    public WelcomeClickListener(WelcomeActivity activity, int position, WelcomeActivity.WelcomePageAdapter adapter) {
        this.activity = activity;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        WelcomeActivity activity = this.activity;
        int i = this.position;
        WelcomeActivity.WelcomePageAdapter adapter = this.adapter;
        activity.clickWelcome(i);
        ServiceRouter.getService(AccountService.class).clearUser();
        // The guest check runs after clearUser, so it sees the account state that call leaves.
        if (ServiceRouter.getService(AccountService.class).isGuest()) {
            ServiceRouter.getService(PluginLifecycle.class).attachContext(activity);
            activity.finish();
        } else {
            new AppRouter(activity).routeNative("/native/youpin-login\\.html").start();
            activity.finish();
        }
    }
}
