/*
 * Builds the expanded view of a push notification with a big-image layout: the title, content
 * text, current time and bindCommonViews, then an image from the style's expandable image URL. The
 * image view is shown only after a bitmap loads; an empty URL or a failed load hides it.
 */
package app.push.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

import app.check.CommonUtils;
import app.res.ResourceHelper;

public final class ExpandableBigImageNotification extends BaseNotificationBuilder {

    public ExpandableBigImageNotification(Context context, PushNotificationBuilder originBuilder) {
        super(context, originBuilder);
    }

    @Override 
    public final void fillBigContent(Notification notification, MessageV3 msg, PendingIntent intent) {
        if (!MinSdkChecker.isSupportNotificationBuild()) {
            return;
        }
        Context context = this.context;
        RemoteViews views = new RemoteViews(context.getPackageName(), ResourceHelper.getInstance(context).getResourceId(context, "push_expandable_big_image_notification", "layout"));
        views.setTextViewText(CommonUtils.getBigNotificationTitleId(this.context), msg.getTitle());
        Context context2 = this.context;
        views.setTextViewText(ResourceHelper.getInstance(context2).getResourceId(context2, "push_big_notification_content", "id"), msg.getContent());
        views.setLong(CommonUtils.getBigNotificationDateId(this.context), "setTime", System.currentTimeMillis());
        bindCommonViews(views, msg);
        // With no style, or when shouldSkipImage returns true, the image view keeps the visibility
        // from the layout.
        if(msg.getNotificationStyle() != null && !this.shouldSkipImage()) {
            if(TextUtils.isEmpty(msg.getNotificationStyle().getExpandableImageUrl())) {
                // 8 is View.GONE, so the view takes no space; 0 below is View.VISIBLE.
                views.setViewVisibility(CommonUtils.getBigBigviewDefaultViewId(this.context), 8);
            }
            else {
                String imageUrl = msg.getNotificationStyle().getExpandableImageUrl();
                // A null bitmap from loadBitmap is treated as a failed load.
                Bitmap bitmap = this.loadBitmap(imageUrl);
                if(bitmap != null) {
                    views.setViewVisibility(CommonUtils.getBigBigviewDefaultViewId(this.context), 0);
                    views.setImageViewBitmap(CommonUtils.getBigBigviewDefaultViewId(this.context), bitmap);
                }
                else {
                    views.setViewVisibility(CommonUtils.getBigBigviewDefaultViewId(this.context), 8);
                }
            }
        }
        // Assigned whenever the SDK check passed, whether or not an image was added.
        notification.bigContentView = views;
    }
}
