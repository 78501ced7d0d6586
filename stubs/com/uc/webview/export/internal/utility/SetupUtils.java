/* Stand-in for com.uc.webview.export.internal.utility.SetupUtils (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export.internal.utility;
import java.util.List;
import java.io.File;
import com.uc.webview.export.internal.setup.LoadUnit;
import android.content.Context;

public class SetupUtils {
    public static boolean shouldCommitStats() { return false; }
    public static boolean isTrue(Boolean a0) { return false; }
    public static boolean isEmpty(String a0) { return false; }
    public static LoadUnit createLoadUnit(Context a0, Object a1, String a2, String a3, Object a4) { return null; }
    public static List collectLoadUnits(Context a0, File a1, List a2) { return null; }
    public static boolean isDeveloping(Boolean a0) { return false; }
    public static final String ENTRIES = "entries";
    public static List collectUnits(Context a0, File a1, List a2) { return null; }
    public static Object getDataDir(Context a0, String a1) { return null; }
    public static LoadUnit createUnit(Context a0, String a1, String a2, String a3, String a4) { return null; }
    public static boolean isSingleUnit() { return false; }
    public static Object createLibUnit(Context a0, String a1, String a2) { return null; }
}
