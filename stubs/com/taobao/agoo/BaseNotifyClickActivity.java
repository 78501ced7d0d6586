/* Stand-in for com.taobao.agoo.BaseNotifyClickActivity (Alibaba ACCS/Agoo push SDK, not served to this build): the activity a push notification opens; keeps the vendor listeners that parse its intent. */
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BaseNotifyClickActivity extends Activity {
    private static final Set<INotifyListener> LISTENERS = new CopyOnWriteArraySet<>();

    public interface INotifyListener {
        String parseMsgFromIntent(Intent intent);

        String getMsgSource();
    }

    public static void addNotifyListener(INotifyListener listener) { if (listener != null) LISTENERS.add(listener); }

    public static Set<INotifyListener> getNotifyListeners() { return LISTENERS; }

    /** The notification's intent, as it was started, goes to onMessage. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /** Called with the clicked notification's intent. */
    public void onMessage(Intent intent) { }
}
