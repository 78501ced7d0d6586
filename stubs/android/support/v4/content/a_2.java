// Stand-in for android.support.v4.content.a_2, the shrunk name of ContextCompat: i checks a permission.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    public static int i(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
