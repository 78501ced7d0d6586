/*
 * Runnable that carries one of three unrelated actions over two untyped operands, selected by a
 * kind fixed at construction. Kind 0 shows a push through a PushHandler with the application
 * context, kind 1 forwards an Intent to ThirdNotifyClickedActivity.onMessage, and any other value
 * takes the default branch.
 */
package push.notification;

import android.content.Intent;

import com.allania.star.sdk.push.agoo.ThirdNotifyClickedActivity;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.qiyukf.nimlib.sdk.NotificationFoldStyle;

import app.share.AppContextHolder;
import push.notification2.PushHandler;

public final class NotificationTask
    implements Runnable {
    @Override
    public final void run() {
        switch (kind) {
            default:
                com.qiyukf.nimlib.l.d_2.a((com.qiyukf.nimlib.l.d_2) first, (NotificationFoldStyle) second);
                return;
            case 1:
                ((ThirdNotifyClickedActivity) first).onMessage((Intent) second);
                return;
            case 0:
                ((PushHandler) first).show(AppContextHolder.context, (PushMessageBody) second);
                break;
        }
    }

    /**
     * The operands must match the casts for their kind, otherwise run throws ClassCastException.
     */
    public NotificationTask(Object obj, Object obj1, int i) {
        kind = i;
        first = obj;
        second = obj1;
    }

    public final int kind;
    public final Object first;
    public final Object second;
}
