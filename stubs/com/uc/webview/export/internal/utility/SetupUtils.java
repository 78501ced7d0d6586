/* Stand-in for com.uc.webview.export.internal.utility.SetupUtils (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;
import java.util.List;
import java.io.File;
import com.uc.webview.export.internal.setup.LoadUnit;
import android.content.Context;

public class SetupUtils {
    public static boolean shouldCommitStats() { return false; }
    public static boolean isTrue(Boolean value) { return value != null && value; }
    public static boolean isEmpty(String text) { return text == null || text.isEmpty(); }
    public static LoadUnit createLoadUnit(Context a0, Object a1, String a2, String a3, Object a4) { return null; }
    public static List collectLoadUnits(Context context, File dir, List units) { return units; }
    public static boolean isDeveloping(Boolean a0) { return false; }
    /** The folders under the core folder where its dex files are looked for (none: no UC core is installed here). */
    public static final String[] ENTRIES = new String[0];
    /** Adds the load units found in the folder to the list (no UC core is installed here: none) and gives the list back. */
    public static List collectUnits(Context context, File dir, List units) { return units; }
    /** A private folder of the app by name, made if missing. */
    public static File getDataDir(Context context, String name) { return context.getDir(name, Context.MODE_PRIVATE); }
    public static LoadUnit createUnit(Context a0, String a1, String a2, String a3, String a4) { return null; }
    public static boolean isSingleUnit() { return false; }
    public static Object createLibUnit(Context a0, String a1, String a2) { return null; }
}
