/* Stand-in for com.ut.mini.IUTApplication (UT analytics SDK, not served to this build): only what this tree calls. */
package com.ut.mini;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.core.sign.IUTRequestAuthentication;

public interface IUTApplication {
    String getUTAppVersion();
    String getUTChannel();
    IUTRequestAuthentication getUTRequestAuthInstance();
    boolean isUTLogEnable();
    IUTCrashCaughtListner getUTCrashCraughtListener();
    boolean isAliyunOsSystem();
    boolean isUTCrashHandlerDisable();
}
