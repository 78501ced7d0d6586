/*
 * Abstract receiver for push SDK events: arriving messages, registration and unregistration
 * results, switch, alias and tag subscription results, push id and identity, state changes and the
 * notification lifecycle. Fourteen of the callbacks are abstract, so every subclass must implement
 * each of them. The one exception is onIntentReceived, which has an empty default body.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class PushMessageReceiver {
    public abstract void onMessageArrived(Context context, MzPushMessage message);

    public abstract void onSwitchStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onPushIdReceived(Context context, String pushId);

    /**
     * The identity arrives together with a separate platform string; both are passed as given.
     */
    public abstract void onPushIdentityReceived(Context context, String identity, String platform);

    public abstract void onPushStateChanged(Context context, boolean status);

    /**
     * Receives the notification builder itself rather than a Context, so an implementation can
     * adjust it before the notification is shown.
     */
    public abstract void onNotificationBuilt(PushNotificationBuilder builder);

    public abstract void onNotificationClicked(Context context, MzPushMessage message);

    /**
     * Unlike the other notification callbacks, this one gets the message as a String, not as an
     * MzPushMessage.
     */
    public abstract void onNotificationDeleted(Context context, String message);

    public abstract void onNotificationArrived(Context context, MzPushMessage message);

    public abstract void onPushStatusUpdated(Context context, String type);

    /**
     * Empty by default, so subclasses that don't need the raw Intent can ignore it.
     */
    public void onIntentReceived(Context context, Intent intent) {
    }
}
