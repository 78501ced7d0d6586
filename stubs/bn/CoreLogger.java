/* Stand-in for bn.CoreLogger, the shrunk name of an SDK's leveled logger (0 verbose, 1 debug, 2 info, 3 warn,
 * 4 error), not served to this build: writes to android.util.Log. */
package bn;

import android.util.Log;

public class CoreLogger {
    public static void log(int level, String tag, String message, Throwable error) {
        int priority = level <= 0 ? Log.VERBOSE : level == 1 ? Log.DEBUG : level == 2 ? Log.INFO : level == 3 ? Log.WARN : Log.ERROR;
        Log.println(priority, tag, message + (error != null ? '\n' + Log.getStackTraceString(error) : ""));
    }
}
