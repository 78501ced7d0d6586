/*
 * Chooses how a push is shown. With no activity on the stack, or the app in the background, it
 * becomes a system notification; otherwise it becomes a popup at the top of the current activity.
 * The popup appears only after the welcome screen, for a logged-in user, on a live activity that
 * is neither an ActivityType nor full-screen; otherwise the message is dropped. It runs on the UI
 * thread because it creates and shows views.
 */
package push.notification2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.sdk.push.model.PushMessageBody;

import app.account.AccountService;
import app.action.DeferredAction;
import app.collection.CollectionUtils;
import app.launch.LaunchCallback;
import app.popup.PushMessagePopup;
import app.task.ThreadManager;
import app.util.ActivityStack;
import app.util.ScreenUtils;
import bridge.DisplayInfo;
import service.ServiceRouter;
import ui.ActivityType;

import java.util.List;

public final class InAppPushHandler implements PushHandler
{
    @Override
    public final void show(@NonNull Context context, @NonNull PushMessageBody message)
    {
        List<Activity> list = ActivityStack.getActivities();
        int end = list.size() - 1;
        if (CollectionUtils.isEmpty(list) || ActivityStack.getBackgroundStatus())
        {
            // app在后台，显示普通通知
            BackgroundNotifier notifier = new BackgroundNotifier();
            notifier.show(context, message);
        }
        else
        {
            // app在前台，显示应用内弹窗
            Activity activity = list.get(end);
            if (!ServiceRouter.getService(LaunchCallback.class).isWelcomeShown(activity) && ServiceRouter.getService(AccountService.class).isLoggedIn())
            {
                boolean allow = !(activity instanceof ActivityType
                        || ServiceRouter.getService(DisplayInfo.class).isFullScreen(activity));
                // 当前页面不允许弹通知
                if (!allow || !ActivityStack.isActivityAlive(activity))
                {
                    // Returns without falling back to a system notification, so the message is not
                    // shown at all.
                    return;
                }

                PushMessagePopup inAppPop = new PushMessagePopup(activity, message);
                View rootView = activity.getWindow().getDecorView();
                if (null != rootView)
                {
                    // 弹窗显示在顶部，向下偏移状态栏的高度
                    Context popupContext = inAppPop.context;
                    if (popupContext != null)
                    {
                        if (popupContext instanceof Activity)
                        {
                            // The vertical offset is the status bar height, so the popup sits just
                            // below the status bar.
                            inAppPop.showAtLocation(rootView, Gravity.TOP, 0,
                                    ScreenUtils.getStatusBarHeight((Activity) popupContext));
                        }
                        else
                        {
                            inAppPop.showAtLocation(rootView, Gravity.TOP, 0,
                                    ScreenUtils.getStatusBarHeight(popupContext));
                        }
                    }
                    // Scheduled 4 seconds later even when the popup context was null and nothing
                    // was shown.
                    ThreadManager.getInstance().postDelayed(new DeferredAction(inAppPop, 1), 4000L);
                }
            }
        }
    }

    @Override
    public final NotificationThread getThread()
    {
        return NotificationThread.THREAD_UI;
    }


}
