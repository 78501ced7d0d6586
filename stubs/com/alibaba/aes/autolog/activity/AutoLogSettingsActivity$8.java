/* Stand-in for com.alibaba.aes.autolog.activity.AutoLogSettingsActivity$8 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.activity;
import com.alibaba.aes.autolog.callback.AutoLogParamsCallback;

public class AutoLogSettingsActivity$8 implements AutoLogParamsCallback {
    public void callBack(int a0, Object a1) { }
}
