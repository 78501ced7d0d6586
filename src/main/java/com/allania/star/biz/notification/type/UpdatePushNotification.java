/*
 * Shows a download-progress notification that stays ongoing and alerts only once. It is rebuilt at
 * most every 500 ms unless progress has reached 100. Callers set mProgress before each update. The
 * fixed id from getConstantNotifyId keeps all updates on one notification, and the work runs on
 * the ordered background thread.
 */
package com.allania.star.biz.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.sdk.R;
import com.allania.star.sdk.push.model.PushMessageBody;

/**
 * 有进度的下载通知EXAMPLE
 * <pre>
 *     1、实现类继承：AbsConstantPushNotification
 *     2、getConstantNotifyId 返回不同的id
 *     3、通过 mProgress 更新当前进度
 * </pre>
 */
public class UpdatePushNotification extends AbsConstantPushNotification {

    /**
     * Percent done. Values outside 0 to 100 never pass the check below, so they are never drawn.
     */
    public int mProgress;

    /**
     * Static, so the throttle window is shared by every instance rather than kept per
     * notification.
     */
    public static long mLastUpdateTime = 0;


    @Override
    public boolean customizeNotification(@NonNull Context context, @NonNull NotificationCompat.Builder builder,
                                         CharSequence title, CharSequence plainContent, String newUrl, String url, long when, int ringtoneType) {
        long nowTime = System.currentTimeMillis();
        // Example: last update at 1000 ms, now 1300 ms and progress 40 gives false. Progress 100
        // at the same moment still passes, so the final state is always shown.
        if ((nowTime - mLastUpdateTime >= 500 && 0 <= mProgress && mProgress <= 100)//节流
                || (100 == mProgress)) { // 结束就更新UI
            mLastUpdateTime = nowTime;
            // 使用一个 dummy action
            final Intent intent = new Intent("com.netease.haitao.notification.update");
            builder.setTicker(context.getString(R.string.start_download_update));
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setContentIntent(
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setProgress(100, mProgress, false);// 设置进度
            builder.setContentTitle(context.getString(R.string.start_download_update));
            builder.setContentInfo(mProgress + "%");
            return true;
        }
        return false;
    }

    @Override
    public NotificationThread shouldRunOn(Context context, PushMessageBody body) {
        return NotificationThread.THREAD_BG_ORDERLY;
    }

    @Override
    public int getConstantNotifyId() {
        // 用不同的id，来区别不同的下载通知
        return 2;
    }
}
