/* Stand-in for org.android.agoo.control.NotifManager (Alibaba ACCS/Agoo push SDK, not served to this build): only what this tree calls. */
package org.android.agoo.control;
import android.content.Context;

public class NotifManager {
    public void reportThirdPushToken(String a0, String a1) { }
    public void init(Context a0) { }
    public void reportThirdPushToken(String a0, String a1, String a2, boolean a3) { }
}
