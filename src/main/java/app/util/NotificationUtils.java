/*
 * Reads notification permission and a push preference, and works out the text color the system
 * uses for notification titles. getNotificationTextColor renders a sample notification and reads
 * its title color; if that throws it falls back to inferTextColorFromLayout, which inflates the
 * default notification layout and picks the title or the largest text. Both walk view trees
 * through visitViews with a ViewVisitor, and white is the fallback color.
 */
package app.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.share.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class NotificationUtils {
    public static boolean isNotificationEnabled() {
        // If the compat manager throws, notifications are reported as enabled.
        boolean state = true;
        try {
            NotificationManagerCompat mgr = NotificationManagerCompat.from(AppContextHolder.context);
            state = mgr.areNotificationsEnabled();
        } catch (Throwable t) {
            // empty
        }

        return state;
    }

    public static boolean isPushMessageEnabled() {
        // With no stored value, push messages count as enabled.
        return PreferenceUtils.getBoolean("receiver_push_message", true);
    }

    public static void enablePushMessage() {
        PreferenceUtils.putBoolean("receiver_push_message", true);
    }

    public static int inferTextColorFromLayout(final Context context) {
        // The single slot holds an index into tvs, not a color; MIN_VALUE means no TextView was
        // chosen.
        final int[] maxColor = new int[] {Integer.MIN_VALUE};
        try {
            Notification.Builder builder = new Notification.Builder(context);
            Notification notification = builder.build();
            RemoteViews views = notification.contentView;
            // When the built notification has no contentView, API 24 and later create one from the
            // builder; on older versions a null here throws and the catch returns white.
            if (views == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                views = builder.createContentView();
            }
            int layoutId = views.getLayoutId();
            ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            TextView tv = (TextView) contentView.findViewById(android.R.id.title);
            if (tv == null) {
                final List<TextView> tvs = new ArrayList<TextView>();
                final TextViewCollector collector = new TextViewCollector(tvs);
                visitViews(contentView, collector);
                // 取字号最大的TextView
                float max = Integer.MIN_VALUE;

                int index = 0;
                for (TextView text : tvs) {
                    // Strict comparison keeps the first TextView among those sharing the largest
                    // text size.
                    if (max < text.getTextSize()) {
                        max = text.getTextSize();
                        maxColor[0] = index;
                    }
                    index++;
                }

                if (maxColor[0] != Integer.MIN_VALUE) {
                    TextView title = tvs.get(maxColor[0]);
                    return title.getCurrentTextColor();
                }
            } else {
                return tv.getCurrentTextColor();
            }
        } catch (Exception e) {
            return Color.WHITE;
        }

        return Color.WHITE;
    }

    public static int getNotificationTextColor(final Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        // The marker title lets the tree walk below recognise the title TextView by its text when
        // it has no title id.
        builder.setContentTitle(TEST_NOTIFICATION_TEXT);

        Notification n = builder.build();
        try {
            FrameLayout parent = new FrameLayout(context);
            RemoteViews views = n.contentView;
            if (views == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                views = builder.createContentView();
            }
            // Applying the RemoteViews into a throwaway FrameLayout yields real views whose
            // resolved colors can be read.
            ViewGroup mContentView = (ViewGroup) views.apply(context, parent);
            TextView tv = (TextView) mContentView.findViewById(android.R.id.title);
            if (tv == null) {
                visitViews(mContentView, new ViewVisitor() {
                    @Override
                    public void visit(View v) {
                        if (v instanceof TextView) {
                            TextView tv = (TextView) v;
                            if (TEST_NOTIFICATION_TEXT.equals(tv.getText().toString())) {
                                // The match is stored in the shared static field; if no TextView
                                // carries the marker, the value returned below is whatever it held
                                // before, white at first.
                                cachedTextColor = tv.getCurrentTextColor();
                            }
                        }
                    }
                });
            } else {
                return tv.getCurrentTextColor();
            }
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
            return inferTextColorFromLayout(context);
        }

        return cachedTextColor;
    }

    /**
     * Pre-order depth-first walk: the visitor sees each view before its children, and children in
     * index order.
     */
    public static void visitViews(View v, ViewVisitor visitor) {
        if (v == null) {
            return;
        }
        visitor.visit(v);

        if (v instanceof ViewGroup) {
            ViewGroup vgroup = (ViewGroup) v;
            for (int i = 0; i < vgroup.getChildCount(); i++) {
                visitViews(vgroup.getChildAt(i), visitor);
            }
        }
    }

    private static final String TEST_NOTIFICATION_TEXT = "notification_title";
    public static int cachedTextColor = Color.WHITE;

    public interface ViewVisitor {
        void visit(View view);
    }
}
