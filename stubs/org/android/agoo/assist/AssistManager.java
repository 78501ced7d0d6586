/* Stand-in for org.android.agoo.assist.AssistManager (Alibaba ACCS/Agoo push SDK, not served to this build): only what this tree calls. */
package org.android.agoo.assist;
import android.app.Application;

public class AssistManager {
    public static void init(Application a0, boolean a1, Object a2) { }
}
