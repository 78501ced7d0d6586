package push.notification;

import android.content.Context;
import android.text.TextUtils;

import com.allania.star.biz.notification.model.NotificationItemInfo;
import com.allania.star.biz.notification.model.NotificationModel;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.NotificationUtils;
import app.util.PreferenceUtils;
import app.collection.CollectionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Evaluates push-permission prompts and decides whether to notify listeners.
 */
public final class PushPromptPolicy {

    /**
     * Used when the model reports a max appear count of 0; any other value is taken as the limit.
     */
    private static final int DEFAULT_MAX_DISPLAY_COUNT = 3;

    /**
     * SharedPreferences key that stores how many times the prompt was shown on the home scene.
     */
    private static final String KEY_SHOWN_COUNT = "home_push_shown_count";

    /**
     * The entry point of judging whether should display the notification dialog.
     * <p>
     * If system notifications are disabled and the prompt may not be shown again yet, the callback invokes
     * {@link PromptCallback#shouldNotShowDialogOrBanner(NotificationItemInfo, int, PromptResult)}.
     * </p>
     *
     * @param context  Context to access resources
     * @param scene    business scene
     * @param maxDay   interval in days between displays
     * @param callback receives the result, may be null
     */
    public static void showPushPrompt(Context context, String scene, int maxDay, PromptCallback callback) {
        boolean systemPermissionGranted = NotificationUtils.isNotificationEnabled();
        boolean sdkPermissionGranted = NotificationUtils.isPushMessageEnabled();

        PromptContext promptContext = new PromptContext(
                systemPermissionGranted, context, scene);

        // Only the home scene reads and raises the stored count; other scenes keep 0 and never
        // reach the limit.
        int shownCount = 0;
        boolean exceedMaxCount = false;

        // The home scene limits how many times the prompt is shown.
        if ("app首页".equals(scene)) {
            shownCount = PreferenceUtils.getIntWithContext(KEY_SHOWN_COUNT, 0);
            int maxShownCount = new NotificationModel().getMaxAppearCount();
            if (maxShownCount == 0) {
                maxShownCount = DEFAULT_MAX_DISPLAY_COUNT;
            }

            // Example: with a limit of 3, counts 0, 1 and 2 pass; the third showing stores 3, and
            // later home prompts are blocked.
            exceedMaxCount = shownCount >= maxShownCount;
            if (exceedMaxCount) {
                DebugLog.traceMessage("Meet max count, max count=" + maxShownCount);
            }
        }

        // System on and push on: only onNotificationEnable, nothing stored. System on and push
        // off: a type 0 prompt with no interval check and no timestamp write.
        if (systemPermissionGranted) {
            if (sdkPermissionGranted) {
                if (callback != null) {
                    callback.onNotificationEnable();
                }
            } else {
                // A null callback skips counting here, unlike the system-off branch, which counts
                // whether or not there is a callback.
                if (callback != null && !exceedMaxCount) {
                    if ("app首页".equals(scene)) {
                        PreferenceUtils.putIntWithContext(KEY_SHOWN_COUNT, ++shownCount);
                    }

                    NotificationItemInfo itemInfo = findNotificationItem(scene);
                    callback.onNotificationDisabled(itemInfo, 0, promptContext);
                }
            }
        } else {
            long lastShownTime = PreferenceUtils.getLong(getLastShownKey(scene), 0L);
            boolean canShow;
            // A stored 0 means never shown, so the first showing ignores the interval; the count
            // limit still applies.
            if (lastShownTime == 0) {
                DebugLog.traceMessage("New one, show permission first time!");
                canShow = true;

                if (shouldRecordShown(scene)) {
                    PreferenceUtils.putLong(getLastShownKey(scene), DateUtils.getCurrentTime());
                }
            } else {
                TimeUnit unit = TimeUnit.DAYS;
                canShow = DateUtils.hasElapsed(lastShownTime, maxDay);
                DebugLog.traceMessage("Push Interval: " + maxDay + ", Last shown time: " + DateUtils.formatTime(lastShownTime,
                        DateUtils.newDateFormat("yyyy.MM.dd HH:mm:ss")) +
                        ", Should shown: " + canShow);
            }

            // 1 means the push SDK is still enabled, 2 means both are off, as the callback
            // contract states.
            int type = sdkPermissionGranted ? 1 : 2;
            if (canShow && !exceedMaxCount) {
                if ("app首页".equals(scene)) {
                    PreferenceUtils.putIntWithContext(KEY_SHOWN_COUNT, ++shownCount);
                }

                if (callback != null) {
                    NotificationItemInfo itemInfo = findNotificationItem(scene);
                    callback.onNotificationDisabled(itemInfo, type, promptContext);
                }
            } else {
                // Blocked by the interval or the count limit; the same type is still reported.
                if (callback != null) {
                    NotificationItemInfo itemInfo = findNotificationItem(scene);
                    callback.shouldNotShowDialogOrBanner(itemInfo, type, promptContext);
                }
            }

            // Refreshed on every system-off call for recording scenes, whether shown or not, so
            // the interval runs from the last evaluation.
            if (shouldRecordShown(scene)) {
                PreferenceUtils.putLong(getLastShownKey(scene), DateUtils.getCurrentTime());
            }
        }
    }

