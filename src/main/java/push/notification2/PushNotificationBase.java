/*
 * Replaces the random notification id with a fixed value each subclass supplies.
 */
package push.notification2;

// 通知id由子类提供的固定值决定
abstract public class PushNotificationBase extends PushNotifier
{
    @Override
    public final int createNotificationId()
    {
        return getIdSeed();
    }

    public abstract int getIdSeed();
}
