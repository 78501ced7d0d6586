/*
 * Forwards a stored Intent to a service over a Messenger, once per connection. When the service
 * connects, the binder is wrapped in a Messenger and one Message is sent whose data bundle holds
 * the intent under the key "intent". The connection then unbinds itself whether the send worked or
 * not. A disconnect also unbinds, using the same context field.
 */
package app.session2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import anet.channel.util.ALog;

public final class MessengerServiceConnection implements ServiceConnection {
    public final Context context;
    public final Intent intent;

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ALog.i("awcn.SessionRequest", "onServiceConnected", null);
        try {
            Messenger messenger = new Messenger(iBinder);
            Message message = new Message();
            message.getData().putParcelable("intent", this.intent);
            messenger.send(message);
        } catch (Exception e) {
            ALog.e("awcn.SessionRequest", "onServiceConnected sendMessage error.", null, e, new Object[0]);
        } finally {
            // Unbinding in finally means each connection delivers at most one message and never
            // stays bound after this callback.
            this.context.unbindService(this);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        ALog.i("awcn.SessionRequest", "onServiceDisconnected", null);
        this.context.unbindService(this);
    }

    public MessengerServiceConnection(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }
}
