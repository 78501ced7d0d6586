/*
 * Builds the expanded view of a push notification with a big-text layout: the title, the current
 * time, then bindCommonViews, plus the style's expandable text when present. Nothing is set when
 * MinSdkChecker reports that notification builds are unsupported.
 */
package app.push.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

import app.check.CommonUtils;
import app.res.ResourceHelper;

public final class BigTextNotification extends BaseNotificationBuilder {

    public BigTextNotification(Context context, PushNotificationBuilder originBuilder) {
        super(context, originBuilder);
    }

    @Override 
    public final void fillBigContent(Notification notification, MessageV3 msg, PendingIntent intent) {
        if (!MinSdkChecker.isSupportNotificationBuild()) {
            return;
        }
        Context context = this.context;
        // The layout id is resolved by name through ResourceHelper at runtime.
        RemoteViews views = new RemoteViews(context.getPackageName(), ResourceHelper.getInstance(context).getResourceId(context, "push_expandable_big_text_notification", "layout"));
        views.setTextViewText(CommonUtils.getBigNotificationTitleId(this.context), msg.getTitle());
        // Calls setTime on the date view with the current wall-clock time in milliseconds.
        views.setLong(CommonUtils.getBigNotificationDateId(this.context), "setTime", System.currentTimeMillis());
        bindCommonViews(views, msg);
        // With a null style or empty text, the text view keeps the visibility set in the layout; 0
        // is View.VISIBLE.
        if(msg.getNotificationStyle() != null && !TextUtils.isEmpty(msg.getNotificationStyle().getExpandableText())) {
            views.setViewVisibility(CommonUtils.getBigBigtextDefaultViewId(this.context), 0);
            views.setTextViewText(CommonUtils.getBigBigtextDefaultViewId(this.context), msg.getNotificationStyle().getExpandableText());
        }
        notification.bigContentView = views;
    }
}
