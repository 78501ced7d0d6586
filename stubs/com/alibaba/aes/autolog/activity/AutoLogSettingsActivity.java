/* Stand-in for com.alibaba.aes.autolog.activity.AutoLogSettingsActivity (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.activity;
import android.app.Activity;

public class AutoLogSettingsActivity extends Activity {
    public static class h {
        public static Object a(int a0, Object a1) { return null; }
    }
}