    /**
     * Scenes that share a key share one interval; empty, null and unlisted scenes all use the
     * window key.
     */
    public static String getLastShownKey(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return "push_window_last_shown_time";
        }

        switch (scene) {
            case "消息中心页":
            case "物流轨迹页":
            case "我的优惠券页":
                return "banner_push_last_shown_time";
            case "种草特别关注":
                return "no_interval_last_shown_time";
            case "app首页":
                return "home_push_last_shown_time";
            default:
                return "push_window_last_shown_time";
        }
    }

    /**
     * Unlisted scenes look for type -1. When nothing matches, an empty NotificationItemInfo is
     * returned, so the result is never null.
     */
    public static NotificationItemInfo findNotificationItem(String scene) {
        int type = -1;
        if (!TextUtils.isEmpty(scene)) {
            switch (scene) {
                case "app首页":
                    type = 1;
                    break;
                case "消息中心页":
                    type = 5;
                    break;
                case "物流轨迹页":
                    type = 4;
                    break;
                case "我的优惠券页":
                    type = 3;
                    break;
            }
        }

        List<NotificationItemInfo> itemInfo = new NotificationModel().getNotificationItems();
        if (!CollectionUtils.isEmpty(itemInfo)) {
            for (NotificationItemInfo item : itemInfo) {
                if (item != null && item.getType() == type) {
                    return item;
                }
            }
        }

        return new NotificationItemInfo();
    }

    /**
     * The three banner scenes are excluded, so this class never writes their key; while it stays 0
     * they pass the interval check on every call.
     */
    public static boolean shouldRecordShown(String scene) {
        return !"我的优惠券页".equals(scene) &&
                !"物流轨迹页".equals(scene) &&
                !"消息中心页".equals(scene);
    }

    /**
     * Callback to receive feedback of notification when user requires to show the dialog.
     */
    public interface PromptCallback {

        /**
         * Callback when the prompt should be shown.
         *
         * @param itemInfo Item info for the scene
         * @param type     0: system notification enabled, push disabled <br/>
         *                 1: system notification disabled, push enabled <br/>
         *                 2: both disabled <br/>
         * @param context  The context for prompt
         */
        void onNotificationDisabled(NotificationItemInfo itemInfo, int type, PromptResult context);

        /**
         * Callback when both push SDK notification and system notification are enabled.
         */
        void onNotificationEnable();

        /**
         * Callback when system notification is disabled but the prompt should not be shown now.
         *
         * @param itemInfo Item info for the scene
         * @param type     1: push enabled, 2: push disabled
         * @param context  The context for prompt
         */
        void shouldNotShowDialogOrBanner(NotificationItemInfo itemInfo, int type, PromptResult context);
    }
}
